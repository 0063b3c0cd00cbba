/*
 * Builds rows of hot channels on the search_item layout. A row is marked as already added when its
 * category id matches a channel in the view's channel cache; otherwise it shows the add text.
 */
package com.daldania.community.ui.view;

import java.util.List;

import android.view.LayoutInflater;
import android.view.View;

import com.daldania.community.R;
import com.daldania.community.bean.HotKeyChannelBean.HotKeyChannelData.HotKeyChannel;
import com.daldania.community.logic.content.Channel;
import com.melverel.healthlibrary.adapter.ItemViewFactory;

final class HotChannelViewFactory implements ItemViewFactory {
	
	final HotChannelView hotChannelView;
	
	HotChannelViewFactory(HotChannelView hotChannelView) {
		this.hotChannelView = hotChannelView;
	}

	@Override
	public final View createView(LayoutInflater layoutInflater) {
		View view = layoutInflater.inflate(R.layout.search_item, null);
		view.setTag(new HotChannelViewHolder(view));
		return view;
	}

	@Override
	public final void bindView(View convertView, int position, Object object) {
		HotKeyChannel hotKeyChannel = (HotKeyChannel) object;
		HotChannelViewHolder holder = (HotChannelViewHolder) convertView.getTag();
		holder.nameView.setText(hotKeyChannel.categoryName);
		boolean isChecked = false;
		int categoryId = hotKeyChannel.categoryId;
		List<Channel> channelCache = hotChannelView.channelCache;
		// This is a linear scan by id, and a null or empty cache leaves every row unchecked.
		// Example: categoryId 7 with cached ids 3 and 7 stops at the second entry with isChecked
		// true.
		if (channelCache != null && !channelCache.isEmpty()) {
			for (int i = 0; i < channelCache.size(); i++) {
				if (channelCache.get(i).getId() == categoryId) {
					isChecked = true;
					break;
				}
			}
		}
		// Both visibilities are set on every bind because rows are reused and would otherwise keep
		// the previous item's mark.
		if (isChecked) {
			holder.checkView.setVisibility(View.VISIBLE);
			holder.addText.setVisibility(View.GONE);
		} else {
			holder.checkView.setVisibility(View.GONE);
			holder.addText.setVisibility(View.VISIBLE);
		}
	}

}
