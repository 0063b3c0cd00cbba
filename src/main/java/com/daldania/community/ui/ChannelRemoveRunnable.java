/*
 * Finishes a move from the other-channels grid into my channels after the click handler's delay:
 * it reads the window position of my grid's last visible cell, flies the snapshot there and marks
 * the clicked position in the other adapter.
 */
package com.daldania.community.ui;

import android.view.View;
import android.widget.ImageView;

import com.daldania.community.bean.ChannelItem;

final class ChannelRemoveRunnable implements Runnable {
    final ChannelManageView owner;

    private final ImageView dragImage;

    private final int[] location;

    private final ChannelItem channelItem;

    private final int position;

    ChannelRemoveRunnable(ChannelManageView owner, ImageView dragImage,
            int[] location, ChannelItem channelItem, int position) {
        this.owner = owner;
        this.dragImage = dragImage;
        this.location = location;
        this.channelItem = channelItem;
        this.position = position;
    }

    @Override
    public void run() {
        try {
            int[] endLocation = new int[2];
            // 获取终点的坐标
            owner.dragGrid.getChildAt(
                    owner.dragGrid.getLastVisiblePosition()).getLocationInWindow(
                    endLocation);

            owner.moveAnim(dragImage, location, endLocation, owner.otherGrid);

            // 从其他频道移出
            owner.otherAdapter.setRemovePosition(position);
            // When the other adapter reports a single item, that item is the one being moved out,
            // so the reset tip is hidden.
            if (owner.otherAdapter.getCount() == 1) {
                owner.tipView.setVisibility(View.GONE);
            }

        } catch (Exception localException) {
        }
    }

}
