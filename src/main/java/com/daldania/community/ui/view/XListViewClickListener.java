/*
 * Starts the XListView's load-more when the clicked view is pressed.
 */
package com.daldania.community.ui.view;

import android.view.View;

final class XListViewClickListener implements View.OnClickListener {
    final XListView listView;

    XListViewClickListener(XListView xListView) {
        this.listView = xListView;
    }

    @Override
    public final void onClick(View view) {
        listView.startLoadMore();
    }
}
