/*
 * Shows the locally stored read history with refresh, load-more and pull-down all turned off. A
 * loader with id 0 supplies the list, which onLoadFinished stores in historyList and binds to a
 * ReadHistoryAdapter. Tapping a row opens it through openItem. A long press stores the row in
 * pendingItem and asks to delete it through DeleteHistoryListener. The title's right button asks
 * to clear everything through ClearHistoryListener. Both listeners edit historyList and then call
 * updateEmptyState.
 */
package com.daldania.community.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldania.community.R;
import com.daldania.community.common.DialogFactory;
import com.daldania.community.logic.data.BaseChannelItemData;
import com.daldania.community.logic.loader.ReadHistoryLoader;

import java.util.List;

public final class ReadHistoryFragment extends BaseChannelListFragment implements
		LoaderManager.LoaderCallbacks, View.OnClickListener {

	private LinearLayout emptyView;

	private TextView clearButton;

	/**
	 * Package-private so the delete and clear listeners can change it; null until the loader
	 * delivers data.
	 */
	List<BaseChannelItemData> historyList;

	/**
	 * The row last long-pressed, which DeleteHistoryListener reads when the deletion is confirmed.
	 */
	BaseChannelItemData pendingItem;

	public static ReadHistoryFragment newInstance() {
		return new ReadHistoryFragment();
	}

	@Override
	protected boolean isRefreshable() {
		return false;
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
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Started after super so the adapter from createAdapter already exists when onLoadFinished
		// binds to it.
		getLoaderManager().initLoader(0, null, this);

	}

	@Override
	public void onClick(View v) {
		Activity activity = getActivity();
		switch (v.getId()) {
		case R.id.imgbtn_title_left:
			activity.onBackPressed();
			break;
		case R.id.btn_title_right:
			DialogFactory
					.showConfirmDialog(
							getActivity(),
							super.getStringRes(R.string.user_center_common_delete_all_tip),
							super.getStringRes(R.string.operate_confirm),
							super.getStringRes(R.string.cancel),
							new ClearHistoryListener(this, (byte) 0));
			break;
		// The clearButton inside the layout closes the screen rather than clearing anything.
		case R.id.clearButton:
			finishFragment();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public Loader<List> onCreateLoader(final int id, final Bundle args) {
		return new ReadHistoryLoader(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_fragment_read_history,
				container, false);
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {

		BaseChannelItemData item = (BaseChannelItemData) parent
				.getItemAtPosition(position);

		if (null != item) {
			// The title is recorded as an analytics event before the item opens.
			trackEventWithContent("channelHistoryItemClick", item.getTitle());
			openItem(item);
		}
	}

	@Override
	public boolean onItemLongClick(final AdapterView<?> parent,
			final View view, final int position, final long id) {

		BaseChannelItemData item = (BaseChannelItemData) parent
				.getItemAtPosition(position);

		if (null != item) {
			// Stored before the dialog shows so the delete listener knows which row to remove.
			// Returning true consumes the long press, so no item click follows.
			pendingItem = item;
			DialogFactory
					.showConfirmDialog(
							getActivity(),
							super.getStringRes(R.string.user_center_common_delete_all_tip),
							super.getStringRes(R.string.operate_delete_confirm),
							super.getStringRes(R.string.cancel),
							new DeleteHistoryListener(this, (byte) 0));
			return true;
		}
		return false;
	}

	@Override
	public void onLoaderReset(final Loader loader) {

	}

	@Override
	public void onLoadFinished(final Loader loader, final Object data) {

		// An empty or null result empties the list too.
		historyList = (List<BaseChannelItemData>) data;
		// historyList and the adapter hold the same list object, so the listeners can edit it and
		// rebind.
		adapter.setItems(historyList);
		adapter.notifyDataSetChanged();

		updateEmptyState();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.setTitle(super.getStringRes(R.string.message_readhistory));

		titleBar.setRightBgButton(getString(R.string.btn_clear),
				R.drawable.selector_title_right_blue_btn);
		emptyView = (LinearLayout) view.findViewById(R.id.emptyView);
		clearButton = (TextView) view.findViewById(R.id.clearButton);

		titleBar.setRightButton(this);
		titleBar.setLeftButton(this);
		clearButton.setOnClickListener(this);
	}

	final void updateEmptyState() {
		// An empty list shows the empty view and disables and greys the clear button. A non-empty
		// list only hides the empty view and leaves the button's state as it was.
		if (historyList == null || historyList.isEmpty()) {
			emptyView.setVisibility(View.VISIBLE);
			titleBar.getRightButton().setClickable(false);
			titleBar.getRightButton().setTextColor(getResources().getColor(R.color.c3_1));
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	protected ChannelItemAdapter createAdapter() {
		return new ReadHistoryAdapter(this, getActivity());
	}
}
