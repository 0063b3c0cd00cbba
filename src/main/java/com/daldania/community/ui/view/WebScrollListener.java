package com.daldania.community.ui.view;

/**
 * Told by ScrollWebView after every scroll change; the offsets are read from the view.
 */
public interface WebScrollListener {
    /**
     * No offsets are passed; read them from the ScrollWebView when called.
     */
    void onScrollChanged();
}
