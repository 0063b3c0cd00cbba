/*
 * Holds the name, add-text and check-mark views of one hot-channel row. The check mark reuses the
 * image slot that history rows use as their delete icon.
 */
package com.daldania.community.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldania.community.R;

final class HotChannelViewHolder {
	
	public TextView nameView;
	public TextView addText;
    public ImageView checkView;   
    
    public HotChannelViewHolder(View view) {
        this.nameView = (TextView) view.findViewById(R.id.search_item_title_view);
        this.addText = (TextView) view.findViewById(R.id.search_item_add_text);
        this.checkView = (ImageView) view.findViewById(R.id.search_item_delete_view);
    }
}
