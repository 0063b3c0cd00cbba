/*
 * Forwards a click on the dialog's neutral button to the builder's neutral listener.
 */
package com.daldania.community.ui.view;

import android.view.View;

final class NeutralClickListener implements View.OnClickListener {
    final AlertDialogBuilder builder;
    private final ChannelEditView dialog;

    NeutralClickListener(AlertDialogBuilder alertDialogBuilder, ChannelEditView channelEditView) {
        this.builder = alertDialogBuilder;
        this.dialog = channelEditView;
    }

    @Override
    public final void onClick(View view) {
        // -3 is DialogInterface.BUTTON_NEUTRAL. The listener is read when the click happens.
        builder.neutralListener.onClick(dialog, -3);
    }
}
