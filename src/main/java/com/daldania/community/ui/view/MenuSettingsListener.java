package com.daldania.community.ui.view;

/**
 * Told by PopItemView of its settings: onOptionChanged(3, 8 or 9) for the day/night group,
 * onOptionChanged(4, 5, 6 or 7) for the font size group; onFirstItemClick for the no-picture row.
 */
public interface MenuSettingsListener {
    /**
     * option picks the group (3 or 4); value is the chosen entry in it.
     */
    void onOptionChanged(int option, int value);

    void onFirstItemClick();
}
