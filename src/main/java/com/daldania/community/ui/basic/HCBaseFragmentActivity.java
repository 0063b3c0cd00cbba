/*
 * Extends BaseFragmentActivity with a Handler.Callback that handles nothing, a pause flag, and
 * removal of its finish receiver from LocalBroadcastManager on destroy; onCreateDialog and
 * onContextItemSelected only defer to super.
 */
package com.daldania.community.ui.basic;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MenuItem;

/**
 * Base FragmentActivity.
 *
 */
public class HCBaseFragmentActivity extends BaseFragmentActivity implements Handler.Callback {
    private final HCBaseFragmentActivityHandler handler = new HCBaseFragmentActivityHandler(this);

    private FinishActivityReceiver broadcastReceiver;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Dialog onCreateDialog(final int id) {
        return super.onCreateDialog(id);
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        return super.onContextItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != broadcastReceiver) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(broadcastReceiver);
            // Nulling the field makes any later pass skip the unregister call.
            broadcastReceiver = null;
        }
    }

    /**
     * Accepts only message code 1; all other codes return false.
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
    /**
     * False after onResume and true after onPause, each set once super has run.
     */
    private boolean paused = false;

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false lets a Handler using this callback run its own handleMessage.
        return false;
    }
}
