/*
 * Photo dialog handler: item 0 starts PictureUtils' capture intent and item 1 its image-pick
 * intent. Both use request code 21 and store the intent in cameraIntent; other items do nothing.
 */
package com.daldania.community.ui.user;

import android.content.DialogInterface;

import com.daldania.community.common.PictureUtils;

final class UserInfoPhotoDialogListener implements DialogInterface.OnClickListener {
	
	final UserInfoActivity activity;
	
	UserInfoPhotoDialogListener(UserInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
			case 0:
				activity.cameraIntent = PictureUtils.createCaptureIntent(null);
				activity.startActivityForResult(activity.cameraIntent, 21);
				break;
			case 1:
				activity.cameraIntent = PictureUtils.createPickImageIntent();
				activity.startActivityForResult(activity.cameraIntent, 21);
				break;			
		}
	}
}
