/*
 * Channel item adapter for the read history screen. After the base binding, it shows each row's
 * time view with the read time formatted by TimeUtils.formatRelativeTime.
 */
package com.daldania.community.ui.fragment;

import android.content.Context;
import android.view.View;

import com.daldania.community.logic.data.BaseChannelItemData;
import com.melverel.healthlibrary.util.TimeUtils;

final class ReadHistoryAdapter extends ChannelItemAdapter {

    final ReadHistoryFragment fragment;

    public ReadHistoryAdapter(ReadHistoryFragment fragment, Context context) {
        super(fragment,context);
        this.fragment = fragment;
         
    }

	@Override
	public final void bindData(ChannelItemViewHolder holder,
			BaseChannelItemData data,int index) {
		super.bindData(holder, data,index);
        if (holder.time != null) {
            holder.time.setVisibility(View.VISIBLE);
            // getHistoryTime is converted through its string form, so it must print as a whole
            // number; rows whose layout has no time view skip this step.
            holder.time.setText(TimeUtils.formatRelativeTime(fragment.getActivity(), Long.parseLong(String.valueOf(data.getHistoryTime()))));
        }
	}

  
}
