/*
 * Shows a list of groups as one row of name-and-thumbnail item views inside an inflated container,
 * and reports taps to a registered listener. setGroups rebuilds the rows from the data, tags each
 * row with its GroupItemData and routes its clicks to onClick. onClick passes the tagged item to
 * the OnGroupClickListener. The listener may be set before or after setGroups, because it is read
 * only when a click arrives.
 */
package com.daldania.community.common.groupgallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldania.community.R;
import com.daldania.community.logic.data.GroupItemData;
import com.daldania.community.ui.view.BaseItemPicView;

import java.util.List;

/**
 * 组单行显示view
 * 
 */
public class GroupSingleLineView extends RelativeLayout implements View.OnClickListener {
	private Context mContext;
	
	private LinearLayout mLinearLayout;
	private View mNullView;
	private OnGroupClickListener mGroupClickListener;

	public GroupSingleLineView(Context context) {
		super(context);
		mContext = context;
		
		initViews();
	}

	public GroupSingleLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		
		initViews();
	}

	public GroupSingleLineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		
		initViews();
	}

	private void initViews() {
		// Inflates the row container into this view, so the two lookups below must come after it.
		inflate(getContext(), R.layout.group_single_line, this);
		
		mLinearLayout = (LinearLayout) findViewById(R.id.linearlayout01);
		mNullView = findViewById(R.id.view_null);
	}
	
	/**
	 * Register a callback to be invoked when an group gallery is clicked.
	 * 
	 * @param listener
	 *            The callback that will be invoked.
	 */
	public final void setOnGroupClickListener(OnGroupClickListener listener) {
		mGroupClickListener = listener;
	}
	
	/**
	 * 设置小组图片展示内容
	 * 
	 * @param items
	 */
	public final void setGroups(List<GroupItemData> items) {
		// Hidden first so that a null or empty list leaves the extra view hidden along with the
		// whole view.
		mNullView.setVisibility(View.GONE);
		if ((null == items) || (items.isEmpty())) {
			// The view is hidden but the old rows stay in the layout; a later non-empty call shows it
			// again.
			setVisibility(View.GONE);
			return;
		}
		
		// Cleared on each non-empty call so that rows from an earlier call are replaced rather
		// than appended.
		mLinearLayout.removeAllViews();
		setVisibility(View.VISIBLE);
		mNullView.setVisibility(View.VISIBLE);
		for(int i = 0; i < items.size(); i++) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View itemView = inflater.inflate(R.layout.group_single_line_item, null);
			TextView textView = (TextView) itemView.findViewById(R.id.txt_name);
			BaseItemPicView imageView = (BaseItemPicView) itemView.findViewById(R.id.item_image);
			
			GroupItemData item = items.get(i);
			String name = item.getGroupName();
			String logo = item.getGroupImage();
			textView.setText(name);
			imageView.loadThumbnail(logo);
			
			mLinearLayout.addView(itemView);
			// Every row gets the same id, the one case onClick handles, so rows are told apart
			// only by the tag set next.
			itemView.setId(256);
			itemView.setTag(item);
			itemView.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		default:
			break;
		case 256:
			GroupItemData item = (GroupItemData) v.getTag();
			if((null != mGroupClickListener) && (null != item)) {
				mGroupClickListener.onGroupClick(item);
			}
			break;
		}
	}
}
