/*
 * Handler that turns off the adapter's long-press state whenever it receives a message, whatever
 * the message holds, and writes a log line.
 */
package com.daldania.community.ui.view;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.daldania.community.adapter.MyChannelAdapter;

final class DragGridHandler extends Handler {
    final DragGridView gridView;

    DragGridHandler(DragGridView dragGridView) {
        super();
        this.gridView = dragGridView;
    }

    @Override
    public final void handleMessage(Message message) {
        ((MyChannelAdapter) this.gridView.getAdapter()).setLongPressed(false);
        Log.i("info", "end------------222133-->");
    }
}
