/*
 * Forwards a click on the dialog's positive button to the builder's positive listener.
 */
package com.daldania.community.ui.view;

import android.view.View;

final class PositiveClickListener implements View.OnClickListener {
    final AlertDialogBuilder builder;
    private final ChannelEditView dialog;

    PositiveClickListener(AlertDialogBuilder alertDialogBuilder, ChannelEditView channelEditView) {
        this.builder = alertDialogBuilder;
        this.dialog = channelEditView;
    }

    @Override
    public final void onClick(View view) {
        // -1 is DialogInterface.BUTTON_POSITIVE. The dialog stays open unless the listener
        // dismisses it.
        builder.positiveListener.onClick(dialog, -1);
    }
}
