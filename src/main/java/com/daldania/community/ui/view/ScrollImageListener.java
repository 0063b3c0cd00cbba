package com.daldania.community.ui.view;

/**
 * Told by ScrollImageView when the floating button is tapped (a press shorter than 100 ms).
 */
public interface ScrollImageListener {
    /**
     * Presses of 100 ms or longer don't call this.
     */
    void onTap();
}
