package com.daldania.community.common;

/**
 * UI组件的数据刷新接口
 */
public interface RefreshCallback{

	/**
	 * 方法 {@code onRefresh} 需要刷新时调用的回调接口
	 */
	void onRefresh();
	
}
