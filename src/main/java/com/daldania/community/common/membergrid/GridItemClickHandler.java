package com.daldania.community.common.membergrid;

import android.view.View;

/**
 * 网格项的点击事件处理器。
 * 
 * <p>根据网格项的具体类型，处理不同的点击事件。
 * 
 *
 */
public interface GridItemClickHandler {

	/**
	 * 处理网格项的点击事件。
	 * 
	 * @param container 容器
	 * @param type 项类型
	 * @param v 被点击的view
	 * @param data 项数据
	 */
	boolean handleItemClick(MemberGridController container, int type, View v, Object data);
}
