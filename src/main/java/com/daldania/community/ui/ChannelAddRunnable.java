/*
 * Finishes a move from the my-channels grid to the other grid once the click handler's short delay
 * has passed: it finds the target cell, animates the snapshot there and marks the clicked position
 * for removal.
 */
package com.daldania.community.ui;

import android.widget.ImageView;

import com.daldania.community.bean.ChannelItem;

final class ChannelAddRunnable implements Runnable {
    final ChannelManageView owner;

    private final ImageView dragImage;

    private final int[] location;

    private final ChannelItem channelItem;

    private final int position;

    ChannelAddRunnable(ChannelManageView owner, ImageView dragImage,
            int[] location, ChannelItem channelItem, int position) {
        this.owner = owner;
        this.dragImage = dragImage;
        this.location = location;
        this.channelItem = channelItem;
        this.position = position;
    }

    @Override
    public void run() {
        // A null child at the last visible position throws inside the try, and the catch then
        // drops both the animation and the removal mark.
        try {
            int[] endLocation = new int[2];
            // 获取终点的坐标
            owner.otherGrid.getChildAt(
                    owner.otherGrid.getLastVisiblePosition()).getLocationInWindow(
                    endLocation);
            owner.moveAnim(dragImage, location, endLocation, owner.dragGrid);
            owner.myAdapter.setRemovePosition(position);
        } catch (Exception localException) {
        }
    }
}
