package com.melverel.healthlibrary.view;

import android.app.Activity;
import android.view.View;

/**
 * Default left-button listener of a title bar that triggers the Activity's back action.
 */
final class BackButtonListener implements android.view.View.OnClickListener
{
    final TitleBar titleBar;

    BackButtonListener(TitleBar titlebar)
    {
        titleBar = titlebar;
    }

    @Override
    public final void onClick(View view)
    {
        // A Context that is not an Activity, such as the application context, turns the click into
        // a no-op instead of a failed cast.
        if (titleBar.mContext instanceof Activity)
        	((Activity)titleBar.mContext).onBackPressed();
    	
    }
}
