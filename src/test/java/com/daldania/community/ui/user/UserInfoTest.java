/*
 * Robolectric tests drive the profile screen for the logged-in user, for another user and for a
 * user the server does not know. The @Before step marks external storage mounted and saves a user
 * with a nickname, gender "1", age "28" and notChange 0, so each test starts from that profile.
 * The avatar path runs from a chooser, through an album result holding a real JPEG from picture,
 * to a crop intent whose result starts the upload and save. The helper choose picks a dialog row
 * and confirms it when the dialog has a confirm button, and storedUser exposes the saved record so
 * the tests can wait on its contents.
 */
package com.daldania.community.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daldania.community.AppHost;
import com.daldania.community.R;
import com.daldania.community.ui.MainActivity;
import com.daldania.community.ui.MainApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** User info: own profile, avatar (826 then 819), gender, nickname and age (819), another user's (775). */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {
	/**
	 * Application context used for intents, the cache directory and the saved preferences.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void logIn() {
		// Storage is reported as mounted, so code that checks the storage state before writing
		// picture files finds it available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// notChange 0 lets the nickname be changed once; after the change it becomes 1 and the
		// name row refuses.
		AppHost.storeUser("{\"result\":1000,\"data\":{\"userId\":\"10001\","
				+ "\"author\":\"\u5c0f\u660e\",\"gender\":\"1\",\"age\":\"28\",\"signature\":\"hi\",\"notChange\":0}}");
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private String storedUser() {
		// The saved user record as JSON under "userinfo", or an empty string when none is saved;
		// tests wait on substrings of it.
		return MainApp.getPreferences(app).getString("userinfo", "");
	}

	/** A picture file such as the album or camera would hand back. */
	private static File picture(File file) throws Exception {
		// A 300 by 200 image filled with one colour and written as a JPEG at quality 90,
		// overwriting the file, so the screen has a readable picture to crop.
		Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff3366cc);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	private static void choose(int position) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = (ListView) dialog.findViewById(R.id.option_list);
		// Clicks the row at that position as if tapped, with the position also used as its id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		View sure = dialog.findViewById(R.id.btn_sure);
		// Some selection dialogs act on the row click alone and have no confirm button, so the
		// press is skipped when it is absent.
		if (sure != null) {
			sure.performClick();
		}
	}

	@Test
	public void ownProfileFromTheLeftMenuTakesAnAlbumPictureAsAvatar() throws Exception {
		AppHost.freshServer();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
				new Intent(app, MainActivity.class)).setup();
		// Waits until the main screen's startup has rewritten the saved user with umengDeviceInfo,
		// so later checks on the record do not race that write.
		AppHost.settleUntil(() -> storedUser().contains("umengDeviceInfo"));
		main.get().findViewById(R.id.left_login_layout).performClick();
		Intent open = AppHost.nextStarted(main.get());
		UserInfoActivity info = (UserInfoActivity) AppHost.start(open);
		assertEquals("\u5c0f\u660e", text(info, R.id.user_name_text));
		assertEquals("\u7537", text(info, R.id.sex_text));
		assertEquals("28", text(info, R.id.age));

		info.findViewById(R.id.user_avatar_row).performClick();
		// Row 0 of the avatar dialog leads to the picker, which arrives as a chooser intent.
		choose(0);
		Intent pick = AppHost.nextStarted(info);
		assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
		File photo = picture(new File(app.getCacheDir(), "album.jpg"));
		// Hands the picture back as the album result; the screen answers by asking for a crop.
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		Intent crop = AppHost.nextStarted(info);
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop is asked for an output 150 pixels wide.
		assertEquals(150, crop.getIntExtra("outputX", 0));
		// A successful crop result with no data starts the upload; the wait ends once the saved
		// record holds an /upload/ path.
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
		AppHost.settleUntil(() -> storedUser().contains("/upload/"));
		assertEquals("\u8d44\u6599\u5df2\u4fdd\u5b58", ShadowToast.getTextOfLatestToast());
		String avatar = MainApp.userData.getAvatar();
		// The avatar url must point at the local test server under /upload/; the message shows the
		// actual url if it does not.
		assertTrue(avatar, avatar.startsWith("http://127.0.0.1:") && avatar.contains("/upload/"));

		// Back finishes the screen and leaves result code 33 for the screen that opened it.
		info.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(info.isFinishing());
		assertEquals(33, shadowOf(info).getResultCode());
	}

	@Test
	public void genderNicknameAndAgeAreCheckedAndSaved() throws Exception {
		AppHost.freshServer();
		ActivityController<UserInfoActivity> controller = Robolectric.buildActivity(UserInfoActivity.class,
				UserInfoActivity.createIntent(app)).setup();
		UserInfoActivity info = controller.get();

		info.findViewById(R.id.user_sex_row).performClick();
		// Row 2 of the gender dialog stores gender "2", and the displayed text updates once the
		// save answer arrives.
		choose(2);
		AppHost.settleUntil(() -> storedUser().contains("\"gender\":\"2\""));
		assertEquals("\u5973", text(info, R.id.sex_text));

		info.findViewById(R.id.user_name_row).performClick();
		Intent edit = AppHost.nextStarted(info);
		// The name row opens the editor with type 0.
		assertEquals(0, edit.getIntExtra("type", -1));
		UpdateUserInfoActivity name = (UpdateUserInfoActivity) AppHost.start(edit);
		EditText field = (EditText) name.findViewById(R.id.ed_user_info);
		assertEquals("\u5c0f\u660e", field.getText().toString());
		// The counter shows how much more may be typed for the current nickname; with 20 letters
		// it reads 0.
		assertEquals("16", text(name, R.id.tv_count));
		// Refused input: empty, the unchanged nickname with a trailing space, which shows the text
		// is trimmed before comparing, and text with markup characters.
		String[][] refused = { { "", "\u6635\u79f0\u4e0d\u80fd\u4e3a\u7a7a" }, { "\u5c0f\u660e ", "\u6635\u79f0\u6ca1\u6709\u4fee\u6539" },
				{ "a<b>", "\u6635\u79f0\u4e0d\u5408\u6cd5" } };
		for (String[] c : refused) {
			field.setText(c[0]);
			name.findViewById(R.id.btn_title_right).performClick();
			assertEquals(c[1], ShadowToast.getTextOfLatestToast());
		}
		// 25 letters are cut to 20 by the field's length limit.
		field.setText("abcdefghijklmnopqrstuvwxy");
		assertEquals(20, field.length());
		assertEquals("0", text(name, R.id.tv_count));
		// Once full, text inserted at the start is dropped too, so the length stays at 20.
		field.getText().insert(0, "zz"); // typed before the text, at the limit
		assertEquals(20, field.length());
		field.setText("\u5927\u660e");
		name.findViewById(R.id.btn_title_right).performClick();
		// A changed nickname needs confirming in a dialog before it is sent.
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		AppHost.settleUntil(name::isFinishing);
		assertEquals("\u5927\u660e", MainApp.userData.getAuthor());
		assertEquals(1, MainApp.userData.getNotChange());
		AppHost.login("13800000001"); // logged in again, the nickname stays set
		// notChange is still 1 after a fresh login, so the saved record keeps the one change
		// already made.
		assertEquals(1, MainApp.userData.getNotChange());

		// Pausing and resuming makes the screen read the saved user again.
		controller.pause().resume();
		assertEquals("\u5927\u660e", text(info, R.id.user_name_text));
		info.findViewById(R.id.user_name_row).performClick();
		// A second nickname change starts no editor and only shows a toast.
		assertNull(AppHost.nextStarted(info));
		assertEquals("\u7528\u6237\u6635\u79f0\u5df2\u7ecf\u4fee\u6539\u8fc7\uff0c\u4e0d\u80fd\u518d\u6b21\u4fee\u6539",
				ShadowToast.getTextOfLatestToast());

		info.findViewById(R.id.user_age_row).performClick();
		UpdateUserInfoActivity age = (UpdateUserInfoActivity) AppHost.start(AppHost.nextStarted(info));
		EditText ageField = (EditText) age.findViewById(R.id.ed_age);
		// An age of 100 is refused, only whitespace is refused as empty, and " 7" is accepted and
		// stored trimmed as "7".
		ageField.setText("100");
		age.findViewById(R.id.btn_title_right).performClick();
		assertEquals("\u5e74\u9f84\u4e0d\u80fd\u8d85\u8fc799", ShadowToast.getTextOfLatestToast());
		ageField.setText("  ");
		age.findViewById(R.id.btn_title_right).performClick();
		assertEquals("\u5e74\u9f84\u4e0d\u80fd\u4e3a\u7a7a", ShadowToast.getTextOfLatestToast());
		ageField.setText(" 7");
		age.findViewById(R.id.btn_title_right).performClick();
		AppHost.settleUntil(age::isFinishing);
		assertEquals("7", MainApp.userData.getAge());
	}

	@Test
	public void anotherUsersProfileComesFrom775AndCannotBeEdited() throws Exception {
		AppHost.freshServer();
		UserInfoActivity other = (UserInfoActivity) AppHost.start(UserInfoActivity.createOtherUserIntent(app, "10002"));
		View loading = other.findViewById(R.id.userinfo_progressly);
		// The loading view goes away once the answer for user 10002 arrives.
		AppHost.settleUntil(() -> loading.getVisibility() == View.GONE);
		assertEquals("\u8dd1\u8005\u963f\u6770", text(other, R.id.user_name_text));
		assertEquals("32", text(other, R.id.age));
		other.findViewById(R.id.user_name_row).performClick();
		other.findViewById(R.id.user_avatar_row).performClick();
		// Another user's rows start no screen and open no dialog, so the profile cannot be edited.
		assertNull(AppHost.nextStarted(other));
		assertNull(ShadowDialog.getLatestDialog());

		UserInfoActivity unknown = (UserInfoActivity) AppHost.start(UserInfoActivity.createOtherUserIntent(app, "99999"));
		View failed = unknown.findViewById(R.id.progress_warn_lin);
		// For user 99999 the warning panel shows, the progress panel hides and no name is filled
		// in.
		AppHost.settleUntil(() -> failed.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, failed.getVisibility());
		assertEquals(View.GONE, unknown.findViewById(R.id.progress_lin).getVisibility());
		assertEquals("", text(unknown, R.id.user_name_text));

		// Own profile: a picture whose crop is cancelled uploads nothing.
		UserInfoActivity own = (UserInfoActivity) AppHost.start(UserInfoActivity.createIntent(app));
		own.findViewById(R.id.user_avatar_row).performClick();
		choose(0);
		Intent pick = AppHost.nextStarted(own);
		File photo = picture(new File(app.getCacheDir(), "album.jpg"));
		shadowOf(own).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		Intent crop = AppHost.nextStarted(own);
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// A cancelled crop must start no upload.
		shadowOf(own).receiveResult(crop, Activity.RESULT_CANCELED, null);
		// Nothing visible changes on a cancelled crop, so the test waits a fixed 500 ms before
		// checking that nothing was saved.
		AppHost.settle(500);
		// The saved record keeps the original nickname and has no avatar key at all.
		assertTrue(storedUser().contains("\"author\":\"\u5c0f\u660e\"") && !storedUser().contains("avatar"));
	}

	/** Nothing in the app starts the user centre (the left menu carries its rows); started here as its rows would be. */
	@Test
	public void userCentreShowsTheUserAndUnreadBadgeAndItsRowsOpenTheirScreens() throws Exception {
		// Both unread counts start at "0", so the badge is hidden when the screen opens.
		MainApp.getPreferences(app).putString("unread_post", "0");
		MainApp.getPreferences(app).putString("unreadSystem", "0");
		ActivityController<UserCenterActivity> controller = Robolectric.buildActivity(UserCenterActivity.class).setup();
		UserCenterActivity centre = controller.get();
		assertEquals("\u5c0f\u660e", text(centre, R.id.name));
		assertEquals(View.GONE, centre.findViewById(R.id.badge).getVisibility());
		java.util.HashMap<String, String> push = new java.util.HashMap<String, String>();
		push.put("unread", "{\"post\":2,\"system\":0}");
		// An unread message with two unread posts; idling the main looper runs the queued UI
		// update that shows the badge.
		new com.daldania.community.common.PushManager(app).handleUnreadUpdate(push);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, centre.findViewById(R.id.badge).getVisibility());

		int[] rows = { R.id.user_info_item, R.id.user_mycollect_item, R.id.user_mydiscus_item, R.id.user_message_item,
				R.id.user_feedback_item, R.id.user_share_item, R.id.user_setting_item };
		// Three rows open the same MyMessage screen; each pairs with the row at the same index in
		// rows.
		String[] screens = { UserInfoActivity.class.getName(), "com.daldania.community.ui.MyMessage",
				"com.daldania.community.ui.MyMessage", "com.daldania.community.ui.MyMessage",
				FeedBackActivity.class.getName(), "com.daldania.community.ui.ShareActivity",
				UserSettingActivity.class.getName() };
		for (int i = 0; i < rows.length; i++) {
			centre.findViewById(rows[i]).performClick();
			assertEquals(screens[i], AppHost.nextStarted(centre).getComponent().getClassName());
		}
		centre.findViewById(R.id.user_score_item).performClick();
		assertEquals("market://details?id=" + app.getPackageName(), AppHost.nextStarted(centre).getDataString());
		// With activity checking on, the market intent has no target, so the score row shows a
		// toast instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no app store on the device
		centre.findViewById(R.id.user_score_item).performClick();
		assertEquals("\u672a\u627e\u5230\u5e94\u7528\u5e02\u573a", ShadowToast.getTextOfLatestToast());
	}
}
