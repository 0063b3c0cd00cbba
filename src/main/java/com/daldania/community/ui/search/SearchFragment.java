/*
 * Search screen built on the channel list fragment, with paging and pull-down refresh turned off.
 * When the view is created it shows the home view, registers itself as the shared path callback
 * and asks for the hot channels (1282). Searches from the button or from a chosen path go through
 * search(), which saves new keywords, reports the click and requests 1281. The answer fills the
 * adapter and replaces the home view with the list, and onClear switches back.
 */
package com.daldania.community.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.daldania.community.R;
import com.daldania.community.bean.HotKeyChannelBean;
import com.daldania.community.common.Listeners;
import com.daldania.community.common.PathCallback;
import com.daldania.community.logic.content.Draft;
import com.daldania.community.logic.data.BaseChannelData;
import com.daldania.community.logic.data.BaseChannelItemData;
import com.daldania.community.ui.fragment.BaseChannelListFragment;
import com.daldania.community.ui.view.ClearListener;
import com.daldania.community.ui.view.EditTextView;
import com.daldania.community.ui.view.HistoryEmptyListener;
import com.daldania.community.ui.view.HistoryView;
import com.daldania.community.ui.view.HotChannelView;
import com.melverel.healthlibrary.util.InputMethodUtils;
import com.melverel.healthlibrary.util.StringUtils;

import java.util.HashMap;

/**
 * Search page: before a search it shows the search history ("search_history" drafts) and the hot
 * channels (1282, a tap subscribes or unsubscribes); a search (1281 with the keyword) lists the
 * matching items with the keyword highlighted. Leaving after hot channel changes asks the main
 * screen to reload its channels.
 */
public class SearchFragment extends BaseChannelListFragment implements PathCallback, HistoryEmptyListener,
		ClearListener {

	private EditTextView searchEdit;
	private HistoryView historyView;
	private HotChannelView hotChannelView;
	private View searchHomeView;
	/**
	 * Kept between search() and the answer, because onRequest sends it and onRequestSuccess
	 * highlights with it.
	 */
	private String keyword;

	public static SearchFragment newInstance() {
		return new SearchFragment();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.search_main;
	}

	@Override
	protected boolean isLoadMoreEnabled() {
		return false;
	}

	@Override
	protected boolean isPullDownEnabled() {
		return false;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setTitleRes(R.string.search);
		searchEdit = (EditTextView) view.findViewById(R.id.search_edit);
		historyView = (HistoryView) view.findViewById(R.id.history);
		hotChannelView = (HotChannelView) view.findViewById(R.id.hot_channel_view);
		searchHomeView = view.findViewById(R.id.search_lin);
		view.findViewById(R.id.btn_search).setOnClickListener(this);
		searchEdit.setClearListener(this);
		historyView.setListener(this);
		// The callback slot is shared, so whichever object sets it last receives the paths.
		Listeners.setPathCallback(this);
		// Sets the starting state: list hidden, home view shown and history loaded.
		onClear();
		sendRequest(1282);
	}

	@Override
	protected void onRequest(Object... params) {
		int reqId = (Integer) params[0];
		HashMap<String, String> map = buildParams(reqId, "2");
		if (reqId == 1281) {
			map.put("keyword", keyword);
			// Only one page of up to 20 results is requested, since loading more is disabled.
			map.put("pageSize", "20");
		}
		getRequestHelper().doRequest(map);
	}

	@Override
	protected void onRequestSuccess(int reqId, Object data) {
		if (reqId == 1282) {
			HotKeyChannelBean bean = (HotKeyChannelBean) data;
			// With no data, the hot channel view keeps whatever it showed before.
			if (bean.getData() != null) {
				hotChannelView.setHotChannels(bean.getData().getChannelList());
			}
		} else if (reqId == 1281) {
			// The keyword is set before the items so that highlighting uses this search's word.
			adapter.setKeyword(keyword);
			adapter.setItems(((BaseChannelData) data).getChannelList());
			adapter.notifyDataSetChanged();
			searchHomeView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Stores the keyword in the history once, reports it (1537) and searches.
	 */
	private void search(String text) {
		keyword = text.trim();
		// Input made of spaces trims to empty, so it is neither stored nor searched; keyword is
		// still overwritten with the empty value.
		if (StringUtils.isEmpty(keyword)) {
			return;
		}
		// Searching "cold" twice stores only one history row, because an existing key and value
		// pair is skipped.
		if (!Draft.existsByKeyAndValue(getActivity(), "search_history", keyword)) {
			Draft draft = new Draft();
			draft.setKey("search_history");
			draft.setValue(keyword);
			draft.insertAndGetId(getActivity());
		}
		InputMethodUtils.hideSoftInput(getActivity(), searchEdit.editText);
		sendSearchRequest("searchClick", "", keyword);
		sendRequest(1281);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_search) {
			search(searchEdit.editText.getText().toString());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getAdapter().getItem(position);
		// Rows that are not BaseChannelItemData are ignored on tap.
		if (item instanceof BaseChannelItemData) {
			openItem((BaseChannelItemData) item);
		}
	}

	@Override
	public void onPathSelected(String path) {
		// The path is put into the box first, so the box shows the word that was searched.
		searchEdit.editText.setText(path);
		search(path);
	}

	@Override
	public void onHistoryEmpty() {
		historyView.setVisibility(View.GONE);
	}

	/**
	 * Back to the history and hot channels.
	 */
	@Override
	public void onClear() {
		listView.setVisibility(View.GONE);
		searchHomeView.setVisibility(View.VISIBLE);
		historyView.loadHistory();
		// The history is loaded before hasHistory is checked, so the visibility reflects the
		// stored rows.
		historyView.setVisibility(historyView.hasHistory() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The broadcast is sent only if hot channels were changed on this screen.
		if (hotChannelView.hasSelected()) {
			getActivity().sendBroadcast(new Intent("com.daldania.community.ACTION_REFRESH_CHANNEL_VIEW"));
		}
	}
}
