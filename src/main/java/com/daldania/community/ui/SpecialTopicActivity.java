/*
 * buildIntent writes the type, id and title extras; onCreate reads them back, sets the title bar
 * and places one ChannelTopicListFragment in the Fragment_content container. MobclickAgent calls
 * in onResume and onPause mark when the screen is shown.
 */
package com.daldania.community.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.daldania.community.R;
import com.daldania.community.ui.basic.HCBaseFragmentActivity;

/**
 * Feed of one special topic (type 0, id = topic id) or of one article source (type 1, id = source
 * id), under a title bar with the topic's or source's name.
 */
public class SpecialTopicActivity extends HCBaseFragmentActivity {

	public static Intent buildIntent(Context context, int type, String id, String title) {
		Intent intent = new Intent(context, SpecialTopicActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("id", id);
		intent.putExtra("title", title);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		setContentView(R.layout.fragment_content);
		String title = intent.getStringExtra("title");
		// A null title leaves the title bar's default text.
		if (title != null) {
			titleBar.setTitle(title);
		}
		String id = intent.getStringExtra("id");
		// Any type other than 1 is treated as a topic, and a missing type defaults to 0.
		boolean isSource = intent.getIntExtra("type", 0) == 1;
		// A source id goes to the fragment's second argument and a topic id to its third, with the
		// others empty; type 1 with id "42" gives ("", "42", "").
		ChannelTopicListFragment fragment = ChannelTopicListFragment.newInstance("",
				isSource ? id : "", isSource ? "" : id);
		// This runs on every onCreate, including after recreation, and replace swaps out any
		// fragment restored into the container.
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
}
