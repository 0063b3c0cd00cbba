/*
 * Updates the resend-code button on the handler's thread each time CountdownTask posts a tick, and
 * shows a toast for error messages.
 */
package com.daldania.community.ui.login;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.melverel.healthlibrary.util.DialogUtils;

final class CountdownHandler extends Handler {
    final RegisterActivity activity;

    CountdownHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // arg1 of 0 marks a countdown tick; other values skip the button update.
        switch (msg.arg1) {
            case 0:
                activity.sendCodeButton.setText(activity.countdown + "秒重新发送");
                // For example, countdown 1 ticks to 0, the text briefly reads 0 seconds, then the
                // timer stops and the button is made clickable again.
                if (activity.countdown == 0) {
                    activity.stopTimer();
                    activity.countdownLayout.setVisibility(View.GONE);
                    activity.sendCodeButton.setClickable(true);
                    activity.sendCodeButton.setText("发送验证码");
                }
                break;
        }
        // An error message (what -1) must carry its text in obj, because toString is called on it.
        if (msg.what == -1) {
            DialogUtils.showToast(activity.context, msg.obj.toString());
        }
    }
}
