/*
 * Holds the checkbox and icon views of one category row, looked up once so that rebinding a
 * recycled row skips findViewById.
 */
package com.daldania.community.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.daldania.community.R;

// 我的频道样式持有者
final class ChannelItemHolder {
    public CheckBox checkBox;
    public ImageView icon;

    public ChannelItemHolder(View convertView) {
        this.checkBox = (CheckBox) convertView
                .findViewById(R.id.channel_assort_checkbox_item);
        this.icon = (ImageView) convertView
                .findViewById(R.id.channel_assort_icon_item);
    }
}
