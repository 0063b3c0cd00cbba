package com.daldania.community.ui.view;

/**
 * Told by DetailMenu when its popup has been dismissed, so the screen can unselect the buttons
 * that opened it.
 */
public interface MenuDismissListener {
    /**
     * Called for every dismissal, whether by code or by an outside touch.
     */
    void resetButtons();
}
