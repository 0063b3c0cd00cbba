/*
 * Member grid showing MediaItems through a MediaListAdapter item provider, with a
 * DefaultMemberGridController made in initController. The view type is read as a bit field.
 * updateColumnCount clears bit 1 when three or more items have state 0 and sets it otherwise. A
 * down event on empty space while bit 4 is set clears bits 4 and 2 on both adapter and grid.
 * Touches that land on no cell are reported as unhandled.
 */
package com.daldania.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.daldania.community.common.membergrid.MemberGridExtGridView;

import java.util.List;

public class HCMediaGrid extends MemberGridExtGridView {

	private com.daldania.community.common.membergrid.DefaultMemberGridController mediaAdapter;

	public HCMediaGrid(Context context) {
		super(context);
	}

	public HCMediaGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HCMediaGrid(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected final void initController() {
		mediaAdapter = new com.daldania.community.common.membergrid.DefaultMemberGridController(this, this);
	}

	@Override
	protected final com.daldania.community.common.membergrid.MemberGridController getController() {
		return mediaAdapter;
	}

	public final void updateColumnCount() {
		// Counts only items whose state is 0; a null list counts as zero.
		int count = 0;
		MediaListAdapter adapter = (MediaListAdapter) getItemProvider();
		List<MediaItem> items = adapter.getItems();
		if(items != null) {
			for (MediaItem item : items) {
				if(item.getState() == 0) {
					count++;
				}
			}
		}

		int viewType = getViewType();
		int flags;

		// Example: viewType 5 with three state-0 items becomes 4; viewType 4 with one such item
		// becomes 5; viewType 5 with one such item stays 5.
		if(count >= 3) {
			flags = viewType & ~1;
		} else if((getViewType() & 1) == 0) {
			flags = viewType | 1;
		} else {
			flags = viewType;
		}

		// Exactly one of setViewType or refresh runs, so an unchanged type still repaints.
		if(viewType != flags) {
			setViewType(flags);
		} else {
			refresh();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		final MediaListAdapter adapter;
		int selectedIndex;
		int x, y;
		boolean handled;
		switch(ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				x = (int) ev.getX();//得到x坐标
				y = (int) ev.getY();//得到y坐标
				//位置相对于Grid中的子控件可见控件的
				selectedIndex = this.pointToPosition(x, y);
				// pointToPosition returns -1 when the press lands on no cell.
				if(selectedIndex < 0 && (getViewType() & 4) != 0) {
					adapter = (MediaListAdapter) super.getItemProvider();
					List<MediaItem> items = adapter.getItems();
					int newViewType = getViewType();
					// Clearing both bits turns e.g. 6 into 0 and 7 into 1.
					newViewType = newViewType & ~4;
					newViewType = newViewType & ~2;
					adapter.setViewType(newViewType);

					this.setViewType(newViewType);
				}
				handled = super.onTouchEvent(ev);
				// The superclass still sees the event, but returning false for a down event stops
				// the rest of that gesture from being delivered here.
				if(selectedIndex < 0) handled = false;
				break;
			case MotionEvent.ACTION_UP:
				x = (int) ev.getX();//得到x坐标
				y = (int) ev.getY();//得到y坐标
				//位置相对于Grid中的子控件可见控件的
				selectedIndex = this.pointToPosition(x, y);
				handled = super.onTouchEvent(ev);
				if(selectedIndex < 0) handled = false;
				break;
			default:
				handled = super.onTouchEvent(ev);
				break;
		}
		return handled;
	}

}
