/*
 * Models a login response. The nested data holder carries userName, userId and an umengDeviceInfo
 * object with five int push, remind, shake and sound settings. Fields are public and also have
 * accessors, so both routes reach the same values. LoginBean and both nested classes implement
 * Serializable, so the whole tree can be serialized together.
 */
package com.daldania.community.bean;

import com.melverel.healthlibrary.bean.BaseBean;

import java.io.Serializable;

/**
 * 登录信息
 *
 */
public class LoginBean extends BaseBean implements Serializable{
    private static final long serialVersionUID = 3300405641351342686L;
    /**
     * The field and its nested type are both named data. In this declaration the first data is the
     * type and the second is the field, and Java tells them apart by context.
     */
    public data data;

    public data getData() {
        return data;
    }

    public void setData(data data) {
        this.data = data;
    }

    /**
     * No serialVersionUID is declared here, so the JVM derives one from the class's shape.
     * Changing the members changes that value, and older serialized forms can then no longer be
     * read.
     */
    public static class data implements Serializable {
        public String userName;
        public String userId;
        public umengDeviceInfo umengDeviceInfo;

        public umengDeviceInfo getUmengDeviceInfo() {
            return umengDeviceInfo;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUmengDeviceInfo(umengDeviceInfo umengDeviceInfo) {
            this.umengDeviceInfo = umengDeviceInfo;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        /**
         * Umeng push对象
         */
        public static class umengDeviceInfo implements Serializable {
            /**
             * Each setting is an int, and the code here gives no meaning to specific values. All
             * five settings default to 0 until they are set.
             */
            public int is_push;
            public int is_remind_push;
            public int is_remind_shake;
            public int is_remind_sound;
            public int is_shake;

            public int getIs_push() {
                return is_push;
            }

            public int getIs_remind_push() {
                return is_remind_push;
            }

            public int getIs_remind_shake() {
                return is_remind_shake;
            }

            public int getIs_remind_sound() {
                return is_remind_sound;
            }

            public int getIs_shake() {
                return is_shake;
            }

            public int getIs_sound() {
                return is_sound;
            }

            public void setIs_push(int is_push) {
                this.is_push = is_push;
            }

            public void setIs_remind_push(int is_remind_push) {
                this.is_remind_push = is_remind_push;
            }

            public void setIs_remind_shake(int is_remind_shake) {
                this.is_remind_shake = is_remind_shake;
            }

            public void setIs_remind_sound(int is_remind_sound) {
                this.is_remind_sound = is_remind_sound;
            }

            public void setIs_shake(int is_shake) {
                this.is_shake = is_shake;
            }

            public void setIs_sound(int is_sound) {
                this.is_sound = is_sound;
            }

            /**
             * is_sound is declared after the accessors but is an ordinary field like the others,
             * and its position has no effect on behaviour.
             */
            public int is_sound;

        }
    }

}
