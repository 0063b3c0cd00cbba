/*
 * Shows the personal center screen. On each resume it reads the cached "userinfo" JSON from
 * preferences and fills in the avatar, the nickname and an unread-message badge; when nothing is
 * cached it shows a "请登录" state instead. Row clicks open other screens, and the profile,
 * collection, discussion and message rows first pass LoginChecker. The profile row is started with
 * request code 33, and onActivityResult reloads the header when that request returns. A receiver
 * for PushConstants.updatePushDataAction is registered again on each refresh and unregistered in
 * onStop.
 */
package com.daldania.community.ui.user;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldania.community.R;
import com.daldania.community.bean.UserInfo;
import com.daldania.community.common.PushConstants;
import com.daldania.community.ui.MainApp;
import com.daldania.community.ui.MyMessage;
import com.daldania.community.ui.ShareActivity;
import com.daldania.community.ui.basic.BaseFragmentActivity;
import com.daldania.community.ui.view.LoginChecker;
import com.daldania.community.ui.view.UserIcon;
import com.melverel.healthlibrary.prefs.PreferenceStore;
import com.melverel.healthlibrary.util.DialogUtils;
import com.melverel.healthlibrary.util.JSONHelper;

/**
 * 个人中心
 *
 */
public class UserCenterActivity extends BaseFragmentActivity implements View.OnClickListener{

	/**
	 * Replaced from the preferences JSON on every refresh that finds a cached user.
	 */
	private UserInfo userInfo;
	private RelativeLayout infoLayout, collectLayout, discussLayout, messageLayout, scoreLayout,feedbackLayout,settingLayout,shareLayout;
	private TextView nameText,hintText;
	private UserIcon avatarView;
	private Context context;
	/**
	 * Kept so a later refresh can unregister the previous instance before it registers a new one.
	 */
	private UserCenterReceiver userInfoReceiver;
	private boolean initialized;
	ImageView unreadBadge;

	/**
	 * Looks up every view by id, so it must run after setContentView; before that, findViewById
	 * returns null.
	 */
	@Override
	public final void bindViews() {
		infoLayout = (RelativeLayout) findViewById(R.id.user_info_item);
		collectLayout = (RelativeLayout) findViewById(R.id.user_mycollect_item);
		discussLayout = (RelativeLayout) findViewById(R.id.user_mydiscus_item);
		messageLayout = (RelativeLayout) findViewById(R.id.user_message_item);
		scoreLayout = (RelativeLayout) findViewById(R.id.user_score_item);
		feedbackLayout = (RelativeLayout) findViewById(R.id.user_feedback_item);
		settingLayout = (RelativeLayout) findViewById(R.id.user_setting_item);	
		shareLayout =(RelativeLayout)findViewById(R.id.user_share_item);
		nameText = (TextView) findViewById(R.id.name);
		hintText =(TextView) findViewById(R.id.user_discus_hint);
		avatarView = (UserIcon) findViewById(R.id.user_head_pic);
		unreadBadge=(ImageView)findViewById(R.id.badge);
		titleBar.setTitle("个人中心");
	}

