/*
 * Completes a channel move when its animation ends: the flying snapshot is taken out of its
 * temporary container, the destination adapter shows its hidden last cell and the source adapter
 * drops its marked item. It also drives the owner's animating flag, which blocks item clicks
 * during a move.
 */
package com.daldania.community.ui;

import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;

import com.daldania.community.ui.view.DragGridView;

final class ChannelAnimationListener implements Animation.AnimationListener {
    final ChannelManageView owner;

    private final ViewGroup container;

    private final View view;

    private final GridView gridView;

    ChannelAnimationListener(ChannelManageView owner, ViewGroup container,
            View view, GridView gridView) {
        this.owner = owner;
        this.container = container;
        this.view = view;
        this.gridView = gridView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        container.removeView(view);
        // The grid passed in is the one that was clicked, so a DragGridView means the move went
        // from my channels to the other channels.
        if (gridView instanceof DragGridView) {
            owner.otherAdapter.setLastItemVisible(true);
            owner.otherAdapter.notifyDataSetChanged();
            owner.myAdapter.removeMarkedItem();
        } else {
            owner.myAdapter.setLastItemVisible(true);
            owner.myAdapter.notifyDataSetChanged();
            owner.otherAdapter.removeMarkedItem();
        }
        Message msg = owner.handler.obtainMessage(0);
        owner.handler.sendMessageDelayed(msg, 2000);
        owner.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.animating = true;
    }
}
