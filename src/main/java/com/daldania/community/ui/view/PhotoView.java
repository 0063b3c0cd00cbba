/*
 * Three matrices drive the drawing: baseMatrix fits the drawable into the view, suppMatrix holds
 * the user's zoom and pan, and drawMatrix is their product handed to setImageMatrix. The gesture
 * callbacks only edit suppMatrix and then call applyMatrix, which pulls the result back against
 * the view edges. A fling is played out by posting run() on each animation frame until the
 * scroller finishes. A new drawable or a size change rebuilds baseMatrix and discards any zoom.
 */
package com.daldania.community.ui.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * ImageView that fits its picture to the view and lets the user zoom it (pinch, 1x to 3x), drag
 * it and fling it. Touches go through the gesture handler of the API level; while the picture can
 * still move in the drag direction the parent pager may not take the touch.
 */
public class PhotoView extends ImageView implements GestureCallback, Runnable {
    /**
     * Upper bound on suppMatrix's scale, which is the zoom relative to the fitted picture; onScale
     * clamps to 1..3.
     */
    private static final float MAX_SCALE = 3.0f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * Shared result of getDisplayRect, overwritten on every call, so callers read it before
     * calling again.
     */
    private final RectF displayRect = new RectF();
    private final float[] values = new float[9];
    private final GestureHandler gestureHandler;
    private final ScrollerBase scroller;
    /**
     * Scroller position at the previous fling frame; run() translates by the difference to the
     * next one.
     */
    private int flingX;
    private int flingY;

    public PhotoView(Context context) {
        super(context);
        // Without MATRIX scale type, ImageView ignores setImageMatrix.
        super.setScaleType(ScaleType.MATRIX);
        // Multi-touch arrives in API 5 and ScaleGestureDetector in API 8, so each level gets its
        // own handler.
        if (Build.VERSION.SDK_INT < 5) {
            gestureHandler = new BasicGestureHandler(context);
        } else if (Build.VERSION.SDK_INT < 8) {
            gestureHandler = new PointerTrackingHandler(context);
        } else {
            gestureHandler = new ScaleGestureHandler(context);
        }
        gestureHandler.callback = this;
        scroller = ScrollerBase.getScroller(context);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Before the first layout the size is 0 and updateBaseMatrix does nothing, so this call
        // fits a drawable set early.
        updateBaseMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            scroller.forceFinished();
            if (getParent() != null) {
                // The pager is blocked from taking the gesture at its start; onDrag hands it back
                // when the picture is at an edge.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return gestureHandler.onTouchEvent(event);
    }

    @Override
    public void onDrag(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        applyMatrix();
        // At the edge (or not zoomed) the horizontal drag goes back to the pager.
        RectF rect = getDisplayRect();
        // Uses the already clamped rect, with 1 px of slack for rounding. Example: an unzoomed
        // picture exactly as wide as the view has left 0, so a rightward drag (dx 5) is at the
        // edge and the pager may page.
        boolean atEdge = (dx > 0 && rect.left >= -1) || (dx < 0 && rect.right <= getWidth() + 1);
        // While a pinch is in progress the pager stays locked.
        if (getParent() != null && !gestureHandler.isInProgress()) {
            getParent().requestDisallowInterceptTouchEvent(!atEdge);
        }
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float scale = getScale();
        // Clamps the total zoom, not the step. Example: scale 2.5 and factor 1.5 give 3.75,
        // clamped to 3, so the step applied is 3 / 2.5 = 1.2 about the focus point.
        float target = Math.max(1.0f, Math.min(MAX_SCALE, scale * scaleFactor));
        suppMatrix.postScale(target / scale, target / scale, focusX, focusY);
        applyMatrix();
    }

    @Override
    public void onFling(float x, float y, float velocityX, float velocityY) {
        RectF rect = getDisplayRect();
        // Scroller coordinates are how far the view has scrolled into the picture: a left edge at
        // -500 gives startX 500.
        int startX = Math.round(-rect.left);
        int startY = Math.round(-rect.top);
        // Example: a picture 3000 px wide in a 1000 px view gives the range 0..2000. A picture no
        // wider than the view gets min = max = startX, so it cannot move on that axis.
        int maxX = Math.max(startX, Math.round(rect.width() - getWidth()));
        int maxY = Math.max(startY, Math.round(rect.height() - getHeight()));
        int minX = rect.width() > getWidth() ? 0 : startX;
        int minY = rect.height() > getHeight() ? 0 : startY;
        flingX = startX;
        flingY = startY;
        scroller.fling(startX, startY, Math.round(velocityX), Math.round(velocityY), minX, maxX, minY, maxY);
        ViewCompat.postOnAnimation(this, this);
    }

    /** One fling step a frame: moves the picture by the scroller's progress until done. */
    @Override
    public void run() {
        if (scroller.computeScrollOffset()) {
            int newX = scroller.getCurrX();
            int newY = scroller.getCurrY();
            // The picture moves opposite to the scroll offset: an offset that grows by 10 moves
            // the picture 10 px left or up.
            suppMatrix.postTranslate(flingX - newX, flingY - newY);
            applyMatrix();
            flingX = newX;
            flingY = newY;
            ViewCompat.postOnAnimation(this, this);
        }
    }

    private float getScale() {
        suppMatrix.getValues(values);
        // Only uniform scales and translations are ever put into suppMatrix, so MSCALE_X is the
        // zoom factor.
        return values[Matrix.MSCALE_X];
    }

    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        // With no drawable or no size yet there is nothing to fit; onSizeChanged calls this again.
        if (drawable == null || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        // CENTER scales the picture uniformly so that it fits wholly inside the view, centred.
        baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        suppMatrix.reset();
        applyMatrix();
    }

    private RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        // A null drawable maps an empty rectangle.
        displayRect.set(0, 0, drawable == null ? 0 : drawable.getIntrinsicWidth(),
                drawable == null ? 0 : drawable.getIntrinsicHeight());
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        drawMatrix.mapRect(displayRect);
        return displayRect;
    }

    /** Keeps the picture centred when smaller than the view and its edges outside when larger. */
    private void applyMatrix() {
        RectF rect = getDisplayRect();
        float dx = 0;
        float dy = 0;
        // Example: in a 1000 px view, a picture 600 px wide at left 100 gives dx = 200 - 100 =
        // 100, so it sits at 200..800.
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        // The correction is kept in suppMatrix, so later gestures start from the clamped position.
        suppMatrix.postTranslate(dx, dy);
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }
}
