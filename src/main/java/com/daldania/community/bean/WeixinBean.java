package com.daldania.community.bean;

import com.melverel.healthlibrary.bean.BaseBean;

/**
 * Answer of the WeChat token and user info calls (requests 779 and 780).
 */
public class WeixinBean extends BaseBean {
	/**
	 * Adds no fields; the answer is read only through BaseBean's members.
	 */
	private static final long serialVersionUID = 1L;
}
