package com.daldania.community.common;

import com.daldania.community.bean.ImageInfo;

import java.util.ArrayList;

/**
 * 图片列表数据传递接口
 */
public interface ImageListCallback {

	/**
	 * 方法 {@code onImagesSelected} 传递图片列表
	 * 
	 * @param images
	 *            图片列表
	 */
	public void onImagesSelected(ArrayList<ImageInfo> images);

}
