/*
 * Timer tick that lowers the activity's countdown and posts an arg1 0 message, so CountdownHandler
 * redraws the button on the handler's thread.
 */
package com.daldania.community.ui.login;

import android.os.Message;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {
    final RegisterActivity activity;

    CountdownTask(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.countdown--;
        Message msg = new Message();
        msg.arg1 = 0;
        activity.handler.sendMessage(msg);
    }
}
