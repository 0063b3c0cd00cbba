/*
 * Listener for the two list actions: loading the next page and refreshing.
 */
package com.daldania.community.ui.view;

public interface LoadListener {
    void onLoadMore();

    void onRefresh();
}
