/*
 * Robolectric tests drive the settings screen by clicking its rows and checking what each click
 * starts, stores or shows. Each test resets the server with AppHost.freshServer, and the @Before
 * step clears the stored user, so a test starts logged out unless it calls logIn. The helpers
 * started and isOn turn the next started intent and a switch's tag into plain values, so
 * navigation and switch checks read the same way across tests. Server answers arrive later, so the
 * tests wait for them with AppHost.settleUntil before asserting.
 */
package com.daldania.community.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daldania.community.AppHost;
import com.daldania.community.R;
import com.daldania.community.common.PushManager;
import com.daldania.community.logic.AppDataCache;
import com.daldania.community.ui.MainActivity;
import com.daldania.community.ui.MainApp;
import com.daldania.community.ui.ReadHistory;
import com.daldania.community.ui.ShareActivity;
import com.daldania.community.ui.login.LoginActivity;
import com.umeng.message.PushAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;

/** Settings: its rows, the push switches (local or 776), pictures on mobile data, font size, logout (778). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * Application context used for intents, preference reads and fresh PushManager and
	 * AppDataCache instances.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void forgetTheStoredUser() {
		// Storing null clears the saved user, so state from an earlier test cannot leave this one
		// logged in.
		AppHost.storeUser(null);
	}

	private void logIn() {
		// A record shaped like a login answer, with a userId, saved as the current user; the tests
		// that need a logged-in screen call this before building or resuming it.
		AppHost.storeUser("{\"result\":1000,\"data\":{\"userId\":\"10001\",\"author\":\"\u5c0f\u660e\"}}");
	}

	private static String started(Activity activity, int row) {
		activity.findViewById(row).performClick();
		Intent intent = AppHost.nextStarted(activity);
		return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction() + " " + intent.getData();
	}

	private static boolean isOn(Activity activity, int switchId) {
		// Switch state is kept in the view's tag; only an Integer 1 reads as on, so any other tag,
		// null included, reads as off.
		return Integer.valueOf(1).equals(activity.findViewById(switchId).getTag());
	}

	@Test
	public void rowsFromTheLeftMenuOpenTheirScreensAndTheUpdateCheckDownloadsTheNewVersion() throws Exception {
		AppHost.freshServer();
		// setup() runs the activity through create, start and resume, so the left-menu views exist
		// before they are clicked.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
		main.findViewById(R.id.setting_item_view).performClick();
		// AppHost.start launches the activity named by the intent that the main screen fired,
		// giving a real settings instance to click through.
		Activity settings = AppHost.start(AppHost.nextStarted(main));
		assertTrue(settings instanceof UserSettingActivity);

		assertEquals(FeedBackActivity.class.getName(), started(settings, R.id.settings_item_feedback));
		assertEquals(ReadHistory.class.getName(), started(settings, R.id.settings_item_read_history));
		assertEquals(ShareActivity.class.getName(), started(settings, R.id.settings_item_share));
		// The user was cleared in @Before, so the logout row acts as a login row here and opens
		// the login screen.
		assertEquals(LoginActivity.class.getName(), started(settings, R.id.logout));
		assertEquals(Intent.ACTION_VIEW + " market://details?id=" + app.getPackageName(),
				started(settings, R.id.settings_item_score));
		// With activity checking on, an intent with no matching activity fails to resolve, so the
		// score row shows a toast instead of leaving; it is switched back off so the later rows
		// can start their screens.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no app store on the device
		settings.findViewById(R.id.settings_item_score).performClick();
		assertEquals("\u672a\u627e\u5230\u5e94\u7528\u5e02\u573a", ShadowToast.getTextOfLatestToast());
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		settings.findViewById(R.id.setting_item_terms).performClick();
		Intent terms = AppHost.nextStarted(settings);
		assertEquals(AboutActivity.class.getName(), terms.getComponent().getClassName());
		assertEquals("\u670d\u52a1\u6761\u6b3e", terms.getStringExtra("user_title"));
		// Both AboutActivity pages are built from the community.api.base system property plus a
		// fixed path, so the expected urls follow that property.
		String pages = System.getProperty("community.api.base") + "/Api/CommunityV1_0/Index/";
		assertEquals(pages + "termsOfService", terms.getStringExtra("url"));
		settings.findViewById(R.id.about).performClick();
		Intent about = AppHost.nextStarted(settings);
		assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
		assertEquals(pages + "about", about.getStringExtra("url"));
		// Fetches the about page from that base for real and checks its heading, so the url handed
		// to the screen must be one the test server serves.
		try (InputStream page = new URL(pages + "about").openStream()) {
			assertTrue(new String(page.readAllBytes(), "UTF-8").contains("<h1>\u5173\u4e8e\u6211\u4eec</h1>"));
		}

		// The silent check on opening finds version 2 above the app's 1: the red dot; a tap offers it.
		AppHost.settleUntil(() -> settings.findViewById(R.id.red_dot_image_view).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, settings.findViewById(R.id.red_dot_image_view).getVisibility());
		settings.findViewById(R.id.settings_item_check_update).performClick();
		// The cast requires the update offer to be an AlertDialog; its title carries the offered
		// version name.
		AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(offer.isShowing());
		assertEquals("\u66f4\u65b0\u7248\u672c:1.1.0", shadowOf(offer).getTitle().toString());
	}

	@Test
	public void pushSwitchesAreLocalWhenLoggedOutAndGoThrough776WhenLoggedIn() throws Exception {
		AppHost.freshServer();
		// Push is enabled before the screen is built, so its first read of the push state finds
		// the message switch on.
		PushAgent.getInstance(app).enable(null);
		ActivityController<UserSettingActivity> controller = Robolectric.buildActivity(UserSettingActivity.class).setup();
		UserSettingActivity settings = controller.get();
		assertTrue(isOn(settings, R.id.settings_item_push_switch));
		assertFalse(isOn(settings, R.id.settings_item_replys_switch));

		// Logged out: the message switch only changes the local flag; the reply switch asks for a login.
		settings.findViewById(R.id.settings_item_push).performClick();
		// A fresh PushManager reads the flag back, so the change is in stored state, not in the
		// screen's own instance.
		assertFalse(new PushManager(app).isMessagePush());
		assertFalse(isOn(settings, R.id.settings_item_push_switch));
		assertFalse(isOn(settings, R.id.settings_item_replys_switch));
		settings.findViewById(R.id.settings_item_replys).performClick();
		// Logged out, the reply row starts the login screen and leaves the stored reply flag off.
		assertEquals(LoginActivity.class.getName(), AppHost.nextStarted(settings).getComponent().getClassName());
		assertFalse(new PushManager(app).isReplyPush());

		// Logged in: each switch asks the server (776), and the answer sets flags and images.
		logIn();
		// The message flag is set directly and the screen paused and resumed, so on resume it
		// reads both the new login and the flag.
		new PushManager(app).setMessagePush(true);
		controller.pause().resume();
		settings.findViewById(R.id.settings_item_replys).performClick();
		// The switch tag changes only once the server answer arrives, so the test waits for it
		// before reading the flags.
		AppHost.settleUntil(() -> isOn(settings, R.id.settings_item_replys_switch));
		assertTrue(new PushManager(app).isReplyPush());
		assertTrue(isOn(settings, R.id.settings_item_push_switch));
		settings.findViewById(R.id.settings_item_push).performClick();
		AppHost.settleUntil(() -> !isOn(settings, R.id.settings_item_push_switch));
		// Turning the message switch off leaves the reply flag and switch on: the two switches are
		// stored separately.
		assertFalse(new PushManager(app).isMessagePush());
		assertTrue(new PushManager(app).isReplyPush());
		assertTrue(isOn(settings, R.id.settings_item_replys_switch));

		// Turning replies on before push is registered registers first, then sends 776.
		settings.findViewById(R.id.settings_item_replys).performClick();
		AppHost.settleUntil(() -> !isOn(settings, R.id.settings_item_replys_switch));
		// Clearing this preference file removes the push registration record, so the next reply
		// click takes the register-first path.
		app.getSharedPreferences("stub_umeng_push", Context.MODE_PRIVATE).edit().clear().commit();
		settings.findViewById(R.id.settings_item_replys).performClick();
		AppHost.settleUntil(() -> isOn(settings, R.id.settings_item_replys_switch));
		assertTrue(new PushManager(app).isReplyPush());
		assertFalse(new PushManager(app).isMessagePush());

		// closed, the screen takes its overlay off the window
		View overlay = ReflectionHelpers.getField(settings, "overlayView");
		assertTrue(AppHost.windows(settings).contains(overlay));
		controller.pause().stop().destroy();
		// After destroy the overlay must be gone from the window list, otherwise the window still
		// holds a view of a dead activity.
		assertFalse(AppHost.windows(settings).contains(overlay));
	}


	@Test
	public void pictureSwitchAndFontSizeAreStored() throws Exception {
		AppHost.freshServer();
		UserSettingActivity settings = Robolectric.setupActivity(UserSettingActivity.class);
		AppDataCache cache = new AppDataCache(app);
		// "1" means pictures load on mobile data; the switch's first state must match the stored
		// value.
		boolean before = "1".equals(cache.getNonWifiLoadImage());
		assertEquals(before, isOn(settings, R.id.settings_item_nw_switch));
		settings.findViewById(R.id.settings_item_nw).performClick();
		assertEquals(!before, "1".equals(cache.getNonWifiLoadImage()));
		assertEquals(!before, isOn(settings, R.id.settings_item_nw_switch));
		// Reads the first broadcast sent, so it relies on this click being the first broadcast of
		// the test.
		assertEquals("com.daldania.community.ACTION_NO_PIC_VALUE_CHANGED",
				shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());

		settings.findViewById(R.id.settings_item_font).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = (ListView) dialog.findViewById(R.id.option_list);
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		// The choice is only stored and the dialog closed once the confirm button is pressed.
		dialog.findViewById(R.id.btn_sure).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("large", cache.getFontSize());
	}

	@Test
	public void logoutClearsTheUser() throws Exception {
		AppHost.freshServer();
		// Logged in before the screen is built, so the button starts with its logout label.
		logIn();
		UserSettingActivity settings = Robolectric.setupActivity(UserSettingActivity.class);
		TextView button = (TextView) settings.findViewById(R.id.logout);
		assertEquals("\u9000\u51fa\u5f53\u524d\u8d26\u53f7", button.getText().toString());
		button.performClick();
		// The label switches to the login text only after the logout finishes, so the test waits
		// on it.
		AppHost.settleUntil(() -> "\u767b\u5f55".contentEquals(button.getText()));
		assertEquals("\u767b\u51fa\u6210\u529f\uff01", ShadowToast.getTextOfLatestToast());
		assertEquals("", MainApp.getPreferences(app).getString("userinfo", ""));
		assertNull(MainApp.userData.getUserId());
		// The shared count in SharedValues must also be back to zero after logout.
		assertEquals(0, com.daldania.community.common.SharedValues.count);
	}
}
