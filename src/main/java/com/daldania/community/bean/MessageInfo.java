/*
 * Models a paged message-list response. parse builds an instance from JSON through JSONHelper, and
 * toJson writes it back through JSONHelper.toJson2. The nested Data carries a new-post count, the
 * paging values startId and pageSize, a user id, and two MessageChildInfo lists. Because both
 * lists share that element type, one kind of row can render both.
 */
package com.daldania.community.bean;

import com.melverel.healthlibrary.bean.BaseBean;
import com.melverel.healthlibrary.util.JSONHelper;

import java.io.Serializable;
import java.util.List;

public class MessageInfo extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private Data data;

	/**
	 * Typed as BaseBean; use parse to get the MessageInfo directly.
	 */
	public static BaseBean fromJson(String json) {
		return MessageInfo.parse(json);
	}

	/**
	 * 将JSON字符串转换为当前类的实例对象
	 */
	public static MessageInfo parse(String json) {
		// The result is returned unchecked, so what a malformed string yields depends on
		// JSONHelper.fromJson.
		MessageInfo messageInfo = JSONHelper.fromJson(json, MessageInfo.class);
		return messageInfo;
	}

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	@Override
	public String toJson() {
		return JSONHelper.toJson2(this);
	}

	public static class Data implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * 新帖数量
		 */
		private int newReading;

		/**
		 * startId and pageSize are stored exactly as received. Nothing here checks their range or
		 * works out the next page.
		 */
		private int startId;

		private int pageSize;
		/**
		 * 回贴
		 */
		private List<MessageChildInfo> replyList;
		/**
		 * 系统消息
		 */
		private List<MessageChildInfo> systemList;

		/**
		 * 用户id
		 */
		private String userId;

		public int getNewReading() {
			return newReading;
		}

		public int getPageSize() {
			return pageSize;
		}

		/**
		 * Returns the held list reference itself, so changes made by the caller show up in this
		 * object. The list is null until it is set.
		 */
		public List<MessageChildInfo> getReplyList() {
			return replyList;
		}

		public int getStartId() {
			return startId;
		}

		public List<MessageChildInfo> getSystemList() {
			return systemList;
		}

		public String getUserId() {
			return userId;
		}

		public void setNewReading(int newReading) {
			this.newReading = newReading;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		public void setReplyList(List<MessageChildInfo> replyList) {
			this.replyList = replyList;
		}

		public void setStartId(int startId) {
			this.startId = startId;
		}

		public void setSystemList(List<MessageChildInfo> systemList) {
			this.systemList = systemList;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

	}

}
