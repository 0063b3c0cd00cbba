/*
 * Caches the title text and delete icon of one search_item row, so binding avoids repeated
 * findViewById lookups.
 */
package com.daldania.community.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldania.community.R;

final class HistoryViewHolder {
	
	public TextView titleView;
    public ImageView deleteView;   
    
    public HistoryViewHolder(View view) {
        this.titleView = (TextView) view.findViewById(R.id.search_item_title_view);
        this.deleteView = (ImageView) view.findViewById(R.id.search_item_delete_view);
    }
}
