/*
 * Floating image that follows a finger and, on release, snaps to the nearer left or right screen
 * edge with an overshoot slide, reporting quick taps to a listener. The owner forwards touches to
 * handleTouch and must set screenWidth and boundHeight first, since snapping and the lower clamp
 * depend on them. touchX and touchY carry the last target from handleTouch to onAnimationEnd,
 * which places the view for good.
 */
package com.daldania.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.daldania.community.R;
import com.melverel.healthlibrary.util.DensityUtil;

public class ScrollImageView extends ImageView implements Animation.AnimationListener {

	private float touchY;
	private float touchX;
	private int screenWidth;
	private ScrollImageListener tapListener;
	private Context context;
	private long pressTime;
	private int boundHeight;
	private int minTop;

	public ScrollImageView(Context context) {
		super(context);
		initView(context);
	}

	public ScrollImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ScrollImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * Treats y as the desired bottom edge. It clamps y between minTop and the bound, then
	 * subtracts the height so the image sits just above the raw touch point; setFrame moves it
	 * without a layout pass. Past boundHeight minus 20dp, the value drops to boundHeight minus
	 * 40dp.
	 */
	private void updateFrame(int x, int y) {
		if (y < minTop) {
			y = minTop;
		} else if (y > (boundHeight - DensityUtil.dip2px(20, context))) {
			y = boundHeight - DensityUtil.dip2px(40, context);
		}
		y = y - getHeight();
		invalidate();
		setFrame(x, y, x + getWidth(), y + getHeight());
	}

	/**
	 * 初始化
	 * 最小顶部位置为标签栏高度加15
	 * @param context
	 */
	private void initView(Context context) {
		this.context = context;
		// The action bar height in pixels is divided by density to get dp, 15 is added, and the
		// sum goes back through dip2px. With a 48dp bar at density 2, 96px becomes 48dp, plus 15
		// gives 63dp.
		minTop = DensityUtil.dip2px(context.getResources().getDimension(R.dimen.action_bar_height)
				/ context.getResources().getDisplayMetrics().density + 15, context);
		/** 
		 * 根据ImageView的drawable大小调整ImageView的大小
		 */
		setAdjustViewBounds(true);
	}

	public final void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public final void setTapListener(ScrollImageListener tapListener) {
		this.tapListener = tapListener;
	}
	
	public final boolean handleTouch(MotionEvent event) {
		touchY = event.getRawY();
		touchX = event.getRawX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pressTime = System.currentTimeMillis();
			break;
		case MotionEvent.ACTION_MOVE:
			updateFrame((int) touchX, (int) touchY);
			break;
		case MotionEvent.ACTION_UP:
			int screenHalf = screenWidth / 2;
			int padding = DensityUtil.dip2px(10, context);
			float newX;
			// Example with screenWidth 1080, width 100 and 30px padding: a release at x 700 is
			// past the 540 half, so newX is 1080 - 100 - 30 = 950.
			if (touchX > screenHalf) {
				newX = screenWidth - getWidth() - padding;
			} else {
				newX = padding;
			}
//			增加动画
			// Deltas from where the view is now to the snapped x.
			TranslateAnimation translateAnimation = new TranslateAnimation(0, newX - getLeft(), 0, 0);  
			translateAnimation.setInterpolator(new OvershootInterpolator());
			translateAnimation.setAnimationListener(this);
			translateAnimation.setDuration(100);  
	        translateAnimation.setStartOffset(100);
	        translateAnimation.setFillAfter(false);
	        startAnimation(translateAnimation);
	        // The animation does not fill after, so this stored x is what onAnimationEnd passes to
	        // updateFrame to keep the view at the snapped spot.
	        touchX = newX;
	        
	        // A press shorter than 100 ms counts as a tap. Resetting pressTime to 0 stops another
	        // release without a new down from counting.
	        if (tapListener != null && (System.currentTimeMillis() - pressTime) < 100) {
	        	tapListener.onTap();
	        	pressTime = 0;
	        }
			break;
		}
		return true;
	}

	public final void setBoundHeight(int boundHeight) {
		this.boundHeight = boundHeight;
	}

	public final void setMinTop(int minTop) {
		this.minTop = minTop;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		updateFrame((int) touchX, (int) touchY);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
