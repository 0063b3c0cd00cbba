package com.daldania.community.common.membergrid;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 网格视图构建器接口。
 * 
 * 
 */
public interface GridViewFactory {

	/**
	 * 获取指定标记的网格项视图。
	 * <p/>
	 * 
	 * @param position adapter中item的位置
	 * @param viewType 项视类型
	 * @param convertView 旧网格项视图，可能会重用或者为空
	 * @param inflater layout构建器
	 * @param parent 视图上下文
	 * @return 用于指定位置显示数据的网格项视图
	 */
	View getView(int position, int viewType, View convertView, LayoutInflater inflater, ViewGroup parent);
}
