/*
 * Callback that takes a body string and its request id and returns a BaseBean.
 */
package com.melverel.healthlibrary.util;

import com.melverel.healthlibrary.bean.BaseBean;

public abstract interface RequestListener {

	BaseBean request(String body, int requestId);
}
