/*
 * Adapts the plain Scroller to the ScrollerBase interface, passing each call straight through to
 * one Scroller instance.
 */
package com.daldania.community.ui.view;

import android.content.Context;
import android.widget.Scroller;

final class ScrollerFlinger extends ScrollerBase {
    private Scroller scroller;

    public ScrollerFlinger(Context context) {
        this.scroller = new Scroller(context);
    }

    @Override
    public final void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        // Bounds are passed unchanged, and the fling stops at the min and max values.
        this.scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    @Override
    public final boolean computeScrollOffset() {
        return this.scroller.computeScrollOffset();
    }

    @Override
    public final void forceFinished() {
        // Passing true halts the fling at its current offset.
        this.scroller.forceFinished(true);
    }

    @Override
    public final int getCurrX() {
        // Valid after computeScrollOffset has advanced the animation for this frame.
        return this.scroller.getCurrX();
    }

    @Override
    public final int getCurrY() {
        return this.scroller.getCurrY();
    }
}
