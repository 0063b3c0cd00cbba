package com.daldania.community.ui.view;

import android.os.Handler;
import android.os.Message;

/**
 * Hides the recommended topic banner when its delayed message arrives.
 */
final class HideTopicHandler extends Handler {
    final RecommentTopicView view;

    HideTopicHandler(RecommentTopicView view) {
        this.view = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Any message hides the banner; its what and arguments are not read.
        view.hide();
    }
}
