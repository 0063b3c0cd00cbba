/*
 * Dialog button handler that starts an AppUpdater download of the update URL, whichever button it
 * is attached to; activity.updateInfo and its data must be non-null by then.
 */
package com.daldania.community.ui;

import android.content.DialogInterface;

import com.melverel.healthlibrary.util.AppUpdater;

/**
 * URL操作,系统更新点了后
 */
final class OpenUrlClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    OpenUrlClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final AppUpdater updater = new AppUpdater(activity.mContext);
        updater.startDownload(activity.updateInfo.getData()
                .getUrl());
    }
}
