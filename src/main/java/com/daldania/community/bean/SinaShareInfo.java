package com.daldania.community.bean;

import com.melverel.healthlibrary.bean.BaseBean;

/**
 * Answer of the Weibo status update (request 825).
 */
public class SinaShareInfo extends BaseBean {
	/**
	 * Adds no fields; the answer is read only through BaseBean's members.
	 */
	private static final long serialVersionUID = 1L;
}
