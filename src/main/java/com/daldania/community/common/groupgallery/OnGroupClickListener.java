package com.daldania.community.common.groupgallery;

import com.daldania.community.logic.data.GroupItemData;

/**
 * Interface definition for a callback to be invoked when a group in a GroupSingleLineView has been clicked.
 * 
 */
public interface OnGroupClickListener {

	/**
	 * Callback method to be invoked when a group has been clicked.
	 * 
	 * @param groupData
	 *            the clicked group gallery item
	 */
	void onGroupClick(GroupItemData groupData);
}
