/*
 * Binds channel list items to six row layouts. getItemViewType picks a layout from each item's
 * type, banner and image count, and createView inflates that layout and caches its child views in
 * a ChannelItemViewHolder. bindData then fills those views from the item, using the host fragment
 * for strings, drawables and its refreshable state. The keyword, the click listener and the
 * hide-more flag are set from outside and apply to each bind that follows. One click listener
 * serves the content, favourite, share and like views, which it tells apart by their tags.
 */
package com.daldania.community.ui.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.daldania.community.R;
import com.daldania.community.common.ArticleUtils;
import com.daldania.community.common.DrawableLinkSpan;
import com.daldania.community.common.HeightAnimation;
import com.daldania.community.common.HighlightSpan;
import com.daldania.community.common.ImageOptions;
import com.daldania.community.common.PicLayoutUtils;
import com.daldania.community.logic.data.BaseChannelItemData;
import com.daldania.community.subject.SkinApplier;
import com.daldania.community.ui.MainApp;
import com.daldania.community.ui.view.BaseItemPicView;
import com.melverel.healthlibrary.adapter.BaseHolderAdapter;
import com.melverel.healthlibrary.adapter.ViewHolder;
import com.melverel.healthlibrary.util.AppLogger;
import com.melverel.healthlibrary.util.DensityUtil;
import com.melverel.healthlibrary.util.StringUtils;
import com.melverel.healthlibrary.util.TimeUtils;

import java.util.List;

public class ChannelItemAdapter<T extends BaseChannelItemData> extends BaseHolderAdapter {
	
	/**
	 * Supplies strings, drawables and the activity, and its isRefreshable decides whether tips,
	 * the more panel, time and reply are shown.
	 */
	final BaseChannelListFragment host;
	private Context context3;
	
	public ChannelItemAdapter(BaseChannelListFragment host, Context context) {
		super(context);
		this.host = host;
		context3 = context;
	}

	@Override
	public int getViewTypeCount() {
		// Must cover every value getItemViewType returns, 0 to 5.
		return 6;
	}

	@Override
	public final ViewHolder createHolder() {
		return new ChannelItemViewHolder(host);
	}

