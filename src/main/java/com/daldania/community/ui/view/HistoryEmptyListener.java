/*
 * Callback fired by a history row's delete once no search history remains.
 */
package com.daldania.community.ui.view;

public interface HistoryEmptyListener {
	
	void onHistoryEmpty();

}
