/*
 * Binds post rows for a PostListFragment. Each row's layout depends on its attachment count: no
 * pictures, one or two, or three or more. createView inflates the matching layout and stores its
 * views in a PostListViewHolder. bindView fills in the subject, with a picture mark when pictures
 * exist, plus the author, reply count, elapsed time, topic label and images, then applies the
 * skin. The fragment supplies strings, drawables and resources, and it receives taps on the topic
 * label.
 */
package com.daldania.community.ui.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldania.community.R;
import com.daldania.community.common.ArticleUtils;
import com.daldania.community.common.DrawableLinkSpan;
import com.daldania.community.common.PicLayoutUtils;
import com.daldania.community.logic.data.PostDetailListData;
import com.daldania.community.subject.SkinApplier;
import com.daldania.community.ui.view.BaseItemPicView;
import com.melverel.healthlibrary.adapter.BaseHolderAdapter;
import com.melverel.healthlibrary.adapter.ViewHolder;
import com.melverel.healthlibrary.util.StringUtils;
import com.melverel.healthlibrary.util.TimeUtils;

import java.util.List;

/**
 * 帖子列表适配器
 */
public  class PostListAdapter  extends  BaseHolderAdapter<PostDetailListData.CommentData, PostListViewHolder>  {
	/**
	 * bindView attaches this to every topic label it shows.
	 */
	private View.OnClickListener itemClickListener;
	final PostListFragment fragment;
	public PostListAdapter(PostListFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
		this.itemClickListener = fragment; // a tap on a row's subject type goes to the fragment's onClick
	}
	@Override
	public final ViewHolder createHolder() {
		// Each holder keeps the fragment; its view fields stay null until createView fills them.
		return new PostListViewHolder(fragment);
	}
	@Override
	public View createView(PostListViewHolder holder, ViewGroup parent, int viewType) {
		// The int argument is passed to getItemViewType as a list position, so the layout follows
		// that item's attachment count.
		final int viewType_ = getItemViewType(viewType);
		View itemView = null;
		switch (viewType_) {
		case 0:
			itemView = getInflater().inflate(getItemLayoutId(), parent, false);

			holder.subjectText = (TextView) itemView.findViewById(R.id.subject);
			holder.typeText = (TextView) itemView.findViewById(R.id.subject_type);
			holder.timeText = (TextView) itemView.findViewById(R.id.time);
			holder.replyCountText = (TextView) itemView.findViewById(R.id.view_count);
			holder.authorText = (TextView) itemView.findViewById(R.id.tv_post_author);
			break;
		case 1:
			itemView = getInflater().inflate(R.layout.item_one_pic, parent, false);

			holder.subjectText = (TextView) itemView.findViewById(R.id.subject);
			holder.typeText = (TextView) itemView.findViewById(R.id.subject_type);
			holder.timeText = (TextView) itemView.findViewById(R.id.time);
			holder.replyCountText = (TextView) itemView.findViewById(R.id.view_count);

			holder.singlePicView = (BaseItemPicView) itemView.findViewById(R.id.single_pic_view);
			fragment.getActivity();
			// Sizes the single picture view once, when the row is created.
			PicLayoutUtils.setItemPicSizeLinear(holder.singlePicView);
			break;

		case 2:
			itemView = getInflater().inflate(R.layout.item_three_pic, parent, false);

			holder.subjectText = (TextView) itemView.findViewById(R.id.subject);
			holder.typeText = (TextView) itemView.findViewById(R.id.subject_type);
			holder.timeText = (TextView) itemView.findViewById(R.id.time);
			holder.replyCountText = (TextView) itemView.findViewById(R.id.view_count);

			holder.picContainer = (LinearLayout) itemView.findViewById(R.id.pic_container);
			holder.firstPicView = (BaseItemPicView) itemView.findViewById(R.id.pic_first);
			holder.secondPicView = (BaseItemPicView) itemView.findViewById(R.id.pic_second);
			holder.thirdPicView = (BaseItemPicView) itemView.findViewById(R.id.pic_third);

			fragment.getActivity();
			// Each of the three picture views gets the default size.
			PicLayoutUtils.setItemPicSizeLinearDefault(holder.firstPicView);
			fragment.getActivity();
			PicLayoutUtils.setItemPicSizeLinearDefault(holder.secondPicView);
			fragment.getActivity();
			PicLayoutUtils.setItemPicSizeLinearDefault(holder.thirdPicView);
			break;
		default:
			break;
		}
		// An unknown type returns null and leaves holder.itemView unset.
		if (itemView != null) {
			holder.itemView = itemView;
		}
		return itemView;
	}
	@Override
	public int getViewTypeCount(){
		// These must stay consistent with getItemViewType: 0 no picture, 1 one or two, 2 three or more.
		return 3;
	}
	@Override
	public int getItemViewType(int position){
		final List<String> pictures = getItem(position).getAttachment();
		// For example, a null or empty list gives 0, two pictures give 1 and five pictures give 2.
		return pictures == null || pictures.isEmpty() ? 0 : (pictures.size() < 3 ? 1 : 2);
	}
	/**
	 * Subclasses may override this to change the no-picture row; only that layout looks up
	 * authorText.
	 */
	protected int getItemLayoutId(){
		return R.layout.item_pic_none;
	}