	@Override
	public final View createView(final ViewHolder holder, ViewGroup parent, int viewType) {
		ChannelItemViewHolder castHolder = (ChannelItemViewHolder) holder;
		// the incoming value is the item position; it is mapped to the view type here
		viewType = getItemViewType(viewType);
		View view = null;

		// Each case fills only the holder fields its layout has, and the rest stay null from
		// createHolder; bindData relies on this when it tests them.
		switch (viewType) {
		case 0:
			view = getInflater().inflate(
					R.layout.ychannel_list_item_type_text, parent, false);
			castHolder.subjectLayout = (LinearLayout) view
					.findViewById(R.id.subject_layout);
			castHolder.topLayout = (LinearLayout) view
					.findViewById(R.id.top_layout);
			castHolder.hideLayout = (LinearLayout) view
					.findViewById(R.id.hide_layout);
			castHolder.title = (TextView) view
					.findViewById(R.id.title);
			castHolder.label = (TextView) view
					.findViewById(R.id.label);
			castHolder.time = (TextView) view
					.findViewById(R.id.time);
			castHolder.reply = (TextView) view
					.findViewById(R.id.reply);
			castHolder.moreButton = (ImageButton) view
					.findViewById(R.id.more_button);
			castHolder.moreLayout = (TableLayout) view
					.findViewById(R.id.more_layout);
			castHolder.favLayout = (LinearLayout) view
					.findViewById(R.id.menu_fav_layout);
			castHolder.shareLayout = (LinearLayout) view
					.findViewById(R.id.menu_share_layout);
			castHolder.likeLayout = (LinearLayout) view
					.findViewById(R.id.menu_like_layout);
			castHolder.favIcon = (ImageView) view
					.findViewById(R.id.menu_fav_icon);
			castHolder.shareIcon = (ImageView) view
					.findViewById(R.id.menu_share_icon);
			castHolder.likeIcon = (ImageView) view
					.findViewById(R.id.menu_like_icon);
			castHolder.contentLayout = (LinearLayout) view
					.findViewById(R.id.content_layout);

			break;

		case 1:
			view = getInflater().inflate(
					R.layout.ychannel_list_item_type_one_image, parent, false);
			castHolder.subjectLayout = (LinearLayout) view
					.findViewById(R.id.subject_layout);
			castHolder.topLayout = (LinearLayout) view
					.findViewById(R.id.top_layout);
			castHolder.hideLayout = (LinearLayout) view
					.findViewById(R.id.hide_layout);
			castHolder.title = (TextView) view
					.findViewById(R.id.title);
			castHolder.label = (TextView) view
					.findViewById(R.id.label);
			castHolder.time = (TextView) view
					.findViewById(R.id.time);
			castHolder.reply = (TextView) view
					.findViewById(R.id.reply);
			castHolder.pic = (BaseItemPicView) view
					.findViewById(R.id.item_pic);
			castHolder.moreButton = (ImageButton) view
					.findViewById(R.id.more_button);
			castHolder.moreLayout = (TableLayout) view
					.findViewById(R.id.more_layout);
			castHolder.favLayout = (LinearLayout) view
					.findViewById(R.id.menu_fav_layout);
			castHolder.shareLayout = (LinearLayout) view
					.findViewById(R.id.menu_share_layout);
			castHolder.likeLayout = (LinearLayout) view
					.findViewById(R.id.menu_like_layout);
			castHolder.favIcon = (ImageView) view
					.findViewById(R.id.menu_fav_icon);
			castHolder.shareIcon = (ImageView) view
					.findViewById(R.id.menu_share_icon);
			castHolder.likeIcon = (ImageView) view
					.findViewById(R.id.menu_like_icon);

			castHolder.contentLayout = (LinearLayout) view
					.findViewById(R.id.content_layout);
			PicLayoutUtils.setItemPicSizeLinear(castHolder.pic);
			break;

		case 2:
			view = getInflater()
					.inflate(R.layout.ychannel_list_item_type_three_image,
							parent, false);
			castHolder.subjectLayout = (LinearLayout) view
					.findViewById(R.id.subject_layout);
			castHolder.topLayout = (LinearLayout) view
					.findViewById(R.id.top_layout);
			castHolder.hideLayout = (LinearLayout) view
					.findViewById(R.id.hide_layout);
			castHolder.title = (TextView) view
					.findViewById(R.id.title);
			castHolder.label = (TextView) view
					.findViewById(R.id.label);
			castHolder.time = (TextView) view
					.findViewById(R.id.time);
			castHolder.reply = (TextView) view
					.findViewById(R.id.reply);
			castHolder.picsContainer = (LinearLayout) view
					.findViewById(R.id.pics_layout);
			castHolder.firstPic = (BaseItemPicView) view
					.findViewById(R.id.first_image);
			castHolder.secondPic = (BaseItemPicView) view
					.findViewById(R.id.second_image);
			castHolder.thirdPic = (BaseItemPicView) view
					.findViewById(R.id.third_image);
			castHolder.moreButton = (ImageButton) view
					.findViewById(R.id.more_button);
			castHolder.moreLayout = (TableLayout) view
					.findViewById(R.id.more_layout);
			castHolder.favLayout = (LinearLayout) view
					.findViewById(R.id.menu_fav_layout);
			castHolder.shareLayout = (LinearLayout) view
					.findViewById(R.id.menu_share_layout);
			castHolder.likeLayout = (LinearLayout) view
					.findViewById(R.id.menu_like_layout);
			castHolder.favIcon = (ImageView) view
					.findViewById(R.id.menu_fav_icon);
			castHolder.shareIcon = (ImageView) view
					.findViewById(R.id.menu_share_icon);
			castHolder.likeIcon = (ImageView) view
					.findViewById(R.id.menu_like_icon);

			castHolder.contentLayout = (LinearLayout) view
					.findViewById(R.id.content_layout);
			// All three slots get the default size even when an item has fewer than three images.
			PicLayoutUtils.setItemPicSizeLinearDefault(castHolder.firstPic);
			PicLayoutUtils.setItemPicSizeLinearDefault(castHolder.secondPic);
			PicLayoutUtils.setItemPicSizeLinearDefault(castHolder.thirdPic);
			break;

		case 3:
			view = getInflater().inflate(
					R.layout.ychannel_list_item_type_banner, parent, false);
			castHolder.subjectLayout = (LinearLayout) view
					.findViewById(R.id.subject_layout);

			castHolder.pic = (BaseItemPicView) view
					.findViewById(R.id.item_pic);
			
			BaseItemPicView imageView = castHolder.pic;
			LinearLayout.LayoutParams lp = 
					(LinearLayout.LayoutParams) imageView.getLayoutParams();
			// The banner picture takes the fixed ImageOptions size instead of the size its layout
			// file gives it.
			lp.width = ImageOptions.sizeFive;
			lp.height = ImageOptions.sizeSix;
			imageView.setLayoutParams(lp);

			
			break;
			
		case 4 :
			view = getInflater().inflate(R.layout.ychannel_list_item_type_ads, parent,
					false);
			
			// The ads row sets no subjectLayout, so bindData applies no skin to it.
			castHolder.pic = (BaseItemPicView) view.findViewById(R.id.item_pic);
			castHolder.title = (TextView) view.findViewById(R.id.title);
			castHolder.topicLayout = (LinearLayout) view.findViewById(R.id.pktopic_layout);
			PicLayoutUtils.setItemPicSizeRelative(castHolder.pic);
			
			break;
		case 5 :
			view = getInflater().inflate(R.layout.item_pk_list, parent,
					false);
			
			// The PK row reuses pic, title, content and pktopicCount for its own views, and it
			// also has no subjectLayout.
			castHolder.pic = (BaseItemPicView) view.findViewById(R.id.iv_pk_single);
			castHolder.title = (TextView) view.findViewById(R.id.title);
			castHolder.content = (TextView) view.findViewById(R.id.iv_pk_team);
			castHolder.pktopicCount = (TextView) view.findViewById(R.id.iv_pk_multi);
			
			break;

		default:
			break;
		}
		return view;
	}
	
