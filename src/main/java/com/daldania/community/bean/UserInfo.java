/*
 * Models a user-profile response. data holds profile strings such as nickName, avatar, gender,
 * signature and userName, a few int fields, and umengDeviceInfo typed as PushInfo, so push
 * settings travel inside the profile. Every accessor is a plain getter or setter with no checks or
 * conversions.
 */
package com.daldania.community.bean;

import com.melverel.healthlibrary.bean.BaseBean;

import java.io.Serializable;

public class UserInfo extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public static class Data implements Serializable {
		private static final long serialVersionUID = 1L;

		private String nickName;

		/**
		 * age is a String, so no numeric range or parsing applies here.
		 */
		private String age;

		private String avatar;

		/**
		 * error is held as a plain string next to the profile data, and nothing in this class
		 * reacts when it is set.
		 */
		private String error;

		private String gender;

		/**
		 * The field, getter and setter all use the name iamgeUrl. Renaming one without the others
		 * breaks the pairing.
		 */
		private String iamgeUrl;

		private String newCode;

		/**
		 * notChange and type are ints whose values the code here does not interpret. Both default
		 * to 0.
		 */
		private int notChange;

		private String remind;

		private String signature;

		private int type;

		private String url;

		/**
		 * userId is a String here, while PushInfo's uerId is an int, so comparing the two needs a
		 * conversion.
		 */
		private String userId;

		private String userName;

		private String author;

		private String roleLevel;

		/**
		 * This reuses the standalone PushInfo type, so its switches and Unread counts are reached
		 * through its getters. It is null until set, so check it before calling getUnread or
		 * reading any switch.
		 */
		private PushInfo umengDeviceInfo;

		public String getAge() {
			return age;
		}

		public String getAuthor() {
			return author;
		}

		public String getAvatar() {
			return avatar;
		}

		public String getError() {
			return error;
		}

		public String getGender() {
			return gender;
		}

		public String getIamgeUrl() {
			return iamgeUrl;
		}

		public String getNewCode() {
			return newCode;
		}

		public String getNickName() {
			return nickName;
		}

		public int getNotChange() {
			return notChange;
		}

		public String getRemind() {
			return remind;
		}

		public String getRoleLevel() {
			return roleLevel;
		}

		public String getSignature() {
			return signature;
		}

		public int getType() {
			return type;
		}

		public PushInfo getUmengDeviceInfo() {
			return umengDeviceInfo;
		}

		public String getUrl() {
			return url;
		}

		public String getUserId() {
			return userId;
		}

		public String getUserName() {
			return userName;
		}

		public void setAge(String age) {
			this.age = age;
		}

		public void setAuthor(String author) {
			this.author = author;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public void setError(String error) {
			this.error = error;
		}

		public void setGender(String gender) {
			this.gender = gender;
		}

		public void setIamgeUrl(String iamgeUrl) {
			this.iamgeUrl = iamgeUrl;
		}

		public void setNewCode(String newCode) {
			this.newCode = newCode;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public void setNotChange(int notChange) {
			this.notChange = notChange;
		}

		public void setRemind(String remind) {
			this.remind = remind;
		}

		public void setRoleLevel(String roleLevel) {
			this.roleLevel = roleLevel;
		}

		public void setSignature(String signature) {
			this.signature = signature;
		}

		public void setType(int type) {
			this.type = type;
		}

		public void setUmengDeviceInfo(PushInfo umengDeviceInfo) {
			this.umengDeviceInfo = umengDeviceInfo;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

	}

}
