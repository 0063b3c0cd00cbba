/*
 * Parses a response whose data object holds channelList, where each entry carries a category id
 * and a category name.
 */
package com.daldania.community.bean;

import com.melverel.healthlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Hot channels shown on the search page (request 1282).
 */
public class HotKeyChannelBean extends BaseBean {
	private static final long serialVersionUID = 1L;

	private HotKeyChannelData data;

	public HotKeyChannelData getData() {
		return data;
	}

	public static class HotKeyChannelData implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * Stays null unless the parsed response sets it, so getChannelList can return null.
		 */
		private List<HotKeyChannel> channelList;

		public List<HotKeyChannel> getChannelList() {
			return channelList;
		}

		public static class HotKeyChannel implements Serializable {
			private static final long serialVersionUID = 1L;

			/**
			 * These fields are public and also have getters, and both read the same values.
			 */
			public int categoryId;
			public String categoryName;

			public int getCategoryId() {
				return categoryId;
			}

			public String getCategoryName() {
				return categoryName;
			}
		}
	}
}
