/*
 * Shows recommended topics by placing a RecommendFragment into the article_detail_root container
 * of the group detail layout, under the recommend menu title. Back presses are ignored while
 * PicLayoutUtils reports a fragment as active.
 */
package com.daldania.community.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.daldania.community.R;
import com.daldania.community.common.PicLayoutUtils;
import com.daldania.community.ui.basic.HCBaseFragmentActivity;

public class HotTopicsActivity extends HCBaseFragmentActivity {
	
	public static Intent createIntent(Context context) {
		return new Intent(context, HotTopicsActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_detail);
		titleBar.setTitle(R.string.left_menu_recommend);
		
		getIntent();
		RecommendFragment fragment = RecommendFragment.newInstance();
		getSupportFragmentManager().beginTransaction().replace(R.id.article_detail_root, fragment).commit();
	}
	
	@Override
	public void onBackPressed() {
		if (PicLayoutUtils.isFragmentActive(this)) {
		} else {
			super.onBackPressed();
		}
	}
}
