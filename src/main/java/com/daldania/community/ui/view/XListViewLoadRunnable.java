/*
 * Runnable that calls the XListView's refresh listener, doing nothing when none is set.
 */
package com.daldania.community.ui.view;

final class XListViewLoadRunnable implements Runnable {
    final XListView listView;

    XListViewLoadRunnable(XListView xListView) {
        this.listView = xListView;
    }

    @Override
    public final void run() {
        // The listener is read when the runnable runs, so it may be set after posting.
        if (this.listView.refreshListener != null)
            this.listView.refreshListener.onRefresh();
    }
}
