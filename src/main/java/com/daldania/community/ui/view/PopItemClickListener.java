package com.daldania.community.ui.view;

/**
 * Told by PopItemView in mode 2 when its second or third row is tapped.
 */
public interface PopItemClickListener {
    /**
     * Only mode 2 reports taps on this row and the third.
     */
    void onSecondItemClick();

    void onThirdItemClick();
}
