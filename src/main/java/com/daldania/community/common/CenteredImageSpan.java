/*
 * Draws an image span vertically centred in its text line. getSize reshapes the line's font
 * metrics around the image height and returns the image width. draw then offsets the image by half
 * of the leftover line height.
 */
package com.daldania.community.common;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public final class CenteredImageSpan extends ImageSpan {
	
	public CenteredImageSpan(Drawable drawable) {
		super(drawable);
	}

	/**
	 * 图片“居中”处理
	 */
	@Override
	public final void draw(Canvas canvas, CharSequence text, int start,
		int end, float x, int top, int y, int bottom, Paint paint) {
		
		Drawable drawable = this.getDrawable();
		canvas.save();
		
		// Example: a line with top 0 and bottom 60 and an image whose bounds bottom is 40 gives an
		// offset of 10.
		int heightDiff = (bottom - top - drawable.getBounds().bottom) / 2; 
		canvas.translate(x, top + heightDiff);
		drawable.draw(canvas);
		canvas.restore();
	}
	
	/**
	 * 返回图文混排时图片的尺寸
	 */
	@Override
	public final int getSize(Paint paint, CharSequence text, int start, int end,
		Paint.FontMetricsInt fm) {
		
		Drawable drawable = this.getDrawable();
		Rect rect = drawable.getBounds();
		if (fm != null) {
			Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
			
			// 获取字体高度
			int fontHeight = fmPaint.bottom - fmPaint.top;
			
			// 获取图片高度
			int imageHeight = (rect.bottom - rect.top);
			// Example: an image 40 high and a font 20 high give ascent -25 and descent 15, a
			// 40-pixel line centred a quarter font height above the baseline.
			int drHeight = imageHeight / 2 - fontHeight / 4;
			
			// 基线以上的高度
			int y = imageHeight / 2 + fontHeight / 4;
			
			fm.ascent = -y;
			fm.top = -y;
			fm.bottom = drHeight;
			fm.descent = drHeight;
		}
		
		return rect.right;
	}
}
