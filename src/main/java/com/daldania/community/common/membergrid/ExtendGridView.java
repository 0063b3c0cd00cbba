package com.daldania.community.common.membergrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 扩展GridView，增加控制是否响应touch事件开关。
 * 
 *
 */
public class ExtendGridView extends GridView {
	
	/**
	 * touch事件开关。
	 */
	private boolean mEnableTouch = true;

	/**
	 * 构建一个实例。
	 * 
	 * @param context the context
	 */
	public ExtendGridView(Context context) {
		super(context);
	}

	/**
	 * 构建一个实例。
	 * 
	 * @param context the context
	 * @param attrs the attribute set to use
	 */
	public ExtendGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 构建一个实例。
	 * 
	 * @param context the context
	 * @param attrs the attribute set to use
	 * @param defStyle the default style for the view
	 */
	public ExtendGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * @see GridView#onInterceptTouchEvent(MotionEvent)
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 如果禁用touch事件，不执行原始动作响应。
		return mEnableTouch ? super.onInterceptTouchEvent(ev) : false;
	}

	/**
	 * @see GridView#onTouchEvent(MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// 如果禁用touch事件，不执行原始动作响应。
		return mEnableTouch ? super.onTouchEvent(ev) : false;
	}
}
