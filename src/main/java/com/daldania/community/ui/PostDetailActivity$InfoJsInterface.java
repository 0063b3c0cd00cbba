package com.daldania.community.ui;

import android.os.Bundle;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.daldania.community.ui.view.LoginChecker;

/**
 * Bridge exposed to the detail page's JavaScript; every call is forwarded to the activity handler
 * as a Message.
 */
public class PostDetailActivity$InfoJsInterface extends
		JsInterface {
	final PostDetailActivity hostActivity;

	public PostDetailActivity$InfoJsInterface(PostDetailActivity activity) {
		super(activity);
		hostActivity = activity;
	}
	
	@JavascriptInterface
	public void getReply(String name, String commentId) {
		// Not logged in means no message, so the reply bar stays closed.
		if(LoginChecker.checkLoginAndPrompt(hostActivity.hostContext)) {
			Bundle bundle = new Bundle();
			bundle.putString("comment_name", name);
			bundle.putString("comment_id", commentId);
			Message msg = new Message();
			msg.setData(bundle);
			msg.what = 3;
			hostActivity.handler.sendMessage(msg);
		}
	}
	
	@JavascriptInterface
	public void openUserInfo(String userId) {
		Bundle bundle = new Bundle();
		bundle.putString("user_id", userId);
		Message msg = new Message();
		msg.setData(bundle);
		msg.what = 4;
		hostActivity.handler.sendMessage(msg);
	}
}
