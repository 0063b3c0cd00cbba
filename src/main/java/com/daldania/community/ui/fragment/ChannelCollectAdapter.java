/*
 * Binds collected-channel rows by running the base channel item binding and then hiding each row's
 * time and reply views.
 */
package com.daldania.community.ui.fragment;

import android.content.Context;
import android.view.View;

import com.daldania.community.logic.data.BaseChannelItemData;

final class ChannelCollectAdapter extends ChannelItemAdapter {
    final ChannelCollectFragment channelFragment;

    public ChannelCollectAdapter(final ChannelCollectFragment fragment, final Context context) {
        super(fragment, context);
        channelFragment = fragment;
    }

    @Override
    public final void bindData(final ChannelItemViewHolder holder, final BaseChannelItemData item, final int position) {
        // The base binding runs first; hiding afterwards leaves both views GONE whatever it set.
        // The null checks let a holder whose layout lacks either view pass through.
        super.bindData(holder, item, position);

        if (holder.time != null) {
            holder.time.setVisibility(View.GONE);
        }

        if (holder.reply != null) {
            holder.reply.setVisibility(View.GONE);
        }
    }

}
