/*
 * Shows a user's profile and lets the logged-in user edit it. onCreate reads the "user_id" and
 * "is_other" extras. onResume then either requests another user's profile with event 775 or fills
 * the fields from the cached "userinfo" JSON. Work goes through dispatchEvent: onVarargEvent
 * builds the parameters for events 775, 819 (change gender or avatar) and 826 (upload a picture),
 * onEventData handles replies whose result is 1000, and onEventDataAlt sets the failure UI. An
 * avatar change runs picker result 21, then crop 22, then upload 826, then update 819, and a
 * successful 819 writes the changed profile back to preferences.
 */
package com.daldania.community.ui.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldania.community.R;
import com.daldania.community.bean.UserInfo;
import com.daldania.community.common.DialogFactory;
import com.daldania.community.common.ErrorCodeHandler;
import com.daldania.community.common.PictureUtils;
import com.daldania.community.common.RequestSigner;
import com.daldania.community.ui.MainApp;
import com.daldania.community.ui.basic.BaseFragmentActivity;
import com.daldania.community.ui.view.Progressly;
import com.daldania.community.ui.view.UserIcon;
import com.melverel.healthlibrary.bean.BaseBean;
import com.melverel.healthlibrary.prefs.PreferenceStore;
import com.melverel.healthlibrary.util.AppLogger;
import com.melverel.healthlibrary.util.DialogUtils;
import com.melverel.healthlibrary.util.HttpRequestTask;
import com.melverel.healthlibrary.util.JSONHelper;
import com.melverel.healthlibrary.util.StringUtils;

import java.io.File;
import java.util.HashMap;

