/*
 * Receives gesture results: drag deltas in pixels, a scale factor with its focus point, and a
 * fling start point with velocities.
 */
package com.daldania.community.ui.view;

public interface GestureCallback {
    void onDrag(float dx, float dy);

    void onScale(float scaleFactor, float focusX, float focusY);

    void onFling(float x, float y, float velocityX, float velocityY);
}
