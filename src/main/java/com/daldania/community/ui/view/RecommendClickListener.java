package com.daldania.community.ui.view;

/**
 * Told when the body of the recommended topic banner is tapped.
 */
public interface RecommendClickListener {
    /**
     * Taps on the close icon go to RecommendCloseListener instead.
     */
    void onRecommendClick();
}
