/*
 * Models the response to a push-settings change. data holds an UmengPushInfo with a device token
 * and two int switches, read through plain getters and setters. Unlike MessageInfo and
 * HotTopicsInfo, this class has no parse or toJson of its own.
 */
package com.daldania.community.bean;

import com.melverel.healthlibrary.bean.BaseBean;

import java.io.Serializable;

/**
 * 修改推送
 */
public class UpdateUmengPushInfo extends BaseBean {
	private static final long serialVersionUID = 1L;

	private UmengPushInfo data;

	public UmengPushInfo getData() {
		return data;
	}

	public void setData(UmengPushInfo data) {
		this.data = data;
	}

	/**
	 * 推送信息
	 */
	public static class UmengPushInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * 设备token
		 */
		private String deviceTokens;

		/**
		 * 是否接收推送
		 */
		private int isPush;

		/**
		 * 是否打开push时提醒声音、震动
		 */
		private int isRemindPush;

		/**
		 * The token is named deviceTokens here but device_tokens in PushInfo, so code that copies
		 * between the two types must map the names by hand.
		 */
		public String getDeviceTokens() {
			return deviceTokens;
		}

		public int getIsPush() {
			return isPush;
		}

		public int getIsRemindPush() {
			return isRemindPush;
		}

		public void setDeviceTokens(String deviceTokens) {
			this.deviceTokens = deviceTokens;
		}

		public void setIsPush(int isPush) {
			this.isPush = isPush;
		}

		public void setIsRemindPush(int isRemindPush) {
			this.isRemindPush = isRemindPush;
		}

	}

}
