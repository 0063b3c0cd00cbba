/*
 * Holds push settings and unread counts for a device: a device token, several int and String
 * switches for push, sound and shake, an int user id, and a nested Unread with post and system
 * counts. Each field has a plain getter and setter with no logic, so values pass through
 * unchanged. UserInfo.Data carries this type as its umengDeviceInfo.
 */
package com.daldania.community.bean;

import java.io.Serializable;

/**
 * 推送设置数据实体
 */
public class PushInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 设备token
	 */
	private String device_tokens;
	/**
	 * 是否接收推送
	 */
	private int isPush;
	/**
	 * 是否新消息
	 */
	private String isReaded;
	/**
	 * 是否打开push时提醒声音、震动
	 */
	private int isRemindPush;
	/**
	 * 是否震动提醒
	 */
	private String isRemindShake;
	/**
	 * 是否声音提醒
	 */
	private int isRemindSound;
	/**
	 * 是否接收震动推送
	 */
	private int isShake;
	/**
	 * 是否接收声音推送
	 */
	private int isSound;
	/**
	 * 用户id
	 */
	private int uerId;

	/**
	 * Null until it is set, so callers of getUnread must check it before reading post or system.
	 */
	private Unread unread;

	public String getDevice_tokens() {
		return device_tokens;
	}

	public int getIsPush() {
		return isPush;
	}

	/**
	 * Unlike most switches here, isReaded is a String, so callers compare it as text rather than
	 * as a number.
	 */
	public String getIsReaded() {
		return isReaded;
	}

	public int getIsRemindPush() {
		return isRemindPush;
	}

	/**
	 * isRemindShake is also a String, while its sibling isRemindSound is an int. Handle each one
	 * by its own type.
	 */
	public String getIsRemindShake() {
		return isRemindShake;
	}

	public int getIsRemindSound() {
		return isRemindSound;
	}

	public int getIsShake() {
		return isShake;
	}

	public int getIsSound() {
		return isSound;
	}

	/**
	 * uerId is an int here, while LoginBean and UserInfo keep userId as a String, so comparing
	 * them needs a conversion.
	 */
	public int getUerId() {
		return uerId;
	}

	public Unread getUnread() {
		return unread;
	}

	public void setDevice_tokens(String device_tokens) {
		this.device_tokens = device_tokens;
	}

	public void setIsPush(int isPush) {
		this.isPush = isPush;
	}

	public void setIsReaded(String isReaded) {
		this.isReaded = isReaded;
	}

	public void setIsRemindPush(int isRemindPush) {
		this.isRemindPush = isRemindPush;
	}

	public void setIsRemindShake(String isRemindShake) {
		this.isRemindShake = isRemindShake;
	}

	public void setIsRemindSound(int isRemindSound) {
		this.isRemindSound = isRemindSound;
	}

	public void setIsShake(int isShake) {
		this.isShake = isShake;
	}

	public void setIsSound(int isSound) {
		this.isSound = isSound;
	}

	public void setUerId(int uerId) {
		this.uerId = uerId;
	}

	public void setUnread(Unread unread) {
		this.unread = unread;
	}

	/**
	 * post and system are int counts that default to 0. No serialVersionUID is declared, so the
	 * JVM derives one from the class's shape.
	 */
	public static class Unread implements Serializable {

		private int post;

		private int system;

		public int getPost() {
			return post;
		}

		public int getSystem() {
			return system;
		}

		public void setPost(int post) {
			this.post = post;
		}

		public void setSystem(int system) {
			this.system = system;
		}
	}

}
