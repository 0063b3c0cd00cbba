/*
 * Hosts the reading-history list: onCreate sets the read_history layout and places a new
 * ReadHistoryFragment in its holder container. The activity hides the system title and reports
 * resume and pause to the Umeng analytics agent.
 */
package com.daldania.community.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.umeng.analytics.MobclickAgent;
import com.daldania.community.R;
import com.daldania.community.ui.basic.HCBaseFragmentActivity;
import com.daldania.community.ui.fragment.ReadHistoryFragment;

public class ReadHistory extends HCBaseFragmentActivity {

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, ReadHistory.class);
        return intent;
    }

    @Override
    protected final boolean isSystemTitleHidden() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent();
        setContentView(R.layout.read_history);
        ReadHistoryFragment fragment = ReadHistoryFragment.newInstance();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // replace removes any fragment already in the holder, so the container holds only the new
        // instance, even after a restore.
        fragmentManager.beginTransaction()
                .replace(R.id.holder, fragment).commit();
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
