/*
 * Adapts PostListAdapter for MyReplyFragment's reply list. It swaps in my_reply_list_item and
 * extends the base holder setup with the reply-count text, the post title text and the row view.
 * It binds the reply's comment as the main text and the post subject as the extra line. Each view
 * is null-checked before use, so the layout may leave any of them out.
 */
package com.daldania.community.ui.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldania.community.R;
import com.daldania.community.logic.data.PostDetailListData.CommentData;
import com.daldania.community.subject.SkinApplier;
import com.daldania.community.ui.basic.NetworkFragment;
import com.melverel.healthlibrary.util.StringUtils;
import com.melverel.healthlibrary.util.TimeUtils;

public final class ReplyAdapter extends PostListAdapter {

    final MyReplyFragment outerFragment;

    public ReplyAdapter(MyReplyFragment mf, Context context) {
        super(mf, context);
        outerFragment = mf;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.my_reply_list_item;
    }

    @Override
    public View createView(PostListViewHolder holder, ViewGroup container, int type) {
        // The base class fills the common holder fields first; this adds only the views specific
        // to the reply layout.
        View view = super.createView(holder, container, type);
        holder.replyCountText = ((TextView) view.findViewById(R.id.reply_txt));
        holder.extraText = ((TextView) view.findViewById(R.id.extra_text));
        holder.itemView = view;
        return view;
    }

    @Override
    public void bindView(PostListViewHolder holder, CommentData item, int index) {
        // 帖子内容
        if (holder.subjectText != null) {
            holder.subjectText.setText(item.getComment());
        }
        // 帖子名称
        if (holder.extraText != null) {
            holder.extraText.setText(item.getSubject());
        }
        // 评论时间
        String replyTimeStr = item.getAddTime();
        if (holder.timeText != null && !StringUtils.isEmpty(replyTimeStr)) {
            // An empty add time leaves timeText as it was.
            holder.timeText.setText(TimeUtils.formatRelativeTime(outerFragment.getActivity(), Long.parseLong(replyTimeStr)));
        }
        // 评论人数
        if (holder.replyCountText != null) {
            holder.replyCountText.setVisibility(View.VISIBLE);
            // The reply count is shown through the fragment's reply_count format string, and the
            // view is made visible on every bind.
            holder.replyCountText.setText(((NetworkFragment) outerFragment).getFormattedString(R.string.reply_count, item.getReplyCount()));
        }

        // 应用皮肤
        if (holder.itemView != null) {
            SkinApplier.applyToView(holder.itemView);
        }
    }
}
