/*
 * Holds the child views of one channel list row, which ChannelItemAdapter.createView fills and its
 * bindData reads.
 */
package com.daldania.community.ui.fragment;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.daldania.community.ui.view.BaseItemPicView;
import com.melverel.healthlibrary.adapter.ViewHolder;

public final class ChannelItemViewHolder implements ViewHolder {
	final BaseChannelListFragment fragment;
	
	protected ChannelItemViewHolder(BaseChannelListFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Each row layout fills only its own subset of these fields and the rest stay null, so
	 * bindData either tests a field first or uses it only for the types that set it.
	 */
	TextView title;
	TextView label;
	TextView time;
	TextView reply;
	BaseItemPicView pic;
	LinearLayout picsContainer;
	BaseItemPicView firstPic;
	BaseItemPicView secondPic;
	BaseItemPicView thirdPic;
	ImageButton moreButton;
	TableLayout moreLayout;
	LinearLayout favLayout;
	LinearLayout shareLayout;
	LinearLayout likeLayout;
	LinearLayout contentLayout;
	ImageView favIcon;
	ImageView shareIcon;
	ImageView likeIcon;
	LinearLayout hideLayout;
	LinearLayout subjectLayout;
	LinearLayout topLayout;
	LinearLayout topicLayout;
	TextView pktopicCount;
	TextView content;
}
