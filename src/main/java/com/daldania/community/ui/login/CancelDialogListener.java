/*
 * Any cancel of the dialog, whether by back key or touch outside, is turned into a back key press
 * on the login activity, so it behaves like leaving the screen.
 */
package com.daldania.community.ui.login;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class CancelDialogListener implements DialogInterface.OnCancelListener {
    final LoginActivity activity;

    CancelDialogListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
    }
}
