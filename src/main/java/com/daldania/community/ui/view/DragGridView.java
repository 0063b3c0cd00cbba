/*
 * A GridView whose cells are rearranged by a long-press drag. Each down event records the touch
 * point and installs a fresh DragGridLongClickListener. startDrag floats a scaled copy of a bitmap
 * in a WindowManager overlay. onTouchEvent acts only while that overlay exists and dragPosition is
 * valid: moves drag the overlay and animate the cells between the origin cell and the hovered
 * cell, and release removes the overlay, puts MyChannelAdapter into drag mode and queues message 0
 * on DragGridHandler. The package-visible positions, offsets, cell sizes, isAnimating and
 * animationTag are shared with the helper listener and handler classes, which receive this view.
 */
package com.daldania.community.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.daldania.community.adapter.MyChannelAdapter;
import com.melverel.healthlibrary.util.DensityUtil;

public class DragGridView extends GridView {

	Vibrator vibrator;

	/**
	 * Release sends its handler message after twice this value, 2000 ms.
	 */
	private long longPressDelay = 1000;

	public int touchDownX;
	public int touchDownY;

	public int touchStartX;
	public int touchStartY;

	private View dragView = null;
	ViewGroup dragContainer = null;
	private WindowManager windowManager = null;
	private WindowManager.LayoutParams windowParams = null;

	public int dragPosition;
	int originPosition;
	int dropPosition;
	private int targetPosition;

	int dragOffsetX;
	int dragOffsetY;

	int cellOffsetX;
	int cellOffsetY;

	int tempX;
	int tempY;

	int cellWidth;
	int cellHeight;

	/**
	 * The row-wrap checks in onTouchEvent also use the literal 4, so changing this field alone
	 * does not change the wrap rule.
	 */
	int columnCount = 4;

	boolean isAnimating = false;

	/**
	 * The overlay is drawn at 1.2 times the bitmap size, e.g. a 100×80 bitmap gives a 120×96
	 * window.
	 */
	private double scaleFactor = 1.2;

	/**
	 * horizontalSpacing is converted from dip to pixels in init; verticalSpacing is used as the
	 * raw value 15.
	 */
	private int horizontalSpacing = 15;
	private int verticalSpacing = 15;

	int scrollTarget;
	Handler handler = new DragGridHandler(this);

	/**
	 * Removes the overlay if one exists; a second call finds dragView null and only logs.
	 */
	private void stopDrag() {
		if(dragView != null) {
			windowManager.removeView(dragView);
			dragView = null;
		}
		Log.i("info", "stopdrag--------------->");
	}

