/*
 * Models a hot-topics response. parse builds an instance from a JSON string through JSONHelper,
 * and the instance's data list holds HotTopic entries. toJson writes the bean back out through
 * JSONHelper.toJson2. A parsed bean can therefore be serialized again without any other helper.
 */
package com.daldania.community.bean;

import com.melverel.healthlibrary.bean.BaseBean;
import com.melverel.healthlibrary.util.JSONHelper;

import java.io.Serializable;
import java.util.List;

public class HotTopicsInfo extends BaseBean {
	private static final long serialVersionUID = 1L;

	/**
	 * Holds the list of topics. It stays null until parsing or setData fills it, so callers of
	 * getData must allow for null.
	 */
	private List<HotTopic> data;

	/**
	 * Returns the same object as parse but typed as BaseBean, so callers that need getData
	 * must use parse or cast.
	 */
	public static BaseBean fromJson(String json) {
		return HotTopicsInfo.parse(json);
	}

	/**
	 * 将JSON字符串转换为当前类的实例对象
	 */
	public static HotTopicsInfo parse(String json) {
		// The result is returned without any check, so a malformed string yields whatever
		// JSONHelper.fromJson produces for it.
		HotTopicsInfo info = JSONHelper.fromJson(json, HotTopicsInfo.class);
		return info;
	}

	public List<HotTopic> getData() {
		return data;
	}

	public void setData(List<HotTopic> data) {
		this.data = data;
	}

	@Override
	public String toJson() {
		return JSONHelper.toJson2(this);
	}

	public static class HotTopic implements Serializable {

		private static final long serialVersionUID = 1L;

		private String topicId;

		private String topicName;

		/**
		 * showTopicName is an int flag, and the code here attaches no meaning to any of its
		 * values.
		 */
		private int showTopicName;

		private String banner;

		public String getBanner() {
			return banner;
		}

		public int getShowTopicName() {
			return showTopicName;
		}

		public String getTopicId() {
			return topicId;
		}

		public String getTopicName() {
			return topicName;
		}

		public void setBanner(String banner) {
			this.banner = banner;
		}

		public void setShowTopicName(int showTopicName) {
			this.showTopicName = showTopicName;
		}

		public void setTopicId(String topicId) {
			this.topicId = topicId;
		}

		public void setTopicName(String topicName) {
			this.topicName = topicName;
		}

	}

}