	@Override
	public void bindView(PostListViewHolder holder, PostDetailListData.CommentData item,int position) {
		
		final List<String> pictures = item.getAttachment();
		// A null attachment list counts as zero pictures.
		final int pictureCount = pictures != null ? pictures.size() : 0;
		int viewType = getItemViewType(position);
		switch (viewType) {
		case 0:
		case 1:
		case 2:
			// A null subject reads as empty.
			final String subject = StringUtils.nullToEmpty(item.getSubject()).trim();
			// When there is any picture, the subject gets the picmode flag drawable through an
			// image tag; otherwise it is shown as plain text.
			final String havePics = pictureCount > 0 ? "havepicture" : null;
			// Plain text is set first; the branch below replaces it.
			holder.subjectText.setText(StringUtils.nullToEmpty(item.getSubject()).trim());
			if (!StringUtils.isEmpty(havePics)) {
				final Drawable drawable = fragment.getDrawableRes(R.drawable.picmode_list_minflag);
				fragment.getActivity();
				holder.subjectText.setText(DrawableLinkSpan.applyImageSpans(DrawableLinkSpan.wrapImageTag(havePics, subject), drawable));
			} else {
				holder.subjectText.setText(subject);
			}

			final String author = item.getAuthor();
			// Rows of types 1 and 2 never look up authorText, so they skip this step. The label is
			// hidden first so that a recycled row without an author shows none.
			if (holder.authorText != null) {
				holder.authorText.setVisibility(View.GONE);
				if (!StringUtils.isEmpty(author)) {
					holder.authorText.setVisibility(View.VISIBLE);
					holder.authorText.setTextColor(fragment.getResources().getColor(R.color.text_gray));
					holder.authorText.setText(author);
				}
			}

			final int subjectCount = item.getReplyCount();
			// The reply count passes through ArticleUtils.formatViewCount before it fills the
			// format string.
			holder.replyCountText.setText(fragment.getFormattedString(R.string.yyw_apos10_reply_count,
					ArticleUtils.formatViewCount(fragment.getActivity(), String.valueOf(subjectCount))));
			// The add time is turned into a string and parsed as a long, so a non-numeric value
			// throws NumberFormatException.
			holder.timeText.setText(TimeUtils.formatElapsed(fragment.getActivity(),Long.parseLong(String.valueOf( item.getAddTime()))));
			final String subjectName = StringUtils.nullToEmpty(item.getSubjectName());
			// Hidden by default so a recycled row does not keep an earlier topic label.
			holder.typeText.setVisibility(View.GONE);

			if (!StringUtils.isEmpty(subjectName)) {
				holder.typeText.setVisibility(View.VISIBLE);

				final String subjectType = item.getSubjectType();

				final String subjectText = fragment.getFormattedString(R.string.yyw_apos10_format_post_topic,
						item.getSubjectName());
				final SpannableStringBuilder builder = new SpannableStringBuilder(subjectText);
				// Gives the first subjectName.length() characters of the formatted text the theme
				// color.
				builder.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(R.color.theme)), 0,
						subjectName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				holder.typeText.setText(builder);
				if (!StringUtils.isEmpty(subjectType)) {
					// The subject type rides on the view's tag for the click handler.
					holder.typeText.setTag(subjectType);
				}

				if (itemClickListener != null) {
					holder.typeText.setOnClickListener(itemClickListener);
				}
			}

			if (viewType == 1) {
				final BaseItemPicView picView = holder.singlePicView;
				// Type 1 shows only the first picture, even when there are two.
				picView.loadImageDefault(pictures.get(0));
			} else if (viewType == 2) {
				// Pictures past the third are ignored.
				for (int i = 0; i < pictures.size(); i++) {
					final String picture = pictures.get(i);
					if (i == 0) {
						final BaseItemPicView picView = holder.firstPicView;
						picView.loadImageDefault(picture);
					} else if (i == 1) {
						final BaseItemPicView picView = holder.secondPicView;
						picView.loadImageDefault(picture);
					} else if (i == 2) {
						final BaseItemPicView picView = holder.thirdPicView;
						picView.loadImageDefault(picture);
					}
				}
			}
			break;
		default:
			break;
		}
		// The skin is applied last, after all content is set.
		if (holder.itemView != null) {
			SkinApplier.applyToView(holder.itemView);
		}
	}

}
