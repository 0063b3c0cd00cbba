/*
 * Adapts OverScroller to the ScrollerBase interface, passing each call straight through. A fling
 * ends exactly at the given bounds.
 */
package com.daldania.community.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.widget.OverScroller;

@TargetApi(9)
final class OverScrollerFlinger extends ScrollerBase {
    private OverScroller scroller;

    public OverScrollerFlinger(Context context) {
        this.scroller = new OverScroller(context);
    }

    @Override
    public final void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        // Zero overscroll ranges on both axes, so the fling cannot pass the min and max bounds.
        this.scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
    }

    @Override
    public final boolean computeScrollOffset() {
        return this.scroller.computeScrollOffset();
    }

    @Override
    public final void forceFinished() {
        // Passing true stops the animation where it currently is.
        this.scroller.forceFinished(true);
    }

    @Override
    public final int getCurrX() {
        // Meaningful only after computeScrollOffset has updated the position for the current
        // frame.
        return this.scroller.getCurrX();
    }

    @Override
    public final int getCurrY() {
        return this.scroller.getCurrY();
    }
}
