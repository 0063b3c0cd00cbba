/*
 * Click listener that turns any click on its view into the owning FeedBackActivity's
 * onBackPressed, as the back key would.
 */
package com.daldania.community.ui.user;

import android.view.View;

final class FeedBackBackListener
    implements android.view.View.OnClickListener
{

    final FeedBackActivity activity;

    @Override
    public final void onClick(View view)
    {
        activity.onBackPressed();
    }

    FeedBackBackListener(FeedBackActivity activity)
    {
        super();
        this.activity = activity;
    }
}
