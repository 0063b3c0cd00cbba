/*
 * Scroll listener type for XListView that adds nothing to AbsListView.OnScrollListener.
 */
package com.daldania.community.ui.view;

import android.widget.AbsListView;

public interface XListViewScrollListener extends AbsListView.OnScrollListener {
}