public class UserInfoActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

	/**
	 * Set before dispatching 819, so that both the request and its result know which field is
	 * being changed.
	 */
	private int requestType = -1; // 2-性别  1-头像
	/**
	 * Holds display text such as "男"; genderToCode turns it into the code the server and the cache
	 * use.
	 */
	private String selectedSex = "";	
	private Progressly loadingView;
	Intent cameraIntent;
	private String cameraPath = "";
	private UserIcon avatarView;
	private TextView nameText, signText, sexText, ageText;
	/**
	 * A one-element array holding the cropped file path; it is sent by event 826 and cleared after
	 * a successful 819.
	 */
	private String[] uploadPaths;
	/**
	 * Server URL from the 826 upload reply; it is sent as "avatar" in 819 and saved into the
	 * cached profile.
	 */
	private String avatarUrl = "";
	private UserInfo userInfo;
	private LinearLayout avatarRow, nameRow, signRow, sexRow, ageRow;
	private Dialog sexDialog;
	private Context context;
	/**
	 * A copy of the picked image; the crop writes its output back into this same file.
	 */
	private String cropPath;
	//是否为别人的用户信息
	private boolean isOtherUser;
	//从帖子进入时传入的userId
	private String userId ;
	/**
	 * Carries no extras, so isOtherUser is false and userId is null, and the screen shows the
	 * cached profile of the logged-in user.
	 */
	public static Intent createIntent(Context context) {
		Intent result = new Intent(context, UserInfoActivity.class);
		return result;
	}
	private Intent intent;
	
	//查看别人的用户信息
	public static Intent createOtherUserIntent(Context context,String mUserId){
		Intent result = new Intent(context, UserInfoActivity.class);
		result.putExtra("user_id", mUserId);
		result.putExtra("is_other", true);
		return result;
	}

	/**
	 * Sets result code 33 with an empty intent. It is called from the back key just before finish.
	 */
	final void returnOk() {
		Intent result = new Intent();
		setResult(33, result);
	}

	

	/**
	 * 处理请求返回的数据
	 */
	@Override
	protected final void onEventData(int eventType, Object response) {
		super.onEventData(eventType, response);
		// Any result other than 1000 shows only the generic error toast, whatever the event.
		if(1000 == ((BaseBean) response).getResult()) {
			switch (eventType) {
			case 775:
				UserInfo bean = (UserInfo) response;
				if(1000 == bean.getResult()){
					// The profile counts as loaded when it has data; without it the loading view
					// shows its failed state.
					if(bean.getData() != null){
						
						//用户昵称
						String author = (TextUtils.isEmpty(bean.getData().getAuthor())) ? "" : bean.getData().getAuthor();
						nameText.setText(author);
						//个性签名
						String signature = (TextUtils.isEmpty(bean.getData().getSignature())) ? "" : bean.getData().getSignature();
						signText.setText(signature);
						//用户性别
						int gender = TextUtils.isEmpty(bean.getData().getGender()) ? 0 : Integer.valueOf(bean.getData().getGender());
						String sex = codeToGender(gender);
						sexText.setText(sex);
						//用户年龄
						String age = (TextUtils.isEmpty(bean.getData().getAge())) ? "" : bean.getData().getAge();
						ageText.setText(age);
						//用户头像
						String avatorPath = bean.getData().getAvatar();
						if(!TextUtils.isEmpty(avatorPath)){
							avatarView.setDefaultImage(R.drawable.bg_icon_avatar);
							avatarView.loadIcon(avatorPath);
						}
						loadingView.setVisibility(View.GONE);
					} else {
						loadingView.setLoadingState(true);
					}
				} else {
					loadingView.setLoadingState(true);
				}
				break;
			case 819:
				// 修改用户信息成功
				DialogUtils.showFormattedToast(this, R.string.user_modify_userinfo_ok);
				if(2 == requestType) {
					// 更改性别成功之后直接更新显示
					sexText.setText(selectedSex);
					// Stores the code as a string, so "男" is saved as "1". userInfo is the copy
					// loaded from preferences in onResume.
					userInfo.getData().setGender(String.valueOf(genderToCode(selectedSex)));
				} else {
					// 更改头像
					if(uploadPaths != null && uploadPaths.length != 0) {
						String newUrl = "file://" + uploadPaths[0];
						avatarView.loadIcon(newUrl);
						userInfo.getData().setAvatar(avatarUrl);
					}
					uploadPaths = null;
				}
				//更新本地userinfo
				MainApp.getPreferences(this).putString(
						"userinfo",
						JSONHelper.toJson2(userInfo));
				MainApp.loadUserInfo();
				break;
				
			case 826:
				UserInfo response2 = (UserInfo) response;
				// If handleErrorCode accepts the code, the upload counts as done and chains
				// straight into the 819 avatar update with requestType 1.
				if (ErrorCodeHandler.handleErrorCode(context, response2.getResult())) {
					trackEvent("user_pic", 1);
					avatarUrl = response2.getData().getAvatar();
					requestType = 1;
					dispatchEvent(819);
				} else {
					trackEvent("user_pic", 0);
					DialogUtils.showToast(context, response2.getDescription());
				}
				break;
			}
		} else {
			showToastRes(R.string.ask_question_error); 
		}
	}
	
	@Override
	protected final void onVarargEvent(Object... params) {
		super.onVarargEvent(params);
		int event = (Integer) params[0];
		// This token, signed over an empty string, is used only for the log warning below.
		String token = RequestSigner.createSignature("");
		if(StringUtils.isEmpty(token)) {
			AppLogger.warn(getLocalClassName(), "accessToken may be empty.accessToken = " + token);
		}
		String deviceId = MainApp.getDeviceId2(getApplicationContext());
		AppLogger.debug("info", "accessToken  " + (StringUtils.isEmpty(token) ? "empty" : "present"));
		HashMap<String, String> requestParams = new HashMap<String, String>();
		// The event code itself is sent as the "index" parameter.
		requestParams.put("index", String.valueOf(event));
		if(!StringUtils.isEmpty("2"))
			requestParams.put("reqtype", "2");
		if(!StringUtils.isEmpty(deviceId))
			requestParams.put("device", deviceId);
		HttpRequestTask requestHelper = getRequestHelper();
		switch (event) {
		case 819:
			// Events 819 and 826 sign with the logged-in user's id, while 775 signs with the
			// viewed userId.
			requestParams.put("userId", getLoginUserId());
			requestParams.put("token", RequestSigner.createSignature(getLoginUserId()));
			if(2 == requestType) {
				requestParams.put("gender", String.valueOf(genderToCode(selectedSex)));
			} else if (1 == requestType) {
				requestParams.put("avatar", avatarUrl);
			}
			requestHelper.doRequest(requestParams);
			break;
		case 826:
			// 图片上传
			requestParams.put("userId", getLoginUserId());
			requestParams.put("token", RequestSigner.createSignature(getLoginUserId()));
			// uploadPaths must already be set; request result 22 fills it before dispatching 826.
			requestHelper.uploadFiles(requestParams, uploadPaths, "userImage");
			break;	
		case 775:
			requestParams.put("systemType", "1");
			requestParams.put("userId", userId);
			requestParams.put("token", RequestSigner.createSignature(userId));
			requestHelper.doRequest(requestParams);
			break;	
			
		default:
			break;
		}
	}
	
	/**
	 * Sets the failure UI for each event: 775 shows the failed loading state, and a failed gender
	 * change shows the server's description or the generic error. A failed avatar update shows
	 * nothing here.
	 */
	@Override
	protected final void onEventDataAlt(int eventType, Object response) {
		super.onEventDataAlt(eventType, response);
		switch (eventType) {
		case 775:
			loadingView.setLoadingState(true);
			break;
		case 819:
			if(2 == requestType) {
				BaseBean bean = (BaseBean) response;
				if(bean != null && !TextUtils.isEmpty(bean.getDescription())) {
					showToast(bean.getDescription());
				} else {
					showToastRes(R.string.ask_question_error); 
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final void bindViews() {
		super.bindViews();
		loadingView = (Progressly) findViewById(R.id.userinfo_progressly);
		
		avatarView = (UserIcon) findViewById(R.id.avatar);
		nameText = (TextView) findViewById(R.id.user_name_text);
		signText = (TextView) findViewById(R.id.sign);
		sexText = (TextView) findViewById(R.id.sex_text);
		ageText = (TextView) findViewById(R.id.age);
		
		avatarRow = (LinearLayout) findViewById(R.id.user_avatar_row);
		nameRow = (LinearLayout) findViewById(R.id.user_name_row);
		signRow = (LinearLayout) findViewById(R.id.user_sign_row);
		sexRow = (LinearLayout) findViewById(R.id.user_sex_row);
		ageRow = (LinearLayout) findViewById(R.id.user_age_row);
		
		avatarRow.setClickable(true);
		nameRow.setClickable(true);
		signRow.setClickable(true);
		sexRow.setClickable(true);
		ageRow.setClickable(true);
		
		avatarRow.setOnClickListener(this);
		nameRow.setOnClickListener(this);
		signRow.setOnClickListener(this);
		sexRow.setOnClickListener(this);
		ageRow.setOnClickListener(this);
		
		// leftButtonListener is a field initializer, so it already exists when onCreate calls
		// bindViews.
		titleBar.setLeftButton(leftButtonListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		String info = "resultCode  " + resultCode + "  requestCode  " + requestCode;
		switch (requestCode) {
		// Request 21 returns a chosen or captured image. Its path is resolved from cameraIntent
		// and the result data, then copied to cropPath before the system crop is asked for a
		// square 150x150 JPEG. Because return-data is false, the crop writes to the file instead
		// of returning it in the intent.
		case 21:
			
			cameraPath = PictureUtils.retrievePath(context, cameraIntent,data);
			if (!StringUtils.isEmpty(cameraPath)
					&& new File(cameraPath).exists()) {

				cropPath = PictureUtils.copyImageToNewFile(context, cameraPath);

				if (!StringUtils.isEmpty(cropPath)
						&& new File(cropPath).exists()) {

					File file = new File(cropPath);
					Uri uri = Uri.fromFile(file);
					// 调用系统自己带的裁剪。
					File file1 = new File(cropPath);
					Intent intent = new Intent("com.android.camera.action.CROP");
					intent.setDataAndType(uri, "image/*");
					// 设置数据的类型和Uri
					intent.putExtra("crop", "true");// 设置可以裁剪
					intent.putExtra("aspectX", 1);// 设置裁剪框的X轴比例
					intent.putExtra("aspectY", 1);// 设置裁剪框的Y轴比例
					// 设置输出的宽和高
					intent.putExtra("outputX", 150);// 这里设置了裁剪后图片的大小是150*150
					intent.putExtra("outputY", 150);
					// 缩放裁剪
					intent.putExtra("scale", true);
					intent.putExtra("scaleUpIfNeeded", true);
					intent.putExtra("return-data", false);
					intent.putExtra("output", Uri.fromFile(file1));
					intent.putExtra("outputFormat",
							Bitmap.CompressFormat.JPEG.toString());
					intent.putExtra("noFaceDetection", true); // no face
																// detection

					startActivityForResult(intent,
							22);
				}
			}
			break;
		case 22:

			// A cancelled crop uploads nothing and leaves the avatar unchanged.
			if (resultCode == Activity.RESULT_OK) {
				String info1 = "mPath = " + new File(cropPath);
				
				uploadPaths = new String[1];
				uploadPaths[0] = cropPath;
				dispatchEvent(826);
			}
			break;
		}
	}
	@Override
	public void onClick(View v) {
		//如果是别人的用户信息，则不能执行修改
		if(isOtherUser&&!StringUtils.isSame(userId, getLoginUserId())){
			
		}else{
			switch (v.getId()) {
			case R.id.user_avatar_row:// 头像Photo
				trackEventContent("leftUserInfoPicClick", "");
				DialogFactory.showTipDialog(this, new UserInfoPickListener(this));
				break;
			case R.id.user_name_row:// 名字
				trackEventContent("leftUserInfoNameClick", "");
				trackPage("user_name");
				// A notChange value of 1 blocks a second nickname change.
				if(userInfo.getData() != null && 1 == userInfo.getData().getNotChange()) {
					showToast("用户昵称已经修改过，不能再次修改");
				} else {
					// 跳转到修改个人信息页
					startActivity(UpdateUserInfoActivity.createIntent(this, 0));
				}
				break;
			case R.id.user_sign_row:// 个性签名
				trackEventContent("leftUserInfoSignClick", "");
				trackPage("user_sign");
				// 跳转到修改个人信息页
				startActivity(UpdateUserInfoActivity.createIntent(this, 1));
				break;
			case R.id.user_sex_row:// 性别
				trackEventContent("leftUserInfoSexClick", "");
				trackPage("user_sex");

				// The current text is turned into a code so the dialog can preselect it; picks
				// come back through onItemClick.
				sexDialog = DialogFactory.showGenderDialog(this, genderToCode(sexText.getText().toString()), this);
				break;
			case R.id.user_age_row:// 年龄
			
				trackEventContent("leftUserInfoAgeClick", "");
				trackPage("user_age");
				// 跳转到修改个人信息页
				startActivity(UpdateUserInfoActivity.createIntent(this, 2));
				break;
			
			}
		}
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
	}

	/**
	 * Maps 0 to "保密", 1 to "男" and 2 to "女"; any other code gives an empty string.
	 */
	private static String codeToGender(int code) {
		String gender = "";
		switch (code) {
		case 0:
			gender = "保密";
			break;
		case 1:
			gender = "男";
			break;
		case 2:
			gender = "女";
			break;
		default:
			gender = "";
			break;
		}
		return gender;
	}

	/**
	 * The inverse of codeToGender; any unknown text, including "", maps to 0.
	 */
	private static int genderToCode(String gender) {
		int code = 0;
		if ("保密".equals(gender)) {
			code = 0;
		} else if ("男".equals(gender)) {
			code = 1;
		} else if ("女".equals(gender)) {
			code = 2;
		}
		return code;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userinfo);
		context = this;
		intent=getIntent();
		userId=intent.getStringExtra("user_id");
		isOtherUser=intent.getBooleanExtra("is_other", false);
		bindViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		titleBar.setTitle(R.string.user_info_title);
		PreferenceStore store = MainApp.getPreferences(this);
		//如果是别人的用户信息，首先把信息显示给屏蔽，发送请求，等到请求返回以显示用户信息
		if(isOtherUser&&!StringUtils.isSame(userId, getLoginUserId())){
			loadingView.setVisibility(View.VISIBLE);
			dispatchEvent(775);
		}else{
			String json = store.getString("userinfo", "");
			if (!TextUtils.isEmpty(json)) {
				userInfo = JSONHelper.fromJson(json, UserInfo.class);
			}
			if(userInfo != null && userInfo.getData() != null) {
				//用户昵称
				String author = (TextUtils.isEmpty(userInfo.getData().getAuthor())) ? "" : userInfo.getData().getAuthor();
				nameText.setText(author);
				//个性签名
				String signature = (TextUtils.isEmpty(userInfo.getData().getSignature())) ? "" : userInfo.getData().getSignature();
				signText.setText(signature);
				//用户性别
				int gender = TextUtils.isEmpty(userInfo.getData().getGender()) ? 0 : Integer.valueOf(userInfo.getData().getGender());
				String sex = codeToGender(gender);
				sexText.setText(sex);
				//用户年龄
				String age = (TextUtils.isEmpty(userInfo.getData().getAge())) ? "" : userInfo.getData().getAge();
				ageText.setText(age);
				//用户头像
				String avatorPath = userInfo.getData().getAvatar();
				// Model 1 uses a different fallback image; the choice affects only the default
				// shown while loading or after a failed load.
				if(appLogic.getModel() == 1) {
					avatarView.setDefaultImage(R.drawable.ic_default_article_2); //默认头像，头像加载失败显示默认头像
				}else {
					avatarView.setDefaultImage(R.drawable.bg_icon_avatar); //默认头像，头像加载失败显示默认头像
				}
				avatarView.loadIcon(avatorPath);
			}
		}
	}

	
	View.OnClickListener leftButtonListener = new UserInfoCloseListener(
			this);

	
	DialogInterface.OnClickListener photoSourceListener = new UserInfoPhotoDialogListener(
			this);

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Example: picking "女" stores that text, sets requestType to 2 and sends 819 with gender
		// "2".
		if(sexDialog.isShowing())
			sexDialog.dismiss();
		Adapter adapter = parent.getAdapter();
		selectedSex = (String) adapter.getItem(position);
		requestType = 2;
		dispatchEvent(819);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sets result code 33 before finishing and consumes the key, so the default back
		// handling does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			returnOk();
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
