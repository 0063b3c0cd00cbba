package com.daldania.community.ui.view;

import android.content.Context;
import android.os.Build;

/**
 * Fling backend shared by ScrollerFlinger and OverScrollerFlinger. getScroller picks
 * OverScroller from API 9 on, plain Scroller below.
 */
public abstract class ScrollerBase {

    public static ScrollerBase getScroller(Context context) {
        // OverScroller exists only from API 9, so older devices get the plain Scroller wrapper.
        if (Build.VERSION.SDK_INT < 9) {
            return new ScrollerFlinger(context);
        }
        return new OverScrollerFlinger(context);
    }

    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY);

    /**
     * True while the fling still moves; PhotoView stops its frame loop on false.
     */
    public abstract boolean computeScrollOffset();

    public abstract void forceFinished();

    public abstract int getCurrX();

    public abstract int getCurrY();
}
