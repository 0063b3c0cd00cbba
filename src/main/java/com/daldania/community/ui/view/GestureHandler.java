package com.daldania.community.ui.view;

import android.view.MotionEvent;

/**
 * Base for touch handlers that report to a GestureCallback. The package-private callback field
 * must be assigned before events are fed in.
 */
public abstract class GestureHandler {
    GestureCallback callback;

    public abstract boolean isInProgress();

    public abstract boolean onTouchEvent(MotionEvent event);
}
