/*
 * Renders comment rows on the post detail screen: createHolder supplies a CommentViewHolder,
 * createView inflates comment_item and caches its child views in that holder, and bindView fills
 * them from a CommentData. Each bound row shows the avatar, author, relative time and a floor
 * label, plus a list of replies that is rebuilt from freshly inflated views on every bind. A reply
 * name gets the po_label format when its id matches the owning PostDetailFragment's authorId. Both
 * names in each reply line are coloured blue with spans. setClickListener must run before rows are
 * created, because createView attaches whatever listener is held at that moment.
 */
package com.daldania.community.ui.fragment;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldania.community.R;
import com.daldania.community.logic.data.PostDetailListData.CommentData;
import com.daldania.community.logic.data.PostDetailListData.ReplyData;
import com.daldania.community.subject.SkinApplier;
import com.daldania.community.ui.basic.NetworkFragment;
import com.daldania.community.ui.view.UserIcon;
import com.melverel.healthlibrary.adapter.BaseHolderAdapter;
import com.melverel.healthlibrary.adapter.ViewHolder;
import com.melverel.healthlibrary.util.StringUtils;
import com.melverel.healthlibrary.util.TimeUtils;

import java.util.List;

final class CommentAdapter extends BaseHolderAdapter {

    /** 传入PostDetailFragment，便于访问它的变量 */
    final PostDetailFragment owner;

    /**
     * Context used for every resource, colour and relative-time lookup during binding.
     */
    private Context context4;

    /**
     * Shared by the reply button and avatar of every row; rows created before setClickListener
     * keep the listener held at their creation.
     */
    private View.OnClickListener clickListener;

    public CommentAdapter (PostDetailFragment pdf, Context context) {
        super(context);
        this.owner = pdf;
        this.context4 = context;
    }

