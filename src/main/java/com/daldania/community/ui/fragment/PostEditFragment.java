/*
 * Screen for writing a new thread in a group. The user enters a subject and message and attaches
 * images through a media grid. The send button checks the text and issues request 259, which
 * uploads the fields and the attached files together. Images arrive one at a time in
 * onActivityResult from the picker or camera started by PickImageListener, or as a whole list
 * through onImagesSelected. On success the keyboard is hidden and the fragment finishes; when the
 * view is destroyed, every attached file and thumbnail is deleted.
 */
package com.daldania.community.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import com.umeng.analytics.MobclickAgent;
import com.daldania.community.R;
import com.daldania.community.bean.ImageInfo;
import com.daldania.community.common.DialogActionListener;
import com.daldania.community.common.DialogFactory;
import com.daldania.community.common.ImageListCallback;
import com.daldania.community.common.Listeners;
import com.daldania.community.common.PictureUtils;
import com.daldania.community.common.membergrid.GridItemClickHandler;
import com.daldania.community.common.membergrid.MemberGridController;
import com.daldania.community.ui.MainApp;
import com.daldania.community.ui.ScanPictureActivity;
import com.daldania.community.ui.basic.NetworkFragment;
import com.daldania.community.ui.user.UpdateUserInfoActivity;
import com.daldania.community.ui.view.HCMediaGrid;
import com.daldania.community.ui.view.LoginChecker;
import com.daldania.community.ui.view.MemberGridClickListener;
import com.daldania.community.ui.view.MediaItem;
import com.daldania.community.ui.view.MediaListAdapter;
import com.daldania.community.ui.view.MemberGridLayout;
import com.melverel.healthlibrary.util.AppLogger;
import com.melverel.healthlibrary.util.FileUtils;
import com.melverel.healthlibrary.util.InputMethodUtils;
import com.melverel.healthlibrary.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PostEditFragment extends NetworkFragment implements
		View.OnClickListener, DialogActionListener, ImageListCallback,
		GridItemClickHandler {

	private ScrollView scrollView;

	private EditText subjectEdit;

	public EditText messageEdit;

	private String groupId;

	/**
	 * Set by PickImageListener just before the picker or camera starts, and read back in
	 * onActivityResult to find where the image was saved.
	 */
	Intent pendingIntent;

	/**
	 * Created in onViewCreated and given to the grid as its item provider; its items are what gets
	 * uploaded and later deleted.
	 */
	protected MediaListAdapter mediaAdapter;

	protected int pendingCount;

	/**
	 * Created in onActivityCreated and set to null in onDestroyView, along with clearing
	 * pendingText and pendingCount.
	 */
	protected StringBuilder builder;

	protected String pendingText;

	private HCMediaGrid mediaGrid;

	public static PostEditFragment newInstance(final String groupId) {
		PostEditFragment postFragment = new PostEditFragment();
		Bundle bundle = new Bundle();
		bundle.putString("groupId", groupId);
		postFragment.setArguments(bundle);
		return postFragment;
	}

	@Override
	protected final void onRequestSuccess(final int requestCode,
			final Object data) {
		super.onRequestSuccess(requestCode, data);
		// Only the thread post request closes the screen; other codes get nothing beyond the
		// superclass call.
		switch (requestCode) {
		case 259:
			dismissProgress();
			showToast(getStringRes(R.string.send_thread_success));
			InputMethodUtils.hideSoftInput(getActivity(), getView().getWindowToken());
			finishFragment();
			break;
		default:
			break;
		}
	}

	@Override
	public final void onPositiveClick(final DialogInterface dialog) {
		dialog.dismiss();
		// Reached from the confirm dialog that onClick shows when the user's notChange flag is 0.
		startActivity(UpdateUserInfoActivity.createIntent(getActivity(), 0));

		// 调用修改个人信息界面

	}

	@Override
	public final void onImagesSelected(final ArrayList<ImageInfo> images) {
		// The incoming list replaces the current selection rather than adding to it, so a null or
		// empty list clears the grid.
		mediaAdapter.getItems().clear();
		if (images != null && !images.isEmpty()) {
			for (final ImageInfo img : images) {
				final String path = img.getUri();

				final File file = new File(path);
				AppLogger.info("PostFragment", "path = " + path);
				// Stores the trimmed path but takes size and name from the untrimmed one;
				// File.length gives 0 for a missing file. The column count is updated only when
				// the adapter accepts the item.
				if (mediaAdapter.addItem(path.trim(), new File(path).length(),
						file.getName())) {
					mediaGrid.updateColumnCount();
				}
			}
		}
		// Refreshing after the loop makes the grid show the new list even when nothing was added.
		mediaGrid.refresh();
		mediaGrid.updateColumnCount();
	}

	@Override
	protected final void onRequest(final Object... data) {
		final int type = (Integer) data[0];
		// The upload progress dialog is shown for any type, but only 259 starts a request;
		// onRequestFailed or the 259 success case dismisses it.
		showProgress(getStringRes(R.string.progress_upload));

		switch (type) {
		case 259:
			final HashMap<String, String> params = buildParams(
					259, "2");
			params.put("groupId", groupId);
			params.put("subject", subjectEdit.getText().toString().trim());
			params.put("message", messageEdit.getText().toString().trim());

			MediaItem[] items = null;
			if (mediaAdapter != null) {
				List<MediaItem> mediaItems = mediaAdapter.getItems();
				if (mediaItems != null && !mediaItems.isEmpty()) {
					items = mediaItems.toArray(new MediaItem[mediaItems.size()]);
				}
			}
			List<String> filesPath = new ArrayList<String>();
			// Only items in state 0 are uploaded; for example, three items in states 0, 1 and 0
			// send two files.
			if (items != null && items.length > 0) {
				for (int i = 0; i < items.length; i++) {
					if (items[i].getState() == 0) {
						filesPath.add(items[i].getPath());
					}
				}
			}
			// All paths go in one upload under the attachment[] field, together with groupId,
			// subject and message.
			getRequestHelper().uploadFiles(
					params,
					filesPath.toArray(new String[filesPath.size()]),
					"attachment[]");
			break;
		default:
			break;
		}
	}

	@Override
	public final boolean handleItemClick(final MemberGridController controller,
			final int position, final View view, final Object object) {
		// Only positions 0 and 3 are handled, and the method returns false in every case.
		if (position == 0) {
			// choose album or camera
			final FragmentActivity activity = getActivity();
			final AlertDialog.Builder builder = new AlertDialog.Builder(
					activity);
			builder.setTitle(R.string.menu_picture);
			builder.setItems(R.array.picture_entrance,

					new PickImageListener(this));
			builder.show();
		} else if (position == 3) {
			// start preview activity
			final List<MediaItem> list = mediaAdapter.getItems();
			final MediaItem item = (MediaItem) object;
			if (item != null && list != null && !list.isEmpty()) {
				final ArrayList<ImageInfo> infos = new ArrayList<ImageInfo>();
				int index = 0;
				// Copies every item into an ImageInfo and finds the tapped one by reference; if it
				// is not in the list, the preview opens at index 0.
				for (int i = 0; i < list.size(); i++) {
					final MediaItem cur = list.get(i);
					final ImageInfo info = new ImageInfo();
					info.setFileName(cur.getCoverUrl());
					info.setLength(cur.getSize());
					info.setServerUrl(cur.getUrl());
					info.setThumbUri(cur.getThumbPath());
					info.setType(cur.getState());
					info.setUri(cur.getPath());
					infos.add(info);
					if (item == cur) {
						index = i;
					}
				}

				// Request code 1 is not among the codes onActivityResult handles, so the preview's
				// result is not processed here.
				startActivityForResult(ScanPictureActivity.createIntent(
						getActivity(), infos, index, true),
						1);
			}
		}
		return false;
	}

	@Override
	protected final void onRequestFailed(final int requestCode,
			final Object object) {
		super.onRequestFailed(requestCode, object);
		// Runs for any failed request code and closes the dialog opened in onRequest.
		dismissProgress();
		showToast(getStringRes(R.string.send_thread_failed));
	}

	@Override
	public final void onNegativeClick(final DialogInterface dialog) {
		dialog.dismiss();
	}

	@Override
	public final void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		builder = new StringBuilder();
	}

	@Override
	public final void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Codes 0 and 3 are the picker and the camera started by PickImageListener.
			case 0:
			case 3:
				try {
					final String sourcePath = PictureUtils.retrievePath(
							getActivity(), pendingIntent, data);
					if (StringUtils.isEmpty(sourcePath)
							|| !new File(sourcePath).exists()) {
						AppLogger.warn("PostFragment",
								"sourcePath empty or not exists.");
						break;
					}
					// The image is copied to a new file, and the grid keeps the copy's path while
					// the display name comes from the source file.
					final String path = PictureUtils.copyImageToNewFile(
							getActivity(), sourcePath);
					if (StringUtils.isEmpty(path)
							|| !new File(path).exists()) {
						AppLogger.warn("PostFragment",
								"path empty or not exists.");
						break;
					}

					final File file = new File(sourcePath);
					AppLogger.info("PostFragment", "path = " + path);
					if (mediaAdapter.addItem(path.trim(), new File(path)
							.length(), file.getName())) {
						mediaGrid.updateColumnCount();
					}
					// A camera capture's source file is deleted once copied; a picked image's
					// source is left in place.
					if (requestCode == 3) {
						FileUtils.deleteFile(sourcePath);
					}
				} catch (final Exception e) {
					// Any exception is only printed, and the picked image is dropped.
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public final void onClick(final View view) {
		switch (view.getId()) {
		case R.id.imgbtn_title_left:
			InputMethodUtils.hideSoftInput(getActivity(), getView().getWindowToken());
			finishFragment();
			break;
		case R.id.btn_title_right:
			if (LoginChecker.checkLoginAndRedirect(getActivity())) {

				// After the login check, the checks run in order: the profile flag, then a title
				// of 1 to 80 characters, then a message of 10 to 1000 characters, all measured
				// after trimming. For example, a 12-character title with a 9-character message
				// shows the content toast and sends nothing.
				String content = messageEdit.getText().toString().trim();
				String title = subjectEdit.getText().toString().trim();

				if (MainApp.userData.getNotChange() == 0) {
					DialogFactory
							.showConfirmDialog(getActivity(),
									super.getStringRes(R.string.user_center_common_mobile_not_change_tip),
									super.getStringRes(R.string.tip_title),
									super.getStringRes(R.string.cancel), this);

				} else if (StringUtils.isEmpty(title) || 1 > title.length()) {
					super.showToastRes(R.string.write_post_title);
				} else if (80 < title.length()) {
					super.showToastRes(R.string.write_post_title_overflow);
				} else if (StringUtils.isEmpty(content) || 10 > content.length()) {
					super.showToastRes(R.string.write_post_content);
				} else if (1000 < content.length()) {
					super.showToastRes(R.string.write_post_content_overflow);
				} else {
					// Uses the same 259 code that onRequest and onRequestSuccess handle.
					sendRequest(259);

				}
			}
			break;

		default:
			break;
		}

	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// groupId stays null when the argument is missing.
		if (bundle != null && bundle.containsKey("groupId")) {
			groupId = bundle.getString("groupId");
		}

	}

	@Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_activity_write_new_thread,
				container, false);
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// cache information
		pendingText = null;
		pendingCount = 0;
		builder = null;

		// Deletes the file and thumbnail of every attached item, so nothing at those paths can be
		// relied on once the view is gone.
		if (mediaAdapter != null) {
			List<MediaItem> items = mediaAdapter.getItems();
			if (items != null && !items.isEmpty()) {
				for (MediaItem item : items) {
					FileUtils.deleteFile(item.getPath());
					FileUtils.deleteFile(item.getThumbPath());
				}
			}
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PostFragment");
	}

	@Override
	public final void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("PostFragment");
	}

	@Override
	public final void onViewCreated(final View view,
			final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		setTitle(super.getStringRes(R.string.write_new_thread));
		titleBar.setRightBgButton(super.getStringRes(R.string.write_send_thread), R.drawable.selector_title_right_blue_btn);
		titleBar.setRightButton(this);
		titleBar.setLeftButton(this);

		mediaGrid = (HCMediaGrid) view.findViewById(R.id.mediaGrid);
		scrollView = (ScrollView) view.findViewById(R.id.scrollView);
		subjectEdit = (EditText) view.findViewById(R.id.subjectEdit);
		messageEdit = (EditText) view.findViewById(R.id.messageEdit);

		mediaAdapter = new MediaListAdapter(getActivity());

		mediaGrid.enableUnboundedHeight();
		mediaGrid.setViewFactory(new MemberGridLayout());

		// The grid reads its items from mediaAdapter and sends clicks through a
		// MemberGridClickListener that is given this fragment as its GridItemClickHandler.
		final MemberGridClickListener gridHandler = new MemberGridClickListener(
				getActivity(), mediaGrid, mediaAdapter, this);
		mediaGrid.setItemClickHandler(gridHandler);
		mediaGrid.setItemProvider(mediaAdapter);
		mediaGrid.setViewType(1);
		// Registers this fragment as the ImageListCallback so that onImagesSelected receives whole
		// image selections.
		Listeners.setImageListCallback(this);
	}
}
