/*
 * Activity base on LifecycleActivity that acts as a Handler.Callback and, on destroy, unregisters
 * its finish receiver from LocalBroadcastManager when one is set.
 */
package com.daldania.community.ui.basic;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Base Activity.
 *
 */
public class HCBaseActivity extends LifecycleActivity implements Handler.Callback {
    private FinishActivityReceiver broadcastReceiver;

    private final HCBaseActivityHandler handlerCallback = new HCBaseActivityHandler(this);

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != broadcastReceiver) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    /**
     * True only for message code 1; every other code gives false.
     */
    static boolean isMessageReady(final Message msg) {
        switch (msg.what) {
            case 1:
                Object obj = msg.obj;
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false leaves the message unhandled, so a Handler using this callback falls
        // back to its own handleMessage.
        return false;
    }
}
