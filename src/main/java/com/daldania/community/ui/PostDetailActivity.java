/*
 * Shows a single forum post in the inherited web-view detail screen and adds commenting, replying
 * and favoriting to it. Clicks, text changes and JavaScript bridge calls from the page set a few
 * fields (commentId, isReplyMode, collectStatus). onVarargEvent turns those fields into request
 * parameters for codes 1024 (favorite query), 260 (favorite toggle) and 258 (send comment).
 * Results come back in onEventData, or in onEventDataAlt with the failure messages. A sent comment
 * is inserted into the page through its insertReply JavaScript function, and on back the last
 * favorite state is broadcast and collectChanged is reported to PushToggles.
 */
package com.daldania.community.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.daldania.community.R;
import com.daldania.community.common.ChannelUtils;
import com.daldania.community.common.DialogActionListener;
import com.daldania.community.common.DialogFactory;
import com.daldania.community.common.PushToggles;
import com.daldania.community.logic.data.CollectData;
import com.daldania.community.logic.data.CollectData.CollectUnCollect;
import com.daldania.community.logic.data.ReplyCommentData;
import com.daldania.community.logic.data.ReplyCommentData.ReplyComment;
import com.daldania.community.subject.ButtonSubject;
import com.daldania.community.subject.EditTextSubject;
import com.daldania.community.ui.user.UpdateUserInfoActivity;
import com.daldania.community.ui.user.UserInfoActivity;
import com.daldania.community.ui.view.LoginChecker;
import com.melverel.healthlibrary.util.AppLogger;
import com.melverel.healthlibrary.util.InputMethodUtils;
import com.melverel.healthlibrary.util.StringUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PostDetailActivity extends BaseDetailActivity implements
		TextWatcher, DialogActionListener {
	
	protected ButtonSubject sendButton;
	
	protected EditTextSubject commentInput;
	
	protected RelativeLayout inputLayout;
	
	Context hostContext;
	private String postId;
	private String collectStatus;
	/**
	 * "0" means a comment on the post itself; any other value is the id of the comment being
	 * replied to. It is sent as commentId in request 258 and reset to "0" after a reply succeeds
	 * or when the comment button is pressed.
	 */
	private String commentId = "0";
	private String replyTarget;
	private int floorNum;
	/**
	 * True only when the last favorite toggle (260) left the post uncollected; handed to
	 * PushToggles.replyToggle in onBackPressed.
	 */
	private boolean collectChanged;
	
	protected ImageView clearButton;
	/**
	 * Taken from commentId when request 258 is built, so that onEventData builds the matching
	 * insertReply payload for the result.
	 */
	private boolean isReplyMode;

	
    /**
     * Only the id extra is read in this class (in onCreate); url, title and content are not read
     * here.
     */
    public static Intent createIntent(Context context, String postId,
                                      String cache, String postTitle,
                                      String shareContent) {
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.putExtra("id", postId);
        intent.putExtra("url", cache);
        intent.putExtra("title", postTitle);
        intent.putExtra("content", shareContent);

        return intent;
    }

	@Override
	protected int getLayoutId() {
		return R.layout.post_detail_activity;
	}

	/**
	 * The favorite state is shown as the selected state of fontButton: selected only for "1",
	 * while any other value, including null, clears it.
	 */
	private void updateCollectState(String status) {
		fontButton.setSelected("1".equals(status));
	}

	@Override
	public void onNegativeClick(DialogInterface dialog) {
		dialog.dismiss();
	}

	@Override
	public void onPositiveClick(DialogInterface dialog) {
		dialog.dismiss();
		startActivity(UpdateUserInfoActivity.createIntent(hostContext, 0));
	}


	@Override
	protected JsInterface createJsInterface() {
		// The page's JavaScript reaches this activity only through PostJsInterface's getReply and
		// openUserInfo.
		return new PostJsInterface(this);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		nightModeButton.setVisibility(View.GONE);
		actionButton.setVisibility(View.VISIBLE);
		postId = getIntent().getStringExtra("id");
		// hostContext must be set before the views are wired, because clicks, login checks,
		// dialogs and keyboard calls all use it.
		hostContext = this;
        bindViews();
        
        onPostInit();
		
		// query the current favorite state
		dispatchEvent(1024);
	}

	@Override
	protected void onEventData(int taskCode, Object responseData) {
		dismissProgress();
		switch (taskCode) {
		// The query (1024) and the toggle (260) both return the current favorite flag, and a
		// missing payload counts as "0". Example: a 260 result with isFavorite 1 sets
		// collectStatus to "1", selects fontButton, clears collectChanged and shows
		// collect_succeed.
		case 260:
		case 1024:
			trackEvent("postCollectClick", 1);
			CollectData collectData = (CollectData) responseData;
			CollectUnCollect collect = null;
			if (collectData != null) {
				collect = collectData.getCollectUnCollect();
			}
			collectStatus = collect != null ? String.valueOf(collect
					.getIsFavorite()) : "0";
			updateCollectState(collectStatus);
			
			// The status is the state after the toggle: "0" left the post uncollected, which sets
			// collectChanged.
			if (taskCode == 260
					&& "0".equals(collectStatus)) {
				collectChanged = true;
				
				reportPageView("postDetailCollect", ChannelUtils.describeTypeAndId("0", "0"));
			} else {
				if(taskCode == 260){
					reportPageView("postDetailCollect", ChannelUtils.describeTypeAndId("1", "1"));
				}
				collectChanged = false;
			}

			if (taskCode == 260) {
				showToastRes("1".equals(collectStatus) ? R.string.collect_succeed
						: R.string.uncollect_succeed);
			}
			
			break;
		case 258:
			ReplyCommentData replyData = (ReplyCommentData) responseData;
			if (replyData != null) {
				ReplyComment replyComment = replyData.getReplyComment();
				if (replyComment != null) {
					int replyFID = replyComment.getCommentId();
					floorNum = replyComment.getFloorNum();
					
					reportPageView("postDetailPostClick", "");
					trackEvent("postReplySendClick", 1);
					// A new top-level comment carries the author, the user id, the server's new
					// comment id as nowPid and its floor number. A reply only sends the text, the
					// returned comment id and the author.
					if (!isReplyMode) {
						try {
							String str = getCommentText();
							JSONObject jsonObject = new JSONObject();
							jsonObject.put("content", str);
							jsonObject.put("userName", getAuthor());
							jsonObject.put("userId", getLoginUserId());
							jsonObject.put("nowPid", replyFID);
							jsonObject.put("floorNum", floorNum);
							AppLogger.info("info", jsonObject.toString());
							// The JSON object's toString output is placed directly into the
							// javascript: URL as the argument of insertReply.
							webView.loadUrl("javascript:insertReply("
									+ jsonObject + ")");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						try {
							String str = getCommentText();
							JSONObject jsonObject = new JSONObject();
							jsonObject.put("content", str);
							jsonObject.put("commentId", replyFID);
							jsonObject.put("userName", getAuthor());
							AppLogger.info("info", jsonObject.toString());
							webView.loadUrl("javascript:insertReply("
									+ jsonObject + ")");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Clearing the reply state puts the input back into post-comment mode, so
						// the next send is not treated as a reply to the same comment.
						commentId = "0";
						replyTarget = null;
						commentInput.setHint(getResString(R.string.reply)); 
					}
					// The input is emptied and hidden in both branches, only after getCommentText
					// has been read for the payload.
					commentInput.setText("");
					inputLayout.setVisibility(View.GONE);
					InputMethodUtils.hideSoftInput(hostContext, commentInput);
				}
			}
			break;
		default:
			break;
		}

	}
	
	
	@Override
	protected void onEventDataAlt(int taskCode, Object responseData) {
		dismissProgress();	
		dismissProgress();
		switch (taskCode) {
		case 260:
		case 1024:
			trackEvent("postCollectClick", 1);
			CollectData collectData = (CollectData) responseData;
			CollectUnCollect collect = null;
			if (collectData != null) {
				collect = collectData.getCollectUnCollect();
			}
			collectStatus = collect != null ? String.valueOf(collect
					.getIsFavorite()) : collectStatus;
			updateCollectState(collectStatus);
			
			if (taskCode == 260
					&& "0".equals(collectStatus)) {
				collectChanged = true;
			} else {
				collectChanged = false;
			}

			if (taskCode == 260) {
				showToastRes("0".equals(collectStatus) ? R.string.collect_failed
						: R.string.uncollect_failed);
			}
			
			break;
		case 258:
			// For a failed comment, the server's description is shown when present; otherwise a
			// generic failure message appears.
			if(responseData != null) {
				if(!TextUtils.isEmpty(((ReplyCommentData) responseData).getDescription())) {
					showToast(((ReplyCommentData) responseData).getDescription());
				}
				else{
					showToastRes(R.string.common_operation_failed);
				}
			}
			else {
				showToastRes(R.string.common_operation_failed);
			}
			break;
		default:
			break;
		}

	}
	
	private String getCommentText() {
		return commentInput.getText().toString().trim();
	}


	@Override//添加和取消收藏
	protected void onVarargEvent(Object... p) {
		int action = (Integer) p[0];
		HashMap<String, String> params = createRequestParams(action, "2");
		switch (action) {
		case 260:
			params.put("postId", postId + "");
			// The toggle requests the opposite of the current state: "1" sends action "0"
			// (uncollect), while "0" or null sends "1" (collect).
			params.put("action", "1".equals(collectStatus) ? "0" : "1");
			break;
		case 1024:
			params.put("type", "2");
			params.put("sourceId", postId + "");
			break;
		case 258:
			showProgress(getResString(R.string.loading)); 
			params.put("postId", postId + "");  //帖子id
			params.put("message", getCommentText());  		//评论内容
			params.put("commentId", !StringUtils.isEmpty(commentId) ? commentId : String.valueOf(0));//回复楼id
			// For example, commentId "15" marks a reply to comment 15, and "0" marks a comment on
			// the post.
			isReplyMode = !"0".equals(commentId);
			break;
		default:
			break;
		}
		getRequestHelper().doRequest(params);
	}
	
	
	@Override
	public void afterTextChanged(Editable s) {
		// The clear button is shown only while there is text to clear.
		if (!StringUtils.isEmpty(s.toString())) {
			clearButton.setVisibility(View.VISIBLE);
		} else {
			clearButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}


	@Override
    public void onClick(View v) {
    	super.onClick(v);
    	switch (v.getId()) {
    	case R.id.button_action:
    		reportPageView("postDetailCommentClick", "");
    		trackPage("detail_comment");
    		// Restores the plain hint that a reply target may have replaced.
    		commentInput.setHint(hostContext.getResources().getString(R.string.reply)); 
    		commentId = "0"; // a comment on the post, not a reply to the floor last answered
			inputLayout.setVisibility(View.VISIBLE);
			InputMethodUtils.showSoftInput(hostContext, commentInput);
    		break;
    		
        case R.id.button_size:
        	if (LoginChecker.checkLoginAndPrompt(hostContext)) {
            	showProgress(getResString(R.string.loading)); 
                dispatchEvent(260);
                break;
        	}
        	// not logged in: falls through and closes the input bar
        case R.id.postdetail_inputbar_layout:
        	inputLayout.setVisibility(View.GONE);
        	InputMethodUtils.hideSoftInput(hostContext, commentInput);
        	break;
        case R.id.inputbar_btn_input_clearbtn:
        	commentInput.setText("");
        	break;
        case R.id.inputbar_btn_reply2:
        	String comment = getCommentText();
			// The length check is redundant once isEmpty passes; the text is already trimmed by
			// getCommentText.
			if (StringUtils.isEmpty(comment) || !(1 <= comment.length())) {
				showToastRes(R.string.common_comment_empty);
				return;
			}
			// The limit is counted on the trimmed text: 300 characters pass, 301 are rejected.
			if(300 < comment.length()) {
				showToastRes(R.string.common_comment_length);
				return;
			}

			if (LoginChecker.checkLoginAndPrompt(hostContext)) {
				// A getNotChange() value of 0 shows the profile prompt instead of posting, and the
				// typed text stays in the input.
				if(MainApp.userData.getNotChange() == 0) {
					DialogFactory.showConfirmDialog(hostContext,
							getResString(R.string.submit_prompt),
							getResString(R.string.perfect_info_hit),
							getResString(R.string.usernick_suggest),
							PostDetailActivity.this);
					return;
				}
				dispatchEvent(258);
			}
        	break;
        default:
        	break;
        }
    }
	

	/**
	 * 重写onBackPressed，退出界面
	 */
    @Override
    public void onBackPressed() {
    	// super.onBackPressed is not called; the screen reports and then finishes itself. The
    	// broadcast status can be null if no favorite result has set collectStatus.
    	if(PushToggles.replyToggle != null) {
    		PushToggles.replyToggle.onToggle(collectChanged);
    	}
    	Intent intent = new Intent("com.daldania.community.ACTION_ITEM_COLLECT_NOTIFY");
		intent.putExtra("status", collectStatus);
		hostContext.sendBroadcast(intent);
    	finish();
    }

    
    @Override
    protected String getPostId() {
    	return postId;
    }
    
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void bindViews() {
		super.bindViews();
		inputLayout = (RelativeLayout)findViewById(R.id.postdetail_inputbar_layout);
		commentInput = (EditTextSubject) this.findViewById(R.id.inputbar_txt_input2);
		sendButton = (ButtonSubject)this.findViewById(R.id.inputbar_btn_reply2);
		clearButton = (ImageView)findViewById(R.id.inputbar_btn_input_clearbtn);
	}
	
	@Override
	protected boolean isFloatButtonEnabled() {
		return false;
	}
	
	
	@Override
	public void onPostInit() {
		super.onPostInit();

		sendButton.setOnClickListener(this);
		commentInput.addTextChangedListener(this);
		actionButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		favoriteButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		fontButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);
		nightModeButton.setOnClickListener(this);
		inputLayout.setOnClickListener(this);
		clearButton.setOnClickListener(this);
	}


	@Override
	protected void handleMessage(Message msg) {
		int what = msg.what;
		Bundle bundle = msg.getData();
		switch (what) { 
		case 3:
			if(MainApp.userData.getNotChange() == 0) {
				DialogFactory.showConfirmDialog(hostContext,
						getResString(R.string.submit_prompt),
						getResString(R.string.perfect_info_hit),
						getResString(R.string.usernick_suggest),
						PostDetailActivity.this);
				return;
			}
			String commentName = bundle.getString("comment_name");
			// Parsing normalizes the id (for example "012" becomes "12"); a null or non-numeric id
			// throws NumberFormatException.
			commentId = String.valueOf(Integer.parseInt(bundle.getString("comment_id")));
			isReplyMode = !"0".equals(commentId);
			inputLayout.setVisibility(View.VISIBLE);
			InputMethodUtils.showSoftInput(hostContext, commentInput);
			commentInput.setHint(getResources().getString(R.string.reply_user, commentName)); 
			break; 
		case 4:
			// openUserInfo sends the id as the String "user_id".
			int userId = Integer.parseInt(bundle.getString("user_id", "0"));
			// A missing id falls back to "0", and like any non-positive id it opens nothing.
			if(userId > 0) {
				startActivity(UserInfoActivity.createOtherUserIntent(getApplicationContext(), String.valueOf(userId)));
			}
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}

	
	static class PostJsInterface extends
			JsInterface {
		final PostDetailActivity hostActivity;

		PostJsInterface(PostDetailActivity activity) {
			super(activity);
			hostActivity = activity;
		}
	
		@JavascriptInterface
		public void getReply(String name, String commentId) {
			// The login check runs before the message is posted, so a logged-out user never
			// reaches the reply input.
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
}