	public DragGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DragGridView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		horizontalSpacing = DensityUtil.dip2px(horizontalSpacing, context);
	}

	// 关闭适配器的拖动模式
	static void resetDragMode(DragGridView view) {
		((MyChannelAdapter) view.getAdapter()).setDragMode(false);
	}

	// 准备拖动，初始化拖动项图像
	public final void startDrag(Bitmap bm, int x, int y) {
		// Any earlier overlay is removed first, so only one floating image exists at a time.
		stopDrag();

		windowParams = new WindowManager.LayoutParams();
		windowParams.gravity = Gravity.TOP | Gravity.LEFT;// 调整悬浮窗口至左上角
		// 以屏幕左上角为原点，设置x、y初始值
		windowParams.x = x - dragOffsetX;
		windowParams.y = y - dragOffsetY;

		windowParams.width = (int) (scaleFactor * bm.getWidth());// 悬浮窗口长宽
		windowParams.height = (int) (scaleFactor * bm.getHeight());

		// The overlay neither takes focus nor touches, so the finger's events keep reaching this
		// grid.
		windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

		windowParams.format = PixelFormat.TRANSLUCENT;
		windowParams.windowAnimations = 0;
		// 悬浮窗口UI
		ImageView iv = new ImageView(getContext());
		iv.setImageBitmap(bm);
		windowManager = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		windowManager.addView(iv, windowParams);
		dragView = iv;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(ev.getAction() == MotionEvent.ACTION_DOWN) {
			touchDownX = (int) ev.getX();
			touchDownY = (int) ev.getY();

			touchStartX = (int) ev.getX();
			touchStartY = (int) ev.getY();

			// A new listener is built on every down event so it carries that event's coordinates.
			super.setOnItemLongClickListener(new DragGridLongClickListener(this, ev));
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A huge AT_MOST height makes the grid measure every row and take its full height, for use
		// inside a scrolling parent; MAX_VALUE >> 2 fits the size bits of a MeasureSpec.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		if(dragView != null && dragPosition != AdapterView.INVALID_POSITION) {

			super.onTouchEvent(ev);

			int x = (int) ev.getX();
			int y = (int) ev.getY();

			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchDownX = (int) ev.getX();
				touchStartX = (int) ev.getX();
				touchDownY = (int) ev.getY();
				touchStartY = (int) ev.getY();
				break;
			case MotionEvent.ACTION_MOVE: {
				// Raw screen coordinates place the overlay, while the local x and y feed
				// pointToPosition.
				int moveX = (int) ev.getRawX();
				int moveY = (int) ev.getRawY();

				// 拖动item
				// 更新镜像的位置
				if(dragView != null) {
					windowParams.alpha = 0.6f;
					windowParams.x = moveX - dragOffsetX;
					windowParams.y = moveY - dragOffsetY;
					windowManager.updateViewLayout(dragView, windowParams);// 时时移动
				}

				if(!isAnimating) {
					int tempP = pointToPosition(x, y);
					if(tempP != AdapterView.INVALID_POSITION && tempP != dragPosition) {
						dropPosition = tempP;

						// dragPosition is reset to originPosition, so the next check is always
						// true and direction is measured from the origin cell; e.g. origin 2
						// hovering 6 gives direction 4 and animates cells 3, 4, 5 and 6.
						if(dragPosition != originPosition) dragPosition = originPosition;

						// 开始移动效果的实现

						int direction;
						if(dragPosition == originPosition || dragPosition != dropPosition) {
							direction = dropPosition - dragPosition;
						} else {
							direction = 0;
						}

						if(direction != 0) {
							int effectedCellCount = Math.abs(direction);
							if(tempP != dragPosition) {
								ViewGroup tmp = (ViewGroup) getChildAt(dragPosition);
								tmp.setVisibility(View.INVISIBLE);

								// add margins
								float x_value = (float) horizontalSpacing / cellWidth + 1;
								float y_value = (float) verticalSpacing / cellHeight + 1;

								Log.d("x_vlaue", "x_vlaue = " + x_value);

								for (int i = 0; i < effectedCellCount; i++) {
									float fromYDelta = 0f;
									float toYDeltaFloat = 0f;
									if(direction > 0) {
										targetPosition = dragPosition + i + 1;
										// Moving right: cells in the origin's row slide left one
										// cell, and a cell at a multiple of 4 in a lower row jumps
										// 3 cells right and one row up into the previous row's
										// last column.
										if(dragPosition / columnCount == targetPosition / columnCount) {
											fromYDelta = -(x_value); // 向左移动的距离=cellWidth+horizontalSpacing
											toYDeltaFloat = 0;
										} else if(targetPosition % 4 == 0) {
											fromYDelta = 3 * x_value;
											toYDeltaFloat = -y_value;
										} else {
											fromYDelta = -(x_value); // 向左移动
											toYDeltaFloat = 0;

										}
									} else {
										// Moving left: e.g. origin 5 and drop 2 give targets 4, 3
										// and 2; cells 4 and 2 slide right, while 3 ends a row and
										// jumps 3 cells left and one row down.
										targetPosition = dragPosition - i - 1;
										if(dragPosition / columnCount != targetPosition / columnCount
												&& (targetPosition + 1) % 4 == 0) {
											fromYDelta = -3 * x_value;
											toYDeltaFloat = y_value;
										} else {
											fromYDelta = x_value; // 向右移动
											toYDeltaFloat = 0;
										}

									}

									ViewGroup viewChange = (ViewGroup) getChildAt(targetPosition);
									// The fromYDelta value is used as the horizontal end offset
									// and toYDeltaFloat as the vertical end offset, both relative
									// to the cell's own size and starting from 0.
									TranslateAnimation localtranslateanimation = new TranslateAnimation(
											Animation.RELATIVE_TO_SELF, 0f,
											Animation.RELATIVE_TO_SELF, fromYDelta,
											Animation.RELATIVE_TO_SELF, 0f,
											Animation.RELATIVE_TO_SELF, toYDeltaFloat);

									// fillAfter keeps shifted cells where they ended after the 300
									// ms run, even though the adapter data stays unchanged until
									// release.
									localtranslateanimation.setFillAfter(true);
									localtranslateanimation.setDuration(300L);

									viewChange.startAnimation(localtranslateanimation);
									if(targetPosition == dropPosition) {
										// Only the animation on the drop cell is recorded, by its
										// toString, in the package-visible animationTag.
										animationTag = localtranslateanimation.toString();
									}
									localtranslateanimation
											.setAnimationListener(new DragGridAnimationListener(this));
									Log.i("info", "------------aaa-----end");
								}// End For
							}
						}

					}
				}
			}
				break;
			case MotionEvent.ACTION_CANCEL: // a cancelled drag ends as a release does
			case MotionEvent.ACTION_UP:
				stopDrag();

				// Taken from the release point, this is INVALID_POSITION when the finger lifts
				// outside every cell.
				dropPosition = pointToPosition(x, y);
				MyChannelAdapter adapter = (MyChannelAdapter) getAdapter();
				// Drag mode is switched on here; the static resetDragMode turns it off again and
				// is reachable by the helper classes.
				adapter.setDragMode(true);
				adapter.notifyDataSetChanged();
				this.requestDisallowInterceptTouchEvent(false);

				// Message 0 reaches DragGridHandler 2 * longPressDelay, or 2000 ms, after release.
				Message msg = handler.obtainMessage(0);
				handler.sendMessageDelayed(msg, 2 * longPressDelay);

				Log.i("info", "------------aaa-----ACTION_UP");
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	String animationTag;

}
