/*
 * Listener notified when content is cleared.
 */
package com.daldania.community.ui.view;

public interface ClearListener {

    void onClear();
}
