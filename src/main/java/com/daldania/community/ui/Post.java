/*
 * Opens the post editor for one group. newIntent puts the group id in the Intent, and onCreate
 * passes it to PostEditFragment inside the shared fragment_content container.
 */
package com.daldania.community.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.daldania.community.R;
import com.daldania.community.ui.basic.HCBaseFragmentActivity;
import com.daldania.community.ui.fragment.PostEditFragment;

/**
 * Hosts the post editor for a group.
 */
public class Post extends HCBaseFragmentActivity {

	public static Intent newIntent(Context context, String groupId) {
		Intent intent = new Intent(context, Post.class);
		intent.putExtra("groupId", groupId);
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
		// Without a "groupId" extra, getStringExtra returns null and the fragment receives null.
		PostEditFragment fragment = PostEditFragment.newInstance(intent
				.getStringExtra("groupId"));
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.Fragment_content, fragment).commit();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Umeng analytics pause and resume are paired so each visit to this screen is timed.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
		int orientation = getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {

		}
	}
}
