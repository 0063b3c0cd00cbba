package com.daldania.community.common.membergrid;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 网格项提供者。
 * 
 *
 */
public interface GridItemProvider {
	
	/**
	 * 获取此控件支持的项类型列表。
	 * 
	 * @return 新对象
	 * @see GridItemProvider#getViewType()
	 */
	int[] getViewTypes();

	/**
	 * 获取网格项视图类型。
	 * 
	 */
	int getViewType();

	/**
	 * 获取指定位置的数据对象。
	 * 
	 * @param position 项在此数据集中的位置。
	 * @return 该位置的数据对象
	 */
	Object getItem(int position);

	/**
	 * 获取指定位置的网格项视图。
	 * <p/>
	 * 
	 * @param convertView 旧网格项视图，可能会重用或者为空
	 * @param inflater layout构建器
	 * @param parent 视图上下文
	 * @param position 项在adapter中的位置
	 * @return 用于指定位置显示数据的网格项视图
	 */
	View getView(View convertView, LayoutInflater inflater, ViewGroup parent, int position);

	/**
	 * 返回数据集中的项数。
	 * 
	 * @return 数据集中的项数
	 */
	int getCount();
}
