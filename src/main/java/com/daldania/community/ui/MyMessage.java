/*
 * Shows one of several personal screens in a single activity. The static builders set a "type"
 * extra, and onCreate turns it into the matching fragment inside the shared fragment_content
 * container.
 */
package com.daldania.community.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.daldania.community.R;
import com.daldania.community.common.PicLayoutUtils;
import com.daldania.community.ui.basic.HCBaseFragmentActivity;
import com.daldania.community.ui.basic.NetworkFragment;
import com.daldania.community.ui.fragment.CollectTabFragment;
import com.daldania.community.ui.fragment.MyContentTabFragment;
import com.daldania.community.ui.search.SearchFragment;
import com.daldania.community.ui.user.MessageTabsFragment;

/**
 * 关于我的消息
 * 
 * "type" 表示要跳转的页面
 * "current_index"表示要跳转到消息页面之后 跳转到哪个tab
 * 
 */
public class MyMessage extends HCBaseFragmentActivity {

	/**
	 * Opens the message tabs at index 1. newMessageIntent sets no index, so onCreate falls back to
	 * 0.
	 */
	public static Intent newMessageIndexIntent(Context context) {
		Intent intent = new Intent(context, MyMessage.class);
		intent.putExtra("type", "type_message");
		intent.putExtra("current_index", 1);
		return intent;
	}

	/**
	 * "type_discuss" has no branch of its own in onCreate. It reaches the final else, which shows
	 * MyContentTabFragment.
	 */
	public static Intent newDiscussIntent(Context context) {
		Intent intent = new Intent(context, MyMessage.class);
		intent.putExtra("type", "type_discuss");
		return intent;
	}

	public static Intent newMessageIntent(Context context) {
		Intent intent = new Intent(context, MyMessage.class);
		intent.putExtra("type", "type_message");
		return intent;
	}

	public static Intent newCollectIntent(Context context) {
		Intent intent = new Intent(context, MyMessage.class);
		intent.putExtra("type", "type_collect");
		return intent;
	}

	public static Intent newSearchIntent(Context context) {
		Intent intent = new Intent(context, MyMessage.class);
		intent.putExtra("type", "type_search");
		return intent;
	}

	@Override
	protected final boolean isSystemTitleHidden() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		setContentView(R.layout.fragment_content);
		// A missing type is null. It matches none of the equals checks and also ends in the else
		// branch.
		String type = intent.getStringExtra("type");
		NetworkFragment fragment = null;
		if ("type_collect".equals(type)) {
			fragment = CollectTabFragment.newInstance();
		} else if ("type_message".equals(type)) {
			int index = intent.getIntExtra("current_index", 0);
			fragment = MessageTabsFragment.newInstance(index);
		} else if ("type_search".equals(type)) {
			fragment = SearchFragment.newInstance();
		} else {
			fragment = MyContentTabFragment.newInstance();
		}
		// replace swaps out any fragment already in the container instead of stacking a second
		// one.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.Fragment_content, fragment).commit();
	}

	/**
	 * The swipe back gesture closes the screen only while the pager shows its first page; on a
	 * later page a right swipe belongs to the pager.
	 */
	public final void setFirstPageSelected(boolean selected) {
		setTouchEnabled(selected);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The Umeng analytics pause and resume calls are paired per screen so that time spent here
		// is recorded.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onBackPressed() {
		// The return value is not checked, so the back press always reaches super. PostDetail, by
		// contrast, uses it to decide.
		PicLayoutUtils.isFragmentActive(MyMessage.this);
		super.onBackPressed();
	}
}
