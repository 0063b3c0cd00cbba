/*
 * Article detail screen built on BaseDetailActivity. The article id comes from the "id" extra, and
 * the page's JavaScript reaches handleMessage through InfoJsInterface to open related, source or
 * original pages. The favorite state is fetched with request 1024 on each resume until it is
 * known, and request 1025 asks the server for the opposite state. Dislike and report feedback go
 * out as request 4 once per article and are recorded locally, so their menu entries turn grey. On
 * back, a broadcast carries the favorite status and any feedback type.
 */
package com.daldania.community.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import com.daldania.community.R;
import com.daldania.community.common.ArticleUtils;
import com.daldania.community.common.ChannelUtils;
import com.daldania.community.common.PushToggles;
import com.daldania.community.logic.CacheTrimmer;
import com.daldania.community.logic.content.Draft;
import com.daldania.community.logic.data.BaseChannelItemData;
import com.daldania.community.logic.data.CollectData;
import com.daldania.community.ui.view.PopItemClickListener;
import com.daldania.community.ui.view.LoginChecker;
import com.melverel.healthlibrary.util.StringUtils;

import java.util.HashMap;

/**
 * 医学资讯文章详情页
 */
@SuppressLint("NewApi")
public class InfoDetailActivity extends BaseDetailActivity implements View.OnClickListener,
		PopItemClickListener {
	/**
	 * Set only from the "id" extra. While it is empty, the menu refresh and feedback methods do
	 * nothing.
	 */
	private String articleId;

	/** 标识数据传输类型 */
	private String feedbackType;
	
	/** 收藏类型 */
	private String favoriteStatus;

	/**
	 * True only after a successful 1025 response leaves the article unfavorited. It is passed to
	 * PushToggles on back.
	 */
	private boolean favoriteChanged;
	
	/** 设置相关按钮显示状态 */
	private void refreshReportButton() {
		// 避免空指针
		if (!StringUtils.isEmpty(articleId)) {
			// parseInt throws on a non-numeric id. The round trip normalises the key, so "007" is
			// looked up as "7".
			int draftArticleId = Integer.parseInt(articleId);
			if (!Draft.existsByKeyAndValue(this,
					"report", String
							.valueOf(draftArticleId))) {
				detailMenu.getController().getTitleThree().resetTextColor();
			} else {
				detailMenu.getController().getTitleThree()
				.setTextColor(getResources().getColor(R.color.medium_gray));
			}
		}
	}

	private void refreshDislikeButton() {
		// 避免空指针
		if (!StringUtils.isEmpty(articleId)) {
			int draftArticleId = Integer.parseInt(articleId);
			if (!Draft.existsByKeyAndValue(this,
					"dontLike", String
							.valueOf(draftArticleId))) {
				detailMenu.getController().getTitleTwo().resetTextColor();
			} else {
				detailMenu.getController().getTitleTwo()
						.setTextColor(getResources().getColor(R.color.medium_gray));
			}
		}
	}

	public static Intent createIntent(Context context, String id, String url,
			String title, String content) {
		return createIntentWithExtras(context, id, url, title, content, -1, -1);
	}

	public static Intent createIntentWithExtras(Context context, String id,
			String url, String title, String content, int type, int adId) {
		Intent intent = new Intent(context, InfoDetailActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		intent.putExtra("content", content);
		intent.putExtra("messageType", type);
		intent.putExtra("adId", adId);
		return intent;
	}

	private void updateCollectState(String isFavorite) {
		// Selected only for exactly "1". null, "0" or any other value shows the button unselected.
		fontButton.setSelected("1".equals(isFavorite));
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_info_detail;
	}

	/**
	 * 将JS回调事件切换到UI线程
	 */
	@Override
	protected final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Bundle b = msg.getData();
			String type = b.getString("type");
			String id = b.getString("id");
			String text = b.getString("text");
			String url = b.getString("url");
			String articleType = b.getString("articleType");
			// An articleType of "3" is checked before type, so such a link opens
			// PostDetailActivity, with an empty fourth argument, whatever its type.
			if (StringUtils.isSame(articleType, "3")) {
				startActivity(PostDetailActivity.createIntent(this, id, url, text, ""));
			} else if ("related".equals(type)) {
				// 相关阅读
				if (!StringUtils.isEmpty(id)) {
				    BaseChannelItemData item = new BaseChannelItemData();
				    item.setId(Integer.parseInt(id));
				    item.setTitle(text);
				    item.setUrl(url);
				    // The read time is stored in whole seconds since the epoch, cast to int.
				    item.setTime((int) (System.currentTimeMillis() / 1000));
					ArticleUtils.saveReadHistory(this, item);
				}
				// Opens another instance of this activity and passes on the current content value.
				startActivity(createIntent(this, id, url, text, content));
			} else if ("from".equals(type)) {
				// 来源
				startActivity(SpecialTopicActivity.buildIntent(this, 1, id, text));
			} else if ("orginal".equals(type)) {
				startActivity(ViewOriginalActivity.newIntent(this, url));
			}
			break;
			default:
				super.handleMessage(msg);
				break;
		}
	}

	@Override
	protected final void onEventData(int requestId, Object data) {
		super.onEventData(requestId, data);
		CollectData collect;
		switch (requestId) {
		case 4:
			// feedbackType holds the kind of the last submitted feedback: "1" for dislike or "2"
			// for report. It is set just before request 4 is dispatched.
			if ("1".equals(feedbackType)) {
				showToast(getResString(R.string.dontlike_feedback));
			} else if ("2".equals(feedbackType)) {
				showToast(getResString(R.string.report_feedback));
			}
			break;
		case 1024:
			collect = (CollectData) data;
			// Only result code 1000 with a payload updates the status. An empty status therefore
			// stays empty, and the next onResume asks again.
			if (1000 == collect.getResult()
					&& collect.getCollectUnCollect() != null) {
				favoriteStatus = String.valueOf(collect.getCollectUnCollect().getIsFavorite());
				updateCollectState(favoriteStatus);
			}
			break;
		case 1025:
			collect = (CollectData) data;
			int failedToastId = R.string.collect_failed;
			int successToastId = R.string.collect_success;
			// The messages are picked from the status before the toggle: "0" means the request was
			// adding a favorite, and anything else means removing one.
			if (!"0".equals(favoriteStatus)) {
				failedToastId = R.string.cancel_collect_failed;
				successToastId = R.string.cancel_collect_success;
			}

			if (collect.getCollectUnCollect() != null) {
				trackEvent("article_collect", 1);
				showToastRes(successToastId);
				// 收藏信息更新
				favoriteStatus = String.valueOf(collect.getCollectUnCollect().getIsFavorite());
				updateCollectState(favoriteStatus);
				// Example: status "1" sends action "0". A response with isFavorite 0 then shows
				// the cancel-success toast and sets favoriteChanged.
				if ("0".equals(favoriteStatus)) {
					favoriteChanged = true;
					trackEventContent("articleDetailCollect", ChannelUtils.describeTypeAndId("0", "0"));
				} else {
					favoriteChanged = false;
					trackEventContent("articleDetailCollect", ChannelUtils.describeTypeAndId("1", "1"));
				}
			} else {
				trackEvent("article_collect", 0);
				showToastRes(failedToastId);
			}
			break;
		}
	}
	
	@Override
	protected final void onEventDataAlt(int requestId, Object data) {
		super.onEventDataAlt(requestId, data);
		switch(requestId) {
		case 1025:
			trackEvent("article_collect", 0);
			// A server description takes priority. Otherwise the message follows the status the
			// failed request started from.
			if(data!=null && !TextUtils.isEmpty(((CollectData)data).getDescription())) {
				showToast(((CollectData)data).getDescription());
			}else {
				showToastRes("0".equals(favoriteStatus) ? R.string.collect_failed : R.string.cancel_collect_failed);
			}
			break;
		}
	}

	@Override
	protected final void onVarargEvent(Object... args) {
		super.onVarargEvent(args);
		int requestId = (Integer) args[0];
		HashMap<String, String> params = createRequestParams(requestId,
				"2");
		switch (requestId) {
		case 1024:
			params.put("type", "1");
			params.put("sourceId", articleId);
			break;
		case 1025:
			params.put("articleId", articleId);
			// Any status other than "1", including null, sends "1".
			String action = "1".equals(favoriteStatus) ? "0" : "1"; // 转换为相反动作
			params.put("action", action);
			break;
		case 4:// 用户反馈
			// feedbackType must be set before 4 is dispatched; the two menu handlers assign it
			// just before they do.
			params.put("type", feedbackType);
			params.put("articleId", articleId);
			break;
		case 5: // the ad click report went out in super
			return;
		}
		
		getRequestHelper().doRequest(params);
	}

	@Override
	protected final String getArticleId() {
		return articleId;
	}

	@Override
	protected final void readIntentExtras() {
		super.readIntentExtras();
		Intent intent = getIntent();
		// 加载初始数据
		if (intent != null) {
			// 文章Id
			if (intent.hasExtra("id")) {
				articleId = intent.getStringExtra("id");
			}
		}
	}

	@Override
	protected final boolean isSystemTitleHidden() {
		return true;
	}

	@Override
	protected final void initWebSettings() {
		super.initWebSettings();
		webView.setScrollListener(this);
		// 注册用户反馈的监听事件
		detailMenu.getController().setItemListener(this);

		// Page scripts see this object under the name gz, so callPage is reachable from JavaScript
		// as gz.callPage.
		webView.addJavascriptInterface(jsInterface, "gz");
		refreshReportButton();
		refreshDislikeButton();
	}
	
	@Override
	protected final JsInterface createJsInterface() {
		return new InfoJsInterface(this);
	}
	
	@Override
	public void onBackPressed() {
		if (PushToggles.messageToggle != null) {
			// The flag is handed over before the broadcast and before super closes the screen.
			PushToggles.messageToggle.onToggle(favoriteChanged);
		}
		
		// status may be null when the favorite state was never loaded, and refresh is added only
		// after feedback was sent.
		Intent intent = new Intent("com.daldania.community.ACTION_ITEM_COLLECT_NOTIFY");
		intent.putExtra("status", favoriteStatus);
		if (!StringUtils.isEmpty(feedbackType)) {
			intent.putExtra("refresh", feedbackType);
		}
		sendBroadcast(intent);
		
		super.onBackPressed();
	}
	
	@Override
	public void onClick(View v) {
		// 首先检查是否已登陆
		switch (v.getId()) {
		case R.id.button_size:
			if (LoginChecker.checkLoginAndPrompt(this)) {
				// Toggling needs a known current state, because 1025 sends its opposite.
				if (TextUtils.isEmpty(favoriteStatus)) {
					showToast("获取收藏状态失败");
					return;
				}
				dispatchEvent(1025);
			}
			break;
		case R.id.font_btn:
			// The button's selected state mirrors whether the feedback menu is open.
			if (detailMenu.isShowing()) {
				detailMenu.dismiss();
				((ImageButton) v).setSelected(false);
			} else {
				detailMenu.show(bottomBar);
				((ImageButton) v).setSelected(true);
			}
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Rerunning the settings re-registers the listeners and re-greys the menu entries for the
		// current articleId value.
		initWebSettings();
	}

	@Override
	protected void onResume() {
		// Runs before super and only while the status is unknown, so a loaded state is not fetched
		// again on later resumes.
		if (TextUtils.isEmpty(favoriteStatus)) {
			dispatchEvent(1024);
		}
		super.onResume();
	}
	
	/** 不喜欢 */
	@Override
	public final void onSecondItemClick() {
		// 避免空指针
		if (!StringUtils.isEmpty(articleId)) {
			int draftArticleId = Integer.parseInt(articleId);
			// An already-disliked article sends no second request, but the menu still closes and
			// the entry is re-greyed.
			if (!Draft
					.existsByKeyAndValue(this, "dontLike", String
							.valueOf(draftArticleId))) {
				// 本地保存一份
				CacheTrimmer.saveAndTrim(this, getLoginUserId(),
						"dontLike", String
								.valueOf(draftArticleId));
				// 临时加入到集合
				if (MainApp.dontLikeList != null) {
					// The shared in-memory list is updated only when it exists; the stored record
					// is written by CacheTrimmer just above.
					MainApp.dontLikeList.add(String.valueOf(draftArticleId));
				}
				// 接口提交
				feedbackType = "1";
				dispatchEvent(4);
			}
			// 关闭菜单
			detailMenu.dismiss();
			// 设置不喜欢按钮可用
			refreshDislikeButton();
		}
	}

	/** 举报 */
	@Override
	public final void onThirdItemClick() {
		// 避免空指针
		if (!StringUtils.isEmpty(articleId)) {
			// Follows the dislike flow, but with the report key and feedback type "2".
			int draftArticleId = Integer.parseInt(articleId);
			if (!Draft.existsByKeyAndValue(this, "report",
					String.valueOf(draftArticleId))) {
				// 本地保存一份
				CacheTrimmer.saveAndTrim(this, getLoginUserId(),
						"report", String.valueOf(draftArticleId));
				// 临时加入到集合
				if (MainApp.reportList != null) {
					MainApp.reportList.add(String.valueOf(draftArticleId));
				}
				// 接口提交
				feedbackType = "2";
				dispatchEvent(4);
			}
			// 关闭菜单
			detailMenu.dismiss();
			// 设置举报按钮可用
			refreshReportButton();
		}
	}
}
