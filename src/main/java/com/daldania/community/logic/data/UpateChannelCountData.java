/*
 * Holds a parsed response whose "data" object carries channel-category counters, tip text and two
 * timestamps. fromJson builds it from a JSON string through JSONHelper, and toJson writes it back
 * through JSONHelper.toJson2.
 */
package com.daldania.community.logic.data;

import com.google.gson.annotations.SerializedName;
import com.melverel.healthlibrary.bean.BaseBean;
import com.melverel.healthlibrary.util.JSONHelper;

public class UpateChannelCountData extends BaseBean {
	public class UpateChannelCount {

		private int categoryCount;
		private long lastTime;
		private int showTips;
		private String tips;
		private long updateTime;

		public int getCategoryCount() {
			return categoryCount;
		}

		public long getLastTime() {
			return lastTime;
		}

		public int getShowTips() {
			return showTips;
		}

		public String getTips() {
			return tips;
		}

		public long getUpdateTime() {
			return updateTime;
		}

		public void setCategoryCount(int categoryCount) {
			this.categoryCount = categoryCount;
		}

		public void setLastTime(long lastTime) {
			this.lastTime = lastTime;
		}

		public void setShowTips(int showTips) {
			this.showTips = showTips;
		}

		public void setTips(String tips) {
			this.tips = tips;
		}

		public void setUpdateTime(long updateTime) {
			this.updateTime = updateTime;
		}
	}

	public static UpateChannelCountData fromJson(String json) {
		return JSONHelper.fromJson(json, UpateChannelCountData.class);
	}

	/**
	 * SerializedName binds the JSON key "data" to this field, so the payload must nest these
	 * values under that key. A response without the key leaves the field at its default null, and
	 * getUpateChannelCount then returns null.
	 */
	@SerializedName("data")
	private UpateChannelCount upateChannelCount;

	public UpateChannelCount getUpateChannelCount() {
		return upateChannelCount;
	}

	@Override
	public String toJson() {
		return JSONHelper.toJson2(this);
	}
}
