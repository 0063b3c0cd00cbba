/*
 * Grid click handler that, for item index 1, sets bit 4 in the grid's view type and pushes the new
 * value to both the media adapter and the grid controller. Every click, including index 1, is then
 * forwarded to the optional delegate handler.
 */
package com.daldania.community.ui.view;

import android.content.Context;
import android.view.View;

import com.daldania.community.common.membergrid.GridItemClickHandler;
import com.daldania.community.common.membergrid.MemberGridController;

public final class MemberGridClickListener implements GridItemClickHandler {
    private Context context;
    private MediaListAdapter controller;
    private GridItemClickHandler actionListener;
    private MemberGridController container;

    public MemberGridClickListener(Context context1, MemberGridController container, MediaListAdapter controller1, GridItemClickHandler handler) {
        this.context = context1;
        this.actionListener = handler;
        this.container = container;
        this.controller = controller1;
    }

    @Override
    public final boolean handleItemClick(MemberGridController gridController, int i, View view,
                                         Object obj) {
        if (i == 1) {
            int p = container.getViewType();
            // OR-ing makes this idempotent. A view type of 1 becomes 5, and a second click leaves
            // it at 5.
            p |= 4;
            controller.setViewType(p);
            container.setViewType(p);
        }
        // Returns false when no delegate is set.
        return actionListener != null ? actionListener.handleItemClick( gridController, i, view, obj ) : false;
    }
}
