package com.daldania.community.ui.view;

import android.view.View;

import com.daldania.community.ui.TagActivity;

/**
 * A tap on one of PullLinely's label chips opens that label's feed.
 */
final class LabelClickListener implements View.OnClickListener {
    final PullLinely pullLinely;
    private final String label;

    LabelClickListener(PullLinely pullLinely, String label) {
        this.pullLinely = pullLinely;
        this.label = label;
    }

    @Override
    public final void onClick(View v) {
        // Each chip gets its own listener holding its label, so the opened feed matches the tapped
        // chip.
        pullLinely.context.startActivity(TagActivity.buildIntent(pullLinely.context, label));
    }
}
