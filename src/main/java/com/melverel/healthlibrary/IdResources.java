/*
 * Each constant copies one R.id value, so renaming or removing one of these views in the layouts
 * breaks compilation here, not at lookup.
 */
package com.melverel.healthlibrary;

import com.daldania.community.R;

/**
 * The app's view ids that the library's title bar and updater look up.
 */
public final class IdResources {
	public static final int titleRllayout = R.id.title_view;
	public static final int leftButton = R.id.btn_title_left;
	public static final int rightButton = R.id.btn_title_right;
	public static final int leftImgBtn = R.id.imgbtn_title_left;
	public static final int rightImgBtn = R.id.imgbtn_title_right;
	public static final int llcenterMiddle = R.id.ll_title_center;
	public static final int titleMiddle = R.id.tv_title_middle;
	public static final int leftContainer = R.id.ll_title_left_container;
	public static final int rightContainer = R.id.ll_title_right_container;
	/**
	 * Unlike the other fields, this one is not a title bar view.
	 */
	public static final int progressBar = R.id.update_progress;
}
