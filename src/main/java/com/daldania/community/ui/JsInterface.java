/*
 * Bridge object that BaseDetailActivity exposes to page JavaScript as window.android. Bridge calls
 * arrive off the UI thread, so each method either writes plain fields on the activity directly or
 * posts a numbered Message to its handler, where handleMessage switches on the same codes. Through
 * it, pages control button visibility, tag and channel navigation, the login url and the bottom
 * tips.
 */
package com.daldania.community.ui;

import android.os.Bundle;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.daldania.community.common.ChannelUtils;
import com.daldania.community.logic.ChannelManager;
import com.daldania.community.ui.view.LoginChecker;
import com.melverel.healthlibrary.util.ListenerRegistry;
import com.melverel.healthlibrary.util.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JsInterface {

	final BaseDetailActivity activity;

	public JsInterface(BaseDetailActivity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void onTag(String tagName) {
		Message message = new Message();
		message.what = 62;
		Bundle bundle = new Bundle();
		bundle.putString("tag", tagName);
		message.setData(bundle);
		activity.handler.sendMessage(message);
	}

	@JavascriptInterface
	public void showHTML(String html) {
		activity.htmlContent = html;
	}

	@JavascriptInterface
	public void getInfo(String idValue, String titleImage, String url,
			String title, String content) {
		activity.channelImage = titleImage;
		activity.title = title;
		activity.content = content;
		activity.url = url;
		if (activity.url.contains("activityId")) {

			// 正则匹配
			String regEx = "/([^/]+$)";
			String regEx2 = "([0-9]+)";
			Pattern p = Pattern.compile(regEx);
			Pattern p2 = Pattern.compile(regEx2);
			Matcher m = p.matcher(activity.url);
			String regValue = null;
			while (m.find()) {
				String sbTemp = m.group(0);
				Matcher m2 = p2.matcher(sbTemp);
				if (m2.find()) {

					String mm2 = m2.group(0);
					if (!StringUtils.isEmpty(mm2)) {
						regValue = mm2;
					}
				}

			}

			MainApp.userToken = regValue;

			Message message = new Message();
			message.what = 63;
			activity.handler.sendMessage(message);
		}

		Message message = new Message();
		message.what = 2;
		activity.handler.sendMessage(message);
		activity.trackEventContent("channel_id", idValue);
		activity.reportPageView("InfoClick",
				ChannelUtils.describeTypeAndId(String.valueOf(idValue),
						String.valueOf(activity.getDefaultType())));
	}

	@JavascriptInterface
	public void showTitleBar(boolean flag) {
		Message message = new Message();
		if (flag) {
			message.what = 51;

		} else {
			message.what = 61;
		}
		activity.handler.sendMessage(message);
	}

	@JavascriptInterface
	public void openLogin(String url) {
		activity.loginUrl = url;
		LoginChecker.checkLoginAndRedirect(activity);
	}

	@JavascriptInterface
	public void addChannel(String channelName, int channelId) {
		if (!StringUtils.isEmpty(channelName)) {
			ChannelManager.saveChannelItem(activity, channelId, channelName, 1);
			Message message = new Message();
			message.what = 64;
			activity.handler.sendMessage(message);
		}

	}

	@JavascriptInterface
	public void toChannel(String channelName, int channelId) {
		if (!StringUtils.isEmpty(channelName)) {
			Message message = new Message();
			message.what = 65;
			Bundle bundle = new Bundle();
			bundle.putInt("channelId", channelId);
			bundle.putString("channelName", channelName);
			message.setData(bundle);
			activity.handler.sendMessage(message);
		}
	}
	
	// 查询频道状态并通知页面更新底部提示
	@JavascriptInterface
	public void getChannel(String channeId, int jsFunctionVal) {
		if (null != ListenerRegistry.validateListener) {
			Message message = new Message();
			message.what = 66;
			Bundle bundle = new Bundle();
			boolean isChannel = ListenerRegistry.validateListener.validate(channeId);
			bundle.putBoolean("channel_status", isChannel);
			message.setData(bundle);
			activity.handler.sendMessage(message);

		}
	}

}
