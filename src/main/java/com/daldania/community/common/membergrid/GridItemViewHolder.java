package com.daldania.community.common.membergrid;

import android.widget.ImageView;

/**
 * item视图的holder对象(VO)。<br/>
 * 用于保持对视图成员的引用，避免反复查找。
 * @see View#setTag()
 * 
 */
final class GridItemViewHolder {
	
	/**
	 * 构建一个实例。
	 *
	 */
	GridItemViewHolder() {
		// Do nothing...
	}

	/**
	 * 属性：imageView<br/>
	 * 节点图片。
	 */
	public ImageView imageView;

}
