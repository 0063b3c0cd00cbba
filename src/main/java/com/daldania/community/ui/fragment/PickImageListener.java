/*
 * Handles the choice made in the picture source dialog. Entry 0 launches an image picker with
 * request code 0, and any other entry launches the camera with request code 3. The intent is kept
 * in fragment.pendingIntent because PostEditFragment.onActivityResult needs it to find the image
 * path.
 */
package com.daldania.community.ui.fragment;

import android.content.DialogInterface;

import com.daldania.community.common.PictureUtils;

/**
 * 选择
 */
final class PickImageListener implements DialogInterface.OnClickListener {

    final PostEditFragment fragment;

    PickImageListener(final PostEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        if (which == 0) {
            fragment.pendingIntent = PictureUtils.createPickImageIntent();
            fragment.startActivityForResult(fragment.pendingIntent,
                    0);
        } else {
            fragment.pendingIntent = PictureUtils.createCaptureIntent(null);
            fragment.startActivityForResult(fragment.pendingIntent,
                    3);
        }
    }

}
