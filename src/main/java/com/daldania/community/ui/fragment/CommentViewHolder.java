/*
 * Holds the views of one comment row so an adapter can keep them with the row instead of looking
 * them up on every bind; the fields are package-private.
 */
package com.daldania.community.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldania.community.ui.view.UserIcon;
import com.melverel.healthlibrary.adapter.ViewHolder;

/**
 * ViewHolder for a comment row on the post detail page
 */
public final class CommentViewHolder implements ViewHolder {

	UserIcon userIcon;

	View divider;

	TextView nameText;

	TextView timeText;

	TextView viewCountText;

	TextView replyCountText;

	TextView contentText;

	LinearLayout imageContainer;
}