	/**
	 * One listener for content, favourite, share and like clicks. bindData attaches whatever the
	 * field holds, so it must be set before rows bind.
	 */
	private View.OnClickListener clickListener;
	/**
	 * When non-empty, matches of it in each title are highlighted.
	 */
	private String keyword;
	/**
	 * Once disableMoreButtons sets it, no method here clears it.
	 */
	private boolean hideMoreButtons;

	public final void setClickListener(View.OnClickListener listener) {
		clickListener = listener;
	}
	
	@SuppressWarnings("deprecation")
	public void bindData(ChannelItemViewHolder holder, T data, int position) {
		// For a null item nothing is reset, and the row keeps the views it last showed.
		if (data != null) {
			List<String> images = data.getImageList();

			// Recomputed from the position so it matches the layout that createView inflated for
			// this row.
			int type = getItemViewType(position);

			switch (type) {
			case 0:
			case 1:
			case 2:

				String tipText = null;
				Drawable tipIcon = null;

				// Each tips value from 1 to 6 picks a tip string and icon; any other value leaves
				// both null, so the title gets no tip prefix.
				if (1 == data.getTips()) {
					tipText = host.getStringRes(R.string.channel_hot_tip);
					tipIcon = host.getDrawableRes(R.drawable.hot_tip);
				} else if (3 == data.getTips()) {
					tipText = host.getStringRes(R.string.channel_jing_tip);
					tipIcon = host.getDrawableRes(R.drawable.jing_tip);
				} else if (5 == data.getTips()) {
					tipText = host.getStringRes(R.string.channel_top_tip);
					tipIcon = host.getDrawableRes(R.drawable.top_tip);
				} else if (2 == data.getTips()) {
					tipText = host.getStringRes(R.string.channel_activity_tip);
					tipIcon = host.getDrawableRes(R.drawable.activity_tip);
				} else if (4 == data.getTips()) {
					tipText = host.getStringRes(R.string.channel_live_tip);
					tipIcon = host.getDrawableRes(R.drawable.live_tip);
				} else if (6 == data.getTips()) {
					tipText = host.getStringRes(R.string.channel_plant_tip);
					tipIcon = host.getDrawableRes(R.drawable.plant_tip);
				}

				int articleType = data.getType();
				String replyStr = data.getReply();
				// The "0" fallback feeds only the view-count text, and the reply branch below
				// still tests the raw getReply.
				if (StringUtils.isEmpty(replyStr)) {
					replyStr = "0";
				}
				// Shown again for a recycled row that an item without a count hid.
				holder.reply.setVisibility(View.VISIBLE);
				// Article type 3 always shows a view count, so an empty reply is shown as the
				// count formatted from "0". Other types show a reply count only when the item has
				// one and hide the field otherwise.
				if (articleType == 3) {
					holder.reply.setText(host.getFormattedString(
							R.string.channel_item_view_count,
							ArticleUtils.formatViewCount(host.getActivity(),
									replyStr)));
					Drawable replyDrawable = host.getResources().getDrawable(R.drawable.ichannel_list_item_reply_read_icon);
					// setCompoundDrawables draws nothing without bounds, so the bounds are set to
					// the drawable's own minimum size.
					replyDrawable.setBounds(0, 0, replyDrawable.getMinimumWidth(), replyDrawable.getMinimumHeight());
					holder.reply.setCompoundDrawables(replyDrawable, null, null, null);
				} else {
					Drawable replyDrawable = host.getResources().getDrawable(R.drawable.ichannel_list_item_reply_icon);
					replyDrawable.setBounds(0, 0, replyDrawable.getMinimumWidth(), replyDrawable.getMinimumHeight());
					if (StringUtils.isNotEmpty(data.getReply())) {
						holder.reply.setText(host.getFormattedString(
								R.string.channel_item_reply_count,
								ArticleUtils.formatViewCount(host.getActivity(),
										replyStr)));
						holder.reply.setCompoundDrawables(replyDrawable, null, null, null);
					} else {
						holder.reply.setVisibility(View.GONE);
					}
				}

				String title = StringUtils.nullToEmpty(data.getTitle()).trim();
				// The tip icon goes in front of the title only on refreshable lists. The keyword
				// highlight is applied to the title first, and the tip tag is wrapped around the
				// result.
				if (!StringUtils.isEmpty(tipText) && host.isRefreshable()
						&& tipIcon != null) {

					if (!StringUtils.isEmpty(keyword)) {
						holder.title.setText(DrawableLinkSpan.applyImageSpans(
								DrawableLinkSpan.wrapImageTag(tipText,
										HighlightSpan.highlightKeyword(
												host.getActivity(), title,
												keyword)), tipIcon));
					} else {
						holder.title.setText(DrawableLinkSpan.applyImageSpans(
								DrawableLinkSpan.wrapImageTag(tipText, title),
								tipIcon));
					}
				} else {
					if (!StringUtils.isEmpty(keyword)) {
						holder.title.setText(HighlightSpan.highlightKeyword(host.getActivity(), title,
								keyword));
					} else {
						holder.title.setText(title);
					}
				}
				
				int extend = data.getType();
				// getTime is turned into text and parsed as a long, so a value that is not a plain
				// integer throws NumberFormatException.
				holder.time.setText(TimeUtils.formatRelativeTime(host.getActivity(), 
						Long.parseLong(String.valueOf(data.getTime()))));

				String label = data.getLabel();
				// Hidden first so a recycled row never shows the previous item's label.
				holder.label.setVisibility(View.GONE);
				if (!StringUtils.isEmpty(label)) {
						holder.label.setVisibility(View.VISIBLE);
						holder.label.setTextColor(host.getResources().getColor(R.color.orange));
						holder.label.setText(label);
				}

				// Type 1 comes only from items with one or two images, so get(0) has an element; a
				// second image is not shown.
				if (type == 1) {
					holder.pic.loadImageDefault(images.get(0));
				} else if (type == 2) {
					int imageSize = images.size();
					// Only the first three images are shown: with five images, the last two are
					// skipped.
					for (int i = 0; i < imageSize; i++) {
						String image = images.get(i);

						if (i == 0) {
							holder.firstPic.loadImageDefault(image);
						} else if (i == 1) {
							holder.secondPic.loadImageDefault(image);
						} else if (i == 2) {
							holder.thirdPic.loadImageDefault(image);
						}
					}
				}

				if (holder.moreLayout != null && holder.moreButton != null) {

					// The panel and its button are offered only on refreshable lists, for item
					// types other than 2 and 4.
					if (host.isRefreshable()
							&& extend != 2
							&& extend != 4) {
						int showMoreView = data.getShowMoreView();

						// A panel left open by this row's previous bind but now marked closed is
						// animated over 200 ms; otherwise it starts hidden.
						if (holder.moreLayout.getVisibility() == View.VISIBLE
								&& showMoreView == 0) {
							HeightAnimation animation = new HeightAnimation(
									holder.moreLayout, 1,
									DensityUtil.dip2px(62.0F,
											host.getActivity()));
							animation.setDuration(200);
							holder.moreLayout.startAnimation(animation);
						} else {
							holder.moreLayout.setVisibility(View.GONE);
						}

						// The tag hands the panel to clickListener, so a tap on the content
						// reaches it through the view.
						holder.contentLayout.setTag(holder.moreLayout);
						holder.contentLayout.setOnClickListener(clickListener);

						holder.moreButton.setVisibility(View.VISIBLE);
						holder.moreButton
								.setImageResource(R.drawable.ychannel_list_item_more_icon);

						// showMoreView 1 marks this item's panel open, and the active icon and
						// visibility override the defaults set just above.
						if (showMoreView == 1) {
							holder.moreButton
									.setImageResource(R.drawable.ychannel_list_item_more_active_icon);
							holder.moreLayout.setVisibility(View.VISIBLE);
						}
						
						// Comes last so that disableMoreButtons wins over showMoreView.
						if (hideMoreButtons) {
							holder.moreButton.setVisibility(View.GONE);
							holder.moreLayout.setVisibility(View.GONE);
						}

					} else {
						holder.moreButton.setVisibility(View.GONE);
						holder.moreLayout.setVisibility(View.GONE);
					}

				}

				if (holder.favLayout != null && holder.favIcon != null) {
					// set tag
					holder.favLayout.setTag(data);
					holder.favLayout.setOnClickListener(clickListener);

					// getFavicons 1 shows the active favourite icon, and any other value shows the
					// plain one.
					if (data.getFavicons() == 1) {
						holder.favIcon
								.setImageResource(R.drawable.ychannel_list_item_fav_active_icon);
					} else {
						holder.favIcon
								.setImageResource(R.drawable.ychannel_list_item_fav_icon);
					}
				}

				if (holder.shareLayout != null) {
					holder.shareLayout.setTag(data.getId());
					holder.shareLayout.setOnClickListener(clickListener);
				}

				if (holder.likeLayout != null && holder.likeIcon != null) {

					int id = data.getId();
					holder.likeLayout.setTag(data.getId());
					holder.likeLayout.setOnClickListener(clickListener);

					// The liked state comes from the app-wide MainApp.reportList of ids held as
					// strings, not from the item; id 42 is matched as "42".
					if (MainApp.reportList != null && MainApp.reportList.contains(String.valueOf(id))) {
						holder.likeIcon
								.setImageResource(R.drawable.ychannel_list_item_like_active_icon);
					} else {
						holder.likeIcon
								.setImageResource(R.drawable.ychannel_list_item_like_icon);
					}
				}

				if (holder.hideLayout != null) {
					int id = data.getId();

					// The else branch shows the layout again on a recycled row that an id in
					// MainApp.dontLikeList had hidden.
					if (MainApp.dontLikeList != null && MainApp.dontLikeList.contains(String.valueOf(id))) {
						holder.hideLayout.setVisibility(View.GONE);
					} else {
						holder.hideLayout.setVisibility(View.VISIBLE);
					}
				}

				// Runs after reply and time are set, so it overrides their visibility on lists
				// that are not refreshable.
				if (!host.isRefreshable()) {
					holder.time.setVisibility(View.GONE);
					holder.reply.setVisibility(View.GONE);
				}

				break;
				
			case 3 :
				
				// Banner rows show only the first image and load nothing when the list is null or
				// empty.
				if (images != null && !images.isEmpty()) {
					holder.pic.loadPicture(images.get(0));
				}
				
				break;
				
			case 4 :
				String banner = data.getBanner();
				
				// getItemViewType picks this type only when the banner is non-empty.
				holder.pic.loadPicture(banner);
				holder.title.setText(StringUtils.nullToEmpty(data.getTitle()).trim());
				
				int showTopic = data.getShowTopicName();
				// getShowTopicName 1 shows the topic layout, and any other value hides it.
				if (1 == showTopic) {
					holder.topicLayout.setVisibility(View.VISIBLE);
				} else {
					holder.topicLayout.setVisibility(View.GONE);
				}
				
				break;
				
			case 5 :
				
                holder.title.setText(data.getTitle());
                
                holder.content.setText(data.getContent());
                
                // The count is shown as plain digits, without the formatting used for replies.
                holder.pktopicCount.setText(String.valueOf(data.getPktopicCount()));
                
                if (images != null && !images.isEmpty()) {
					holder.pic.loadImageDefault(images.get(0));
				}
                break;

			default:
				break;
			}
			// Only rows whose layout has a subject_layout get the skin; ads and PK rows leave the
			// field null.
			if (holder.subjectLayout != null) {
				SkinApplier.applyToView(holder.subjectLayout);
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void bindView(ViewHolder holder, Object item, int position) {
		// Unchecked cast: every item in the adapter must be of this adapter's T.
		bindData((ChannelItemViewHolder) holder, (T) item, position);
	}
	
	/**
	 * Takes effect only on rows bound after the call.
	 */
	public final void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * Lasts for the life of this adapter, since nothing here resets the flag.
	 */
	public final void disableMoreButtons() {
		hideMoreButtons = true;
	}
	
	@Override
	public int getItemViewType(int position) {
		BaseChannelItemData data = (BaseChannelItemData) getItem(position);
		int type = 0;
		String banner = null;
		int viewType;
		int num = 0;
		List<String> images = null;
		
		// A null item keeps type 0 and no images, so it maps to the text layout 0.
		if (data != null) {
			type = data.getType();
			banner = data.getBanner();
		}

		// The checks run in order. Type 2 gives the banner layout 3, type 4 with a non-empty
		// banner gives the ads layout 4, and type 7 gives the PK layout 5. Anything else,
		// including type 4 without a banner, is decided by image count.
		if (2 == type) {
			viewType = 3;
		} else if (4 == type && !StringUtils.isEmpty(banner)) {
			viewType = 4;
		} else if (7 == type) { // PK主题显示逻辑
			AppLogger.info("info", "TYPE_PK" + "  " + type);
			viewType = 5;
		} else {
			
			if (data != null) {
				images = data.getImageList();
			} 
			
			if (images != null) {
				num = images.size();
			}
			
			viewType = 0;
			
			// No images give the text layout 0, one or two give layout 1, and three or more give
			// layout 2; four images, for example, choose 2.
			if (num > 0 && num <= 2) {
				viewType = 1;
			} else if (num > 2) {
				viewType = 2;
			} else {
				viewType = 0;
			}
		}
		
		return viewType;
	}
}
