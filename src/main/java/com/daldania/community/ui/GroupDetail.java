/*
 * Full-screen host for a GroupDetailFragment. createIntent puts the group id in the "groupId"
 * extra, and onCreate reads it back and places the fragment into article_detail_root. The system
 * title is hidden, and back presses are swallowed while PicLayoutUtils reports a fragment as
 * active.
 */
package com.daldania.community.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.analytics.e;
import com.daldania.community.R;
import com.daldania.community.common.PicLayoutUtils;
import com.daldania.community.ui.basic.HCBaseFragmentActivity;
import com.daldania.community.ui.fragment.GroupDetailFragment;

public class GroupDetail extends HCBaseFragmentActivity {
	@Override
	protected final boolean isSystemTitleHidden() {
		return true;
	}
	
	public static Intent createIntent(Context context, String groupId) {
		Intent intent = new Intent(context, GroupDetail.class);
		intent.putExtra("groupId", groupId);
		return intent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		setContentView(R.layout.activity_group_detail);
		// The key must match the one createIntent writes. Without the extra, the fragment is
		// created with a null id.
		String groupId = intent.getStringExtra("groupId");
		GroupDetailFragment fragment = GroupDetailFragment.newInstance(groupId);
		getSupportFragmentManager().beginTransaction().replace(R.id.article_detail_root, fragment).commit();
	}
	
    @Override
    protected void onResume() {
        super.onResume();
        e.b(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        e.a(this);
    }
    
    @Override
    public void onBackPressed() {
    	if (PicLayoutUtils.isFragmentActive(this)) {
    		// The empty statement leaves the press unhandled, so the activity stays open while the
    		// fragment check is true.
    		;
    	} else {
    		super.onBackPressed();
    	}
    }
}
