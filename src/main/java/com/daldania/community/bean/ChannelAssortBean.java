package com.daldania.community.bean;

import com.melverel.healthlibrary.bean.BaseBean;

import java.util.List;

/**
 * The channel list (request 774): every channel the user can pick.
 */
public class ChannelAssortBean extends BaseBean {
	private static final long serialVersionUID = 1L;

	/**
	 * Returned as held, so callers share this list instance.
	 */
	private List<ChannelItem> data;

	public List<ChannelItem> getData() {
		return data;
	}
}
