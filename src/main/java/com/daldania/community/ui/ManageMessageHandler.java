/*
 * Ends the new-channel highlight in my channels on any message; ChannelAnimationListener sends one
 * two seconds after each move.
 */
package com.daldania.community.ui;

import android.os.Handler;
import android.os.Message;

final class ManageMessageHandler extends Handler {
    final ChannelManageView owner;

    ManageMessageHandler(ChannelManageView owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        owner.myAdapter.setHighlightNew(false);
    }
}
