/*
 * Builds and fills checkbox rows for a category list: createView inflates a row and stores a
 * ChannelItemHolder in its tag, and bindView reads that holder back to show a category's name and
 * checked state.
 */
package com.daldania.community.ui;

import android.view.LayoutInflater;
import android.view.View;

import com.daldania.community.R;
import com.daldania.community.bean.ChannelItem;
import com.melverel.healthlibrary.adapter.ItemViewFactory;

// 分类数据ItemView生成器
final class ChannelAssortItemBinder implements ItemViewFactory {
    final ChannelAssortActivity activity;

    ChannelAssortItemBinder(ChannelAssortActivity activity) {
        this.activity = activity;
    }

    @Override
    public final View createView(LayoutInflater inflater) {
        // 把viewholder保存在tag里
        View convertView = inflater.inflate(
                R.layout.channel_assort_checkbox_item, null);
        convertView.setTag(new ChannelItemHolder(convertView));
        return convertView;
    }

    @Override
    public final void bindView(View convertView, int position, Object item) {
        ChannelItem channel = (ChannelItem) item;
        ChannelItemHolder holder = (ChannelItemHolder) convertView.getTag();
        holder.checkBox.setText(channel.categoryName + "");
        // Only a checked value of exactly 1 counts as selected; any other value clears the box and
        // hides the icon.
        if (channel.checked == 1) {
            // 首次加载，读取已选择分类
            if (activity.loading) {
                // While the activity is loading, each selected row records its position as text,
                // so the row at position 3 adds "3" to lockedIds.
                activity.lockedIds.add(position + "");
            }

            holder.checkBox.setChecked(true);
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setChecked(false);
            holder.icon.setVisibility(View.GONE);
        }
    }
}
