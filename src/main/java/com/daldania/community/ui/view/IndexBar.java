/*
 * Draws count copies of one drawable in a row or column, with the copy at currentIndex replaced by
 * a second drawable. Both drawables, the gap, the count, the start index and the orientation come
 * from XML styled attributes. onMeasure sizes the view from the unselected drawable and stores the
 * per-item step that onDraw uses to offset each copy. Nothing is measured or drawn unless both
 * drawables are set and count is positive.
 */
package com.daldania.community.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.daldania.community.R;

/**
 * A simple {@link View} display a series of index mark.
 */
public class IndexBar extends View {
	private Drawable normalDrawable;
	private Drawable selectedDrawable;
	
	private int count;
	private int currentIndex = 0;
	private int orientation;
	private int spacing;
	private int itemStep;
	
	private Paint paint;
	
	/**
	 * This constructor reads no attributes, so both drawables stay null; the view then measures by
	 * default rules and draws nothing.
	 */
	public IndexBar(Context context) {
		super(context);
	}

	public IndexBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initAttributes(attrs, 0);
	}

	public IndexBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initAttributes(attrs, defStyle);
	}
	
	private void initAttributes(AttributeSet attrs, int defStyle) {
		TypedArray a = getContext().obtainStyledAttributes(attrs, 
				R.styleable.IndexBar, defStyle, 0);
		
		Drawable drawable;
		
		// Index 0 holds the selected drawable and index 1 the normal one. Bounds at intrinsic size
		// let draw render each one at the translated origin.
		drawable = a.getDrawable(0);
		if (drawable != null) {
			selectedDrawable = drawable.mutate();
			selectedDrawable.setBounds(0, 0, 
					drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		}
		
		drawable = a.getDrawable(1);
		if (drawable != null) {
			normalDrawable = drawable.mutate();
			
			normalDrawable.setBounds(0, 0,
					drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		}
		
		spacing = a.getDimensionPixelSize(2, 0);
		
		int count = a.getInt(3, 0);
		if (count < 0) {
			count = 0;
		}
		this.count = count;
		
		int currentIndex = a.getInt(4, 0);
		// An out-of-range start index falls back to the first item. Because count was clamped
		// first, a count of 0 also forces index 0.
		if (currentIndex < 0 || currentIndex >= count) {
			currentIndex = 0;
		}
		this.currentIndex = currentIndex;
		
		orientation = a.getInt(5, 0);
		
		a.recycle();
	}
	
	public final void setCount(int count) {
		if (count < 0) return;
		
		this.count = count;
		postInvalidate();
	}
	
	public final void setCurrentIndex(int index) {
		// Indices outside 0..count-1 are ignored, so when growing the bar, call setCount before
		// selecting a new last index.
		if (index < 0 || index >= count) return;
		
		this.currentIndex = index;
		postInvalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if (normalDrawable == null || selectedDrawable == null 
			|| count <= 0) {
			return;
		}
		
		if (paint == null) {
			paint = new Paint();
		}
		
		Drawable item;
		for (int index = 0; index < count; index++) {
			item = (index == currentIndex) ? selectedDrawable : normalDrawable;
			canvas.save();
			if (orientation == LinearLayout.VERTICAL) {
				// itemStep is only set in onMeasure, so items are placed using the step from the
				// last measure pass. Any orientation value other than VERTICAL lays the items out
				// horizontally.
				canvas.translate(getPaddingLeft(), getPaddingTop() + index * itemStep);
			} else {
				canvas.translate(getPaddingLeft() + index * itemStep, getPaddingTop());
			}
			item.draw(canvas);
			canvas.restore();
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (normalDrawable == null || selectedDrawable == null 
				|| count <= 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		
		int intrinsicWidth = normalDrawable.getIntrinsicWidth();
		int intrinsicHeight = normalDrawable.getIntrinsicHeight();
		
		int width;
		int height;
		// Example, horizontal, count 3, 10-pixel-wide items, spacing 4, no padding: width is 3*10
		// + 4*2 = 38 and itemStep is 14, so onDraw places the items at x = 0, 14 and 28.
		if (orientation == LinearLayout.VERTICAL) {
			width = resolveSize(intrinsicWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
			height = resolveSize(count * intrinsicHeight + spacing * (count - 1) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
			itemStep = intrinsicHeight + spacing;
		} else {
			width = resolveSize(count * intrinsicWidth + spacing * (count - 1) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
			height = resolveSize(intrinsicHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
			itemStep = intrinsicWidth + spacing;
		}
		
		// Padding is part of the size that resolveSize fits to the spec.
		setMeasuredDimension(width, height);
	}
}