    /**
     * 格式化用户名
     * 
     * @param userName
     * @param authorId
     * @return
     */
    private String formatUserName(String userName, String authorId) {
        // When the id equals owner.authorId, the name is placed into the po_label format string;
        // otherwise it is returned unchanged. bindView computes span offsets from the returned
        // length, so the coloured ranges follow whatever this returns.
        return StringUtils.equals(owner.authorId, authorId) ? ((NetworkFragment) owner).getFormattedString(R.string.po_label, userName)
                : userName;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder createHolder() {
        return new CommentViewHolder();
    }

    @Override
    public View createView(ViewHolder holder, ViewGroup container, int type) {
        final CommentViewHolder realHolder = (CommentViewHolder) holder;
        // Inflated with the container as parent but not attached, so the list view places the row
        // itself.
        View view = getInflater().inflate(R.layout.comment_item, container, false);
        realHolder.userIcon = (UserIcon) view.findViewById(R.id.list_avatar);
        realHolder.nameText = ((TextView) view.findViewById(R.id.name_text));
        realHolder.timeText = (TextView) view.findViewById(R.id.create_time_text);
        realHolder.contentText = (TextView) view.findViewById(R.id.extra_text);
        realHolder.replyCountText = (TextView) view.findViewById(R.id.reply_btn);
        // The listener is set once here at creation, not on each bind, so recycled rows keep it.
        realHolder.replyCountText.setOnClickListener(clickListener);
        realHolder.viewCountText = (TextView) view.findViewById(R.id.view_count_text);
        realHolder.imageContainer = (LinearLayout) view.findViewById(R.id.image_container);
        realHolder.userIcon.setOnClickListener(clickListener);
        // divider holds the whole row view; bindView passes it to SkinApplier after binding.
        realHolder.divider = view;
        return view;
    }

    @Override
    public void bindView(ViewHolder holder, Object item, int position) {
        CommentViewHolder realHolder = (CommentViewHolder) holder;
        CommentData comment = (CommentData) item;
        // An empty add time becomes 0 and is still passed to the relative-time formatter.
        long addTime = !StringUtils.isEmpty(comment.getAddTime()) ? Long.parseLong(comment.getAddTime()) : 0;
        String levelId = comment.getStorey();
        realHolder.userIcon.loadIcon(comment.getAvatar());
        realHolder.contentText.setText(StringUtils.trimSafe(comment.getMessage()));
        realHolder.nameText.setText(comment.getAuthor());
        realHolder.timeText.setText(TimeUtils.formatRelativeTime(context4, addTime));
        String levelIdStr; //楼层
        // Storey values "2", "3" and "4" get their own labels in orange. Any other value,
        // including null, is formatted into level_label and shown in black; for example "5" gives
        // level_label filled with "5".
        if (StringUtils.equals(levelId, "2")) {
            levelIdStr = context4.getResources().getString(R.string.sofa_label);
            realHolder.viewCountText.setTextColor(context4.getResources().getColor(R.color.orange));
        } else if (StringUtils.equals(levelId, "3")) {
            levelIdStr = context4.getResources().getString(R.string.stool_label);
            realHolder.viewCountText.setTextColor(context4.getResources().getColor(R.color.orange));
        } else if (StringUtils.equals(levelId, "4")) {
            levelIdStr = context4.getResources().getString(R.string.mat_label);
            realHolder.viewCountText.setTextColor(context4.getResources().getColor(R.color.orange));
        } else {
            levelIdStr = context4.getResources().getString(R.string.level_label, levelId);
            realHolder.viewCountText.setTextColor(context4.getResources().getColor(R.color.black));
        }

        realHolder.viewCountText.setText(levelIdStr);
        /**
         * 动态创建多个回复的内容
         */
        final LinearLayout imgContainer = realHolder.imageContainer;
        List<ReplyData> replys = comment.getReplyDataList();
        if (imgContainer != null) {
            // Rows are recycled, so replies from the previously bound comment are removed before
            // this comment's replies are added.
            imgContainer.removeAllViews();
            if (replys != null && !replys.isEmpty()) {
                // 动态添加View
                for (ReplyData reply : replys) {
                    // Inflated without a parent, so the root layout_ attributes of
                    // comment_item_reply are not turned into layout params; addView then uses the
                    // container's defaults.
                    View view = getInflater().inflate(R.layout.comment_item_reply, null, false);
                    TextView replyText = (TextView) view.findViewById(R.id.extra_text);
                    TextView replyTime = (TextView) view.findViewById(R.id.create_time_text);
                    //对象
                    final Context ctx = context4;
                    // 用户
                    String userName = formatUserName(reply.getUserName(),
                            reply.getAuthorId());
                    //被回复用户
                    String replyUserName = formatUserName(reply.getReplyUserName(),
                            reply.getReplyAuthorId());
                    //内容
                    String replyContent = reply.getContent();

                    String replyStr = ctx.getResources().getString(R.string.reply_des);

                    // Builds "user word replyUser" followed by the colon string and the content;
                    // the span offsets below depend on this exact order and the two single spaces.
                    String contentStr = userName + " " + replyStr + " " + replyUserName
                        + ctx.getString(R.string.colon) + replyContent;

                    int userOrigin = 0;
                    // userEnd reaches one past the name, so the first span also covers the
                    // following space. Example: "Ann", a two-letter reply word and "Bo" give
                    // userEnd 4, replyUserOrigin 4+2+1=7 and replyUserEnd 9, which covers exactly
                    // "Bo".
                    int userEnd = userOrigin + userName.length() + 1;

                    int replyUserOrigin = userEnd + replyStr.length() + 1;
                    int replyUserEnd = replyUserOrigin + replyUserName.length();
                    SpannableString ss = new SpannableString(contentStr);

                    //回复的对象
                    ss.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.blue)),
                            userOrigin, userEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    //被回复的对象
                    ss.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.blue)), replyUserOrigin,
                            replyUserEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    replyText.setText(ss);
                    imgContainer.addView(view);

                    //时间
                    String replyTimeStr = reply.getTime();
                    // An empty reply time becomes 0 before formatting, in the same way as the
                    // comment's add time.
                    long long1 = !StringUtils.isEmpty(replyTimeStr) ? Long.parseLong(replyTimeStr) : 0;
                    replyTime.setText(TimeUtils.formatRelativeTime(ctx, long1));
                    // 应用皮肤
                    SkinApplier.applyToView(view);
                }
            }
        }

        // 应用皮肤
        SkinApplier.applyToView(realHolder.divider);
    }
}
