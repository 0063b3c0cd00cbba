/*
 * Forwards a click on the dialog's negative button to the builder's negative listener.
 */
package com.daldania.community.ui.view;

import android.view.View;

final class NegativeClickListener implements View.OnClickListener {
    final AlertDialogBuilder builder;
    private final ChannelEditView dialog;

    NegativeClickListener(AlertDialogBuilder alertDialogBuilder, ChannelEditView channelEditView) {
        this.builder = alertDialogBuilder;
        this.dialog = channelEditView;
    }

    @Override
    public final void onClick(View view) {
        // -2 is DialogInterface.BUTTON_NEGATIVE. The dialog stays open unless the listener
        // dismisses it.
        builder.negativeListener.onClick(dialog, -2);
    }
}
