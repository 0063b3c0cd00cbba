/*
 * Holds one process-wide listener per callback type in public static fields, so one screen can
 * register itself and another can fire it; a setter or a direct assignment replaces the previous
 * listener.
 */
package com.daldania.community.common;

/**
 * 监听器管理静态类
 */
public final class Listeners {
	// lisenters
	/**
	 * 统一的刷新监听器
	 */
	public static RefreshCallback refreshCallback = null;
	/**
	 * 统一补充的callback
	 */
	public static Finishable extraCallback = null;
	/**
	 * 传递图片路径的监听器
	 */
	public static PathCallback pathCallback = null;
	/**
	 * 图片列表的监听器
	 */
	public static ImageListCallback imageListCallback = null;
    /**
     * Each slot is null until set, so invoking it before registration would throw a
     * NullPointerException.
     */
    public static Refreshable deliveryCallback = null;

    /**
     * Passing null clears the slot.
     */
    public static void setDeliveryCallback(Refreshable deliveryCallback) {
        Listeners.deliveryCallback = deliveryCallback;
    }

    public static void setExtraCallback(Finishable callback) {
		Listeners.extraCallback = callback;
	}

	public static void setRefreshCallback(RefreshCallback refreshCallback) {
		Listeners.refreshCallback = refreshCallback;
	}

	/**
	 * @param pathCallback
	 *            传递图片路径的监听器
	 */
	public static void setPathCallback(PathCallback pathCallback) {
		Listeners.pathCallback = pathCallback;
	}

	/**
	 * @param listCallback
	 *            图片列表的监听器
	 */
	public static void setImageListCallback(ImageListCallback listCallback) {
		Listeners.imageListCallback = listCallback;
	}

}
