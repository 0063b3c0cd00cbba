/*
 * Click listener that calls the held activity's onBackPressed on every click, for the title bar's
 * back button.
 */
package com.daldania.community.ui.basic;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final BaseFragmentActivity activity;
    BackClickListener(BaseFragmentActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
