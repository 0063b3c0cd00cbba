/*
 * Shows a single post's details. newIntent stores the post id, onCreate passes it together with
 * four display extras to PostDetailFragment, and the back key is routed through PicLayoutUtils
 * first.
 */
package com.daldania.community.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.daldania.community.R;
import com.daldania.community.common.PicLayoutUtils;
import com.daldania.community.ui.basic.HCBaseFragmentActivity;
import com.daldania.community.ui.fragment.PostDetailFragment;

/***
 * 帖子详情页面
 * 
 */
public class PostDetail extends HCBaseFragmentActivity {

	public static Intent newIntent(Context context, String tid) {
		Intent intent = new Intent(context, PostDetail.class);
		intent.putExtra("tid", tid);
		// Title, content, author and time are put explicitly as null, so the fragment receives
		// null for each and only tid carries a value.
		intent.putExtra("title", (String) null);
		intent.putExtra("content", (String) null);
		intent.putExtra("author", (String) null);
		intent.putExtra("time", (String) null);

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

		// The five extras are passed in the order tid, title, content, author and time.
		PostDetailFragment fragment = PostDetailFragment.newInstance(
				intent.getStringExtra("tid"), intent.getStringExtra("title"),
				intent.getStringExtra("content"),
				intent.getStringExtra("author"), intent.getStringExtra("time"));
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.Fragment_content, fragment).commit();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onBackPressed() {
		// When isFragmentActive returns true, the press is consumed and the screen stays open.
		// Only a false result leaves through super.onBackPressed.
		if (!PicLayoutUtils.isFragmentActive(this)) {
			super.onBackPressed();
		}
	}

}
