package com.daldania.community.ui.view;

/**
 * Told when the close icon of the recommended topic banner is tapped.
 */
public interface RecommendCloseListener {
    /**
     * Taps on the banner's body go to RecommendClickListener instead.
     */
    void onRecommendCloseClick();
}
