/*
 * Option-list handler that launches PictureUtils' image-pick intent for position 0 and its capture
 * intent for position 1, the reverse order of UserInfoPhotoDialogListener. Both store the intent
 * in cameraIntent and use request code 21; other positions do nothing.
 */
package com.daldania.community.ui.user;

import com.daldania.community.adapter.OptionListAdapter;
import com.daldania.community.common.OptionSelectedListener;
import com.daldania.community.common.PictureUtils;

final class  UserInfoPickListener implements OptionSelectedListener {
	
	final   UserInfoActivity activity;
	
	UserInfoPickListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onOptionSelected(OptionListAdapter adapter) {
		switch (adapter.getSelectedPosition()) {
			case 0:
				activity.cameraIntent = PictureUtils.createPickImageIntent();
				activity.startActivityForResult(activity.cameraIntent, 21);
				break;
			case 1:
				activity.cameraIntent = PictureUtils.createCaptureIntent(null);
				activity.startActivityForResult(activity.cameraIntent, 21);
				break;
		}
	}
}
