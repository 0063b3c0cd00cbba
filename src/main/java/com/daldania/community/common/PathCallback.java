package com.daldania.community.common;

/**
 * 图片路径传递接口
 */
public interface PathCallback {

	/**
	 * 方法 {@code onPathSelected} 传递图片路径
	 * 
	 * @param path
	 *            图片路径
	 */
	public void onPathSelected(String path);

}
