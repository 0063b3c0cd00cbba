/*
 * Holds one post row's views for PostListAdapter: createView fills only the fields its layout has
 * and leaves the rest null, and bindView reads them.
 */
package com.daldania.community.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldania.community.ui.view.BaseItemPicView;
import com.melverel.healthlibrary.adapter.ViewHolder;

public final class PostListViewHolder implements ViewHolder{
	TextView subjectText;
	TextView timeText;
	TextView replyCountText;
	TextView authorText;
	TextView extraText;
	TextView typeText;

	LinearLayout picContainer;
	BaseItemPicView firstPicView;
	BaseItemPicView secondPicView;
	BaseItemPicView thirdPicView;
	BaseItemPicView singlePicView;
	/**
	 * The row's root view, which bindView uses to apply the skin.
	 */
	View itemView;
	final PostListFragment fragment;
	protected PostListViewHolder(final PostListFragment fragment){
		super();
		this.fragment=fragment;
	}
}
