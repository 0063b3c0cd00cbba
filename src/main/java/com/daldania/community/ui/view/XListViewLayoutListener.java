/*
 * Records the header content's height once layout has measured it, storing it as the list's
 * refresh height, and then unregisters itself so it runs only once.
 */
package com.daldania.community.ui.view;

import android.view.ViewTreeObserver;

final class XListViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final XListView listView;

    XListViewLayoutListener(XListView xListView) {
        this.listView = xListView;
    }

    @Override
    public final void onGlobalLayout() {
        // The height is zero before layout, which is why this waits for the global layout pass.
        listView.refreshHeight = listView.headerContent.getHeight();
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