	@Override
	public final void onPostInit() {
		// Must run after bindViews has filled the fields; if the order were swapped these calls
		// would hit null views.
		infoLayout.setOnClickListener(this);
		collectLayout.setOnClickListener(this);
		discussLayout.setOnClickListener(this);
		messageLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);	
		shareLayout.setOnClickListener(this);	
		scoreLayout.setOnClickListener(this);	
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the request code is checked, so the header refreshes whatever result code
		// UserInfoActivity sets.
		if (requestCode == 33) {
			// 修改用户信息之后更新个人中心用户头像和昵称
			refreshUserInfo();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_center);
		context = this;
		initialized = false;
		bindViews();
		onPostInit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing on every resume lets changes made on other screens, such as login or profile
		// edits, show up here.
		refreshUserInfo();
	}

	/**
	 * 刷新页面数据 userInfo ---> 页面控件
	 */
	private void refreshUserInfo() {
		String json = MainApp.getPreferences(this).getString(
				"userinfo", "");
		// An empty string, which is also the default, means no user is cached and leads to the
		// logged-out branch.
		if (!TextUtils.isEmpty(json)) {
			userInfo = JSONHelper.fromJson(json, UserInfo.class);
			// Returning here also skips the receiver registration at the end of this method.
			if (userInfo.getData() == null)
				return;
			// 显示用户头像
			avatarView.setDefaultImage(R.drawable.bg_icon_avatar_large);
			avatarView.loadIcon(userInfo.getData().getAvatar());
			// 用户昵称
			nameText.setText(userInfo.getData().getAuthor());
			//显示小红点
			PreferenceStore preferenceStore=MainApp.getPreferences(this);
			// Counts are stored as strings and default to "0"; a non-numeric value makes
			// Integer.valueOf throw. Example: unread_post "2" and unreadSystem "0" sum to 2, so
			// the badge is shown.
			int communityUnreadCount = Integer.valueOf(preferenceStore.getString("unread_post", "0"));
			int systemUnreadCount=Integer.valueOf(preferenceStore.getString("unreadSystem", "0"));
			if((communityUnreadCount+systemUnreadCount)>0){
				unreadBadge.setVisibility(View.VISIBLE);
			}else{
				unreadBadge.setVisibility(View.GONE);
			}
		} else {
			//未登录
			avatarView.loadIcon("");
			// 用户昵称
			nameText.setText("请登录");
			unreadBadge.setVisibility(View.GONE);
		}
	
		//注册广播，更新未读消息小红点及用户信息
		if(userInfoReceiver!=null){
			unregisterReceiver(userInfoReceiver);
		}
		userInfoReceiver=new UserCenterReceiver(this);
		IntentFilter filter=new IntentFilter(PushConstants.updatePushDataAction);
		registerReceiver(userInfoReceiver, filter);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.user_info_item:
			if (LoginChecker.checkLoginAndRedirect(context)) {
				trackPage("user_info_item");
				// Request code 33 is the one onActivityResult watches for.
				startActivityForResult(UserInfoActivity.createIntent(this), 33);
			}
			break;
		case R.id.user_mycollect_item:// 我的收藏
			if (LoginChecker.checkLoginAndRedirect(context)) {
				trackPage("user_mycollect_item");
				Intent collectIntent = MyMessage.newCollectIntent(this);
				startActivity(collectIntent);

			}
			break;
		case R.id.user_mydiscus_item:// 我的评论
			if (LoginChecker.checkLoginAndRedirect(context)) {
				trackPage("user_mydiscus_item");
				Intent commentIntent = MyMessage.newDiscussIntent(this);
				startActivity(commentIntent);
			}
			break;
		case R.id.user_message_item:// 我的消息
			if (LoginChecker.checkLoginAndRedirect(context)) {
				trackPage("user_message_item");
				Intent messageIntent = MyMessage.newMessageIntent(this);
				startActivity(messageIntent);
			}
			break;
		case R.id.user_feedback_item:// 反馈与建议
			trackPage("user_feedback_item");
			Intent feedbackIntent = new Intent(context, FeedBackActivity.class);
			startActivity(feedbackIntent);
			break;
		case R.id.user_share_item://分享到社区
			trackPage("user_share_tem");
			startActivity(ShareActivity.buildShareIntent(context, context.getResources().getString(R.string.title_share),
					context.getResources().getString(R.string.title_share_content), getResources().getString(R.string.img_share),""));
			break;
		case R.id.user_score_item:// 给我们评分
			trackPage("user_score_item");
			// The market scheme may have no handler on the device; the ActivityNotFoundException
			// is caught and a toast is shown instead.
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
			intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				startActivity(intent1);
			} catch (ActivityNotFoundException anfe) {
				DialogUtils.showFormattedToast(this, R.string.link_to_market);
			}
			break;
		case R.id.user_setting_item://设置
			trackPage("user_setting_item");
			Intent settingIntent = new Intent(context, UserSettingActivity.class);
			startActivity(settingIntent);
			break;
		}
	}
	
	
	
	@Override
	protected void onStop() {
		// Setting the field to null stops the next refresh from unregistering it again, because
		// unregistering a receiver that is not registered throws IllegalArgumentException.
		if(userInfoReceiver!=null){
			unregisterReceiver(userInfoReceiver);
			userInfoReceiver=null;
			
		}
		super.onStop();
	}
	

}
