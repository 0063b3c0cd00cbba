package com.daldania.community.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldania.community.AppHost;
import com.daldania.community.R;
import com.daldania.community.logic.data.PostDetailListData;
import com.daldania.community.ui.GroupDetail;
import com.daldania.community.ui.MainApp;
import com.daldania.community.ui.Post;
import com.daldania.community.ui.ScanPictureActivity;
import com.daldania.community.ui.login.LoginActivity;
import com.daldania.community.ui.user.UpdateUserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * The post editor of a group: the login and nickname it needs, the title and text limits, pictures
 * from the album or the camera in the grid, previewed and deleted in the viewer, and the publish
 * (259) whose post then shows in the group.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostEditTest {
	/**
	 * The device's media provider as far as the camera intent reaches it: on this platform starting
	 * a capture with a file output has the output scanned (MediaStore.scanFile); the scan leaves it
	 * the picture's file, as on the platform versions the app targets.
	 */
	public static class MediaScan extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public boolean onCreate() {
			// Returning true lets the provider count as started.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * One authority is used both to register the documents provider and to build the picked
	 * document URIs, so the two must match.
	 */
	static final String DOWNLOADS = "com.android.providers.downloads.documents";

	/**
	 * User 10001 logged in (nickname set or not) or nobody; the device's storage, media scanner and
	 * the documents provider of its downloads.
	 */
	static void login(boolean loggedIn, boolean nicknameSet) throws Exception {
		AppHost.freshServer();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device's storage, where the camera writes
		// Registered under MediaStore.AUTHORITY so that the scan the camera intent triggers
		// reaches MediaScan.
		Robolectric.buildContentProvider(MediaScan.class).create(MediaStore.AUTHORITY);
		ResolveInfo downloads = new ResolveInfo();
		downloads.providerInfo = new ProviderInfo();
		downloads.providerInfo.authority = DOWNLOADS;
		// A provider registered for DocumentsContract.PROVIDER_INTERFACE lets URIs under DOWNLOADS
		// count as document URIs.
		Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), downloads);
		AppHost.storeUser(loggedIn ? "{\"result\":1000,\"data\":{\"userId\":\"10001\"}}" : null);
		MainApp.userData.setNotChange(nicknameSet ? 1 : 0);
	}

	/** The editor of the group as the group screen opens it. */
	static Activity open(String groupId, boolean loggedIn, boolean nicknameSet) throws Exception {
		login(loggedIn, nicknameSet);
		return AppHost.start(Post.newIntent(RuntimeEnvironment.getApplication(), groupId));
	}

	static void write(Activity editor, String title, String text) {
		((EditText) editor.findViewById(R.id.subjectEdit)).setText(title);
		((EditText) editor.findViewById(R.id.messageEdit)).setText(text);
	}

	static void publish(Activity editor) {
		editor.findViewById(R.id.btn_title_right).performClick();
	}

	/** A small picture file as the album or the camera leaves it. */
	static File picture(File file, int color) throws Exception {
		// A 40×30 bitmap is enough to be a real, decodable JPEG.
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		ExifInterface exif = new ExifInterface(file.getPath()); // as a camera writes it
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));
		exif.saveAttributes();
		return file;
	}

	static GridView grid(Activity editor) {
		return (GridView) editor.findViewById(R.id.mediaGrid);
	}

	/** The picture cells of the grid (type 3); the add cell is type 0. */
	static int pictures(Activity editor) {
		GridView grid = grid(editor);
		int count = 0;
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Only type 3 cells count. The add cell (type 0) is left out.
			count += grid.getAdapter().getItemViewType(i) == 3 ? 1 : 0;
		}
		return count;
	}

	static boolean hasAddCell(Activity editor) {
		GridView grid = grid(editor);
		int last = grid.getAdapter().getCount() - 1;
		// The last >= 0 check guards an empty adapter. The add cell, when present, is always the
		// last cell.
		return last >= 0 && grid.getAdapter().getItemViewType(last) == 0;
	}

	static void clickCell(Activity editor, int position) throws Exception {
		GridView grid = grid(editor);
		// Settling first lets the grid lay out its children. The child index is then relative to
		// the first visible position.
		AppHost.settle(100);
		grid.performItemClick(grid.getChildAt(position - grid.getFirstVisiblePosition()), position, 0);
	}

	/**
	 * The add cell, then album (0) or camera (1) in the chooser; answers the picker with the
	 * picture, from the album as a file or (download) as a downloads document named by its path.
	 */
	static void addPicture(Activity editor, int choice, int color, boolean download) throws Exception {
		// The add cell is the last cell of the grid.
		clickCell(editor, grid(editor).getAdapter().getCount() - 1);
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		Shadows.shadowOf(chooser).clickOnItem(choice);
		Intent picker = Shadows.shadowOf(editor).getNextStartedActivityForResult().intent;
		AppHost.settle(300); // the user picks or takes the picture
		if (choice == 0) {
			assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
			File file = picture(new File(editor.getCacheDir(), "album" + color + ".jpg"), color);
			// For a download the file path becomes the document id after "raw:", so the app has to
			// resolve the path from the document URI.
			Shadows.shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(download
					? DocumentsContract.buildDocumentUri(DOWNLOADS, "raw:" + file.getPath()) : Uri.fromFile(file)));
		} else {
			assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, picker.getAction());
			// The camera writes to the app's EXTRA_OUTPUT, and with an output set its result
			// carries no data.
			Uri output = picker.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			picture(new File(output.getPath()), color);
			Shadows.shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, null);
		}
		AppHost.settle(100);
	}

	@Test
	public void picturesFromAlbumAndCameraArePreviewedDeletedAndPublishedIntoTheGroup() throws Exception {
		login(true, true);
		Activity group = AppHost.start(GroupDetail.createIntent(RuntimeEnvironment.getApplication(), "11"));
		AppHost.settleUntil(() -> GroupDetailTest.posts(group).size() > 0);
		group.findViewById(R.id.post_button).performClick();
		Activity editor = AppHost.start(AppHost.nextStarted(group));
		assertEquals("\u53d1\u65b0\u5e16", ((TextView) editor.findViewById(R.id.tv_title_middle)).getText().toString());
		assertTrue(hasAddCell(editor));
		addPicture(editor, 0, Color.RED, false);
		addPicture(editor, 1, Color.GREEN, false);
		assertEquals(2, pictures(editor));
		assertTrue(hasAddCell(editor));
		addPicture(editor, 0, Color.BLUE, true);
		assertEquals(3, pictures(editor));
		assertFalse(hasAddCell(editor)); // at most three pictures

		// the second picture opens the viewer in delete mode; deleting it hands back the rest
		clickCell(editor, 1);
		Intent preview = Shadows.shadowOf(editor).getNextStartedActivityForResult().intent;
		assertEquals(ScanPictureActivity.class.getName(), preview.getComponent().getClassName());
		// Index 1 is the second picture, the one clicked.
		assertEquals(1, preview.getIntExtra("current_index", -1));
		assertEquals(3, ((ArrayList<?>) preview.getSerializableExtra("image_path")).size());
		Activity viewer = AppHost.start(preview);
		// Deleting it and pressing back returns the remaining two pictures to the editor.
		viewer.findViewById(R.id.btn_title_right).performClick();
		viewer.onBackPressed();
		AppHost.settle(100);
		assertEquals(2, pictures(editor));
		// Below three pictures the add cell comes back.
		assertTrue(hasAddCell(editor));

		// The spaces around the title are trimmed: the group later shows "Morning run".
		write(editor, "  Morning run  ", "Ran five kilometres along the river today.");
		publish(editor);
		// A successful publish finishes the editor.
		AppHost.settleUntil(() -> editor.isFinishing());
		assertEquals("\u5e16\u5b50\u5df2\u53d1\u5e03", ShadowToast.getTextOfLatestToast());

		// back in the group, a pull shows the new post first, with its two pictures
		ListView list = GroupDetailTest.list(group);
		list.setSelection(0);
		AppHost.settle(300);
		// The new post only reaches the group's list after a pull-down refresh.
		ChannelFeedTest.pullDown(list, 400);
		AppHost.settleUntil(() -> "Morning run".equals(GroupDetailTest.posts(group).get(0).getSubject()));
		PostDetailListData.CommentData first = GroupDetailTest.posts(group).get(0);
		assertEquals("Morning run", first.getSubject());
		assertEquals("Ran five kilometres along the river today.", first.getContent());
		assertEquals(2, first.getAttachment().size());
		assertEquals(View.VISIBLE, GroupDetailTest.row(group, first.getPostId()).findViewById(R.id.single_pic_view).getVisibility());
	}

	@Test
	public void publishNeedsLoginANicknameAndTitleAndTextInTheirLimits() throws Exception {
		// Without a login, publishing starts the login screen.
		Activity editor = open("11", false, true);
		write(editor, "Morning run", "Ran five kilometres along the river today.");
		publish(editor);
		assertEquals(LoginActivity.class.getName(), AppHost.nextStarted(editor).getComponent().getClassName());

		// Logged in but without a nickname, publishing opens the nickname dialog.
		editor = open("11", true, false);
		write(editor, "Morning run", "Ran five kilometres along the river today.");
		publish(editor);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("\u53d1\u5e16\u524d\u8bf7\u5148\u8bbe\u7f6e\u6635\u79f0\uff0c\u6635\u79f0\u53ea\u80fd\u8bbe\u7f6e\u4e00\u6b21\u3002",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
		android.widget.Button positive = (android.widget.Button) ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton);
		assertEquals("\u8bbe\u7f6e\u6635\u79f0", positive.getText().toString());
		positive.performClick();
		assertEquals(UpdateUserInfoActivity.class.getName(), AppHost.nextStarted(editor).getComponent().getClassName());

		editor = open("11", true, true);
		// Each case breaks one limit. An 81-character title is refused. " 123456789 " is 11
		// characters but only 9 after trimming, and it is refused, so trimming comes before the
		// minimum check. 1001 characters of text are refused.
		String[][] cases = {
				{ "   ", "Ran five kilometres along the river today.", "\u8bf7\u8f93\u5165\u6807\u9898" },
				{ new String(new char[81]).replace('\0', 'x'), "Ran five kilometres.", "\u6807\u9898\u6700\u591a80\u5b57" },
				{ "Morning run", " 123456789 ", "\u6b63\u6587\u81f3\u5c1110\u4e2a\u5b57" },
				{ "Morning run", new String(new char[1001]).replace('\0', 'y'), "\u6b63\u6587\u6700\u591a1000\u5b57" } };
		for (String[] c : cases) {
			write(editor, c[0], c[1]);
			publish(editor);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		// No case gets past the checks: the editor stays open and nothing is started.
		assertFalse(editor.isFinishing());
		assertNull(AppHost.nextStarted(editor));
	}

	@Test
	public void aFailedPublishKeepsTheEditorOpen() throws Exception {
		Activity editor = open("99", true, true);
		// An 80-character title and a 10-character text sit exactly at the limits, so the failure
		// comes from the publish and not from the checks.
		write(editor, new String(new char[80]).replace('\0', 't'), new String(new char[10]).replace('\0', 'c'));
		publish(editor);
		AppHost.settleUntil(() -> "\u5e16\u5b50\u53d1\u5e03\u5931\u8d25".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("\u5e16\u5b50\u53d1\u5e03\u5931\u8d25", ShadowToast.getTextOfLatestToast());
		assertFalse(editor.isFinishing());

		// the title bar's back leaves the editor
		editor.findViewById(R.id.imgbtn_title_left).performClick();
		assertTrue(editor.isFinishing());
	}
}
