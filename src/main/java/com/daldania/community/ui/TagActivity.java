/*
 * Opens a screen that lists the items carrying one tag. buildIntent puts the tag into the "tag"
 * extra, and onCreate reads it back for the title and for ChannelTagListFragment. The resume and
 * pause hooks report the screen to Umeng analytics.
 */
package com.daldania.community.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.daldania.community.R;
import com.daldania.community.ui.basic.HCBaseFragmentActivity;
import com.daldania.community.ui.fragment.ChannelTagListFragment;

/**
 * Feed of the articles carrying one tag (request 6), titled with the tag.
 */
public class TagActivity extends HCBaseFragmentActivity {

	/**
	 * The "tag" key set here is the one onCreate reads; an intent without it gives a null tag to
	 * both the title and the fragment.
	 */
	public static Intent buildIntent(Context context, String tag) {
		Intent intent = new Intent(context, TagActivity.class);
		intent.putExtra("tag", tag);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String tag = getIntent().getStringExtra("tag");
		setContentView(R.layout.fragment_content);
		titleBar.setTitle(tag);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.Fragment_content, ChannelTagListFragment.newInstance(tag)).commit();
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
}
