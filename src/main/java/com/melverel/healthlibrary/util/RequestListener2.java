package com.melverel.healthlibrary.util;

import com.melverel.healthlibrary.bean.BaseBean;

public abstract interface RequestListener2 {

	BaseBean request(String urlPart, int requestCode);
}
