package com.daldania.community.common;

import com.daldania.community.adapter.OptionListAdapter;

/**
 * <p>选项选中监听器</p>
 */
public interface OptionSelectedListener {
	
	/**
	 * 选项改变事件
	 */
	void onOptionSelected(OptionListAdapter adapter);
}
