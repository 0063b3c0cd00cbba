package com.daldania.community.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.daldania.community.R;
import com.daldania.community.bean.ChannelAssortBean;
import com.daldania.community.common.PushManager;
import com.daldania.community.ui.basic.BaseFragmentActivity;
import com.melverel.healthlibrary.prefs.PreferenceStore;
import com.melverel.healthlibrary.util.PhoneUtil;

import java.util.HashMap;

/**
 * Launcher. Enables push, then after a short pause opens the guide (first run of a version), the
 * channel picker (no channels chosen yet) or the main screen. On the way to the main screen the
 * channel list (774) is fetched and merged into the stored one in the background.
 */
public class SplashActivity extends BaseFragmentActivity {

	Context context2;
	PreferenceStore preferences;
	Handler handler = new SplashHandler(this);

	@Override
	protected boolean isSystemTitleHidden() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_activity);
		context2 = this;
		preferences = MainApp.getPreferences(this);
		// The callback is handed to the push registration started here, before the splash delay
		// begins.
		new PushManager(this).enablePush(new UmengRegisterCallback(this));
		// SplashStartRunnable runs on this handler 2000 ms later.
		handler.postDelayed(new SplashStartRunnable(this), 2000);
	}

	final void enterNextScreen() {
		Intent intent;
		// The guide flag is keyed by version name, so each new version shows the guide once more.
		// Any value other than "yes" counts as not seen.
		if (!"yes".equals(preferences.getString("guide" + PhoneUtil.getVersionName(context2), ""))) {
			intent = new Intent(context2, GuideViewActivity.class);
		} else if (!preferences.getBoolean("is_channel", false)) {
			intent = new Intent(context2, ChannelAssortActivity.class);
		} else {
			// The channel list is requested only on the way to the main screen. Its answer arrives
			// in onEventData under 774.
			HashMap<String, String> params = createRequestParams(774, "2");
			getRequestHelper().doRequest(params);
			intent = new Intent(context2, MainActivity.class);
		}
		startActivity(intent);
		// The splash is finished so that Back does not return to it.
		finish();
	}

	@Override
	protected void onEventData(int what, Object obj) {
		if (what == 774) {
			// The merge runs on its own thread, off the main thread.
			new Thread(new ChannelSyncTask(this, ((ChannelAssortBean) obj).getData())).start();
		}
	}
}
