/*
 * Draws the view's drawable as a disc. onDraw renders the drawable into a bitmap at its intrinsic
 * size, scales it through a shader matrix to cover the view, fills a circle of half the shorter
 * side minus the border, and then strokes the ring. Border width and colour are read once in the
 * constructor, defaulting to 0 and white, and a width of 0 skips the ring.
 */
package com.daldania.community.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.daldania.community.R;

/**
 * ImageView that shows its picture cropped to the centred circle, with an optional ring
 * (attributes border_width and border_color).
 */
public class CircleImageView extends ImageView {
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    /**
     * Width of the ring in pixels, taken from the dimension attribute.
     */
    private int borderWidth;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.circleImageViewAttrs);
        borderWidth = a.getDimensionPixelSize(R.styleable.circleImageViewAttrs_border_width, 0);
        borderPaint.setColor(a.getColor(R.styleable.circleImageViewAttrs_border_color, Color.WHITE));
        a.recycle();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int w = getWidth();
        int h = getHeight();
        // Nothing is drawn without a drawable, on a view with zero size, or for a drawable with no
        // intrinsic size, such as a colour drawable, which reports -1.
        if (drawable == null || w == 0 || h == 0 || drawable.getIntrinsicWidth() <= 0
                || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(bitmapCanvas);
        // Centre crop: the shorter side of the picture fills the view.
        float scale = Math.max((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        shaderMatrix.setScale(scale, scale);
        // Example: a 200×100 picture in a 100×100 view gives scale max(0.5, 1) = 1 and an x shift
        // of (100 − 200) / 2 = −50, so the middle 100 pixels show.
        shaderMatrix.postTranslate((w - bitmap.getWidth() * scale) / 2, (h - bitmap.getHeight() * scale) / 2);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(shaderMatrix);
        bitmapPaint.setShader(shader);
        float radius = Math.min(w, h) / 2f;
        // With a 100-pixel view and a 4-pixel border, the radius is 50 and the picture circle is
        // 46.
        canvas.drawCircle(w / 2f, h / 2f, radius - borderWidth, bitmapPaint);
        if (borderWidth > 0) {
            // The stroke is centred on radius 48, so it covers 46 to 50 and closes the gap up to
            // the view's edge.
            canvas.drawCircle(w / 2f, h / 2f, radius - borderWidth / 2f, borderPaint);
        }
    }
}
