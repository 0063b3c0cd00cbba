/*
 * Shows a grid of channels fetched by request 774 and lets the user choose which ones to keep
 * before moving on. channelItems holds the fetched items, and selectedStates holds a parallel
 * "1"/"0" string for each index, so both lists must keep the same length and order. The select-all
 * checkbox, item taps and setAllSelected keep the two lists in step, and userTouched decides
 * whether a select-all change rewrites every item. The title's right button and the submit layout
 * both record preferences and then run ChannelAssortSaveTask on a new thread.
 */
package com.daldania.community.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.daldania.community.R;
import com.daldania.community.bean.ChannelAssortBean;
import com.daldania.community.bean.ChannelItem;
import com.daldania.community.common.ErrorCodeHandler;
import com.daldania.community.ui.basic.BaseFragmentActivity;
import com.daldania.community.ui.view.Progressly;
import com.melverel.healthlibrary.adapter.InflaterListAdapter;
import com.melverel.healthlibrary.prefs.PreferenceStore;
import com.melverel.healthlibrary.util.DialogUtils;
import com.melverel.healthlibrary.util.PhoneUtil;
import com.melverel.healthlibrary.util.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ChannelAssortActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
	private LinearLayout submitLayout;
	private GridView gridView;
	private CheckBox selectAllBox;

	private Progressly progressView;

	InflaterListAdapter<ChannelItem> channelAdapter;
	List<ChannelItem> channelItems;
	/**
	 * Holds one "1" or "0" per entry of channelItems, at the same index. onItemClick and
	 * setAllSelected write to it by position, so onEventData fills it at the same time as the
	 * items.
	 */
	private List<String> selectedStates;

	/** 不能取消的频道 */
	List<String> lockedIds;

	/** 频道列表数据模型 */
	ChannelAssortBean assortBean;

	/**
	 * Set by item taps and cleared by the select-all checkbox. While it is true, setAllSelected
	 * changes nothing, so a tap only relabels the checkbox.
	 */
	private boolean userTouched;

	/** 是否是第一次加载频道列表 */
	boolean loading;

	private Context context;
	
	private PreferenceStore prefs;

	/**
	 * 设置全选全不选
	 */
	private void setAllSelected(int selected) {
		// This is skipped after an item tap, so when onItemClick updates the checkbox label it
		// does not overwrite the user's per-item choices.
		if (!userTouched) {
			for (int i = 0; i < channelItems.size(); i++) {
				if (selected == 1) {
					channelItems.get(i).setSelected(selected);
					channelItems.set(i, channelItems.get(i));
					selectedStates.set(i, selected + "");
				} else if (!lockedIds.contains(i + "")) {
					channelItems.get(i).setSelected(selected);
					channelItems.set(i, channelItems.get(i));
					selectedStates.set(i, selected + "");
				} else {
					selectedStates.set(i, "1");
				}
			}
			channelAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 提交选中的频道，或更新频道顺序
	 */
	@SuppressWarnings({ "deprecation", "static-access" })
	private void commitChannels(final boolean update) {
		// The dialog is shown on the UI thread before the save task starts. update is passed on to
		// ChannelAssortSaveTask: it is true from the title button and false from the submit
		// layout.
		DialogUtils.showProgressDialog(context,
				getResString(R.string.please_wait)).show();
		// 确认工作，后台提交选中的频道
		new Thread(new ChannelAssortSaveTask(this, update)).start();
	}

	/**
	 * 更新按钮状态
	 */
	@SuppressWarnings("deprecation")
	private void updateSelectAllButton(boolean isSelectAll) {
		// The argument is the state being left. false (box just checked) selects every item, and
		// true deselects all items except locked ones. Example: the box is unchecked and the user
		// taps it; onClick sees isChecked() true and passes false, so the label becomes "取消全选" and
		// setAllSelected(1) runs.
		loading = false;
		if (!isSelectAll) {
			selectAllBox.setChecked(true);
			selectAllBox.setTextColor(context.getResources().getColor(R.color.blue_main));
			selectAllBox.setText("取消全选");
			setAllSelected(1);
		} else {
			selectAllBox.setChecked(false);
			selectAllBox.setTextColor(context.getResources().getColor(R.color.blue_light));
			selectAllBox.setText("全选");
			setAllSelected(0);
		}
	}

	@Override
	protected final void onEventData(int requestId, Object data) {
		// The cast assumes request 774 delivers a ChannelAssortBean. When the result code is
		// rejected, the progress view switches to its loading state and the grid stays empty.
		assortBean = (ChannelAssortBean) data;
		// 返回码合法性处理
		if (!ErrorCodeHandler.handleErrorCode(context,
				assortBean.getResult())) {
			progressView.setLoadingVisible(true);
			return;
		}
		channelAdapter = new InflaterListAdapter<ChannelItem>(
				getLayoutInflater(), new ChannelAssortItemBinder(this));
		// Items are appended, not replaced. Each one gets a matching selectedStates entry taken
		// from its checked field, which keeps both lists aligned.
		channelItems.addAll(assortBean.getData());
		List<ChannelItem> gridItems = channelItems;
		for (int i = 0; i < gridItems.size(); i++) {
			ChannelItem item = gridItems.get(i);
			if (item.checked == 1) {
				selectedStates.add("1");
			} else {
				selectedStates.add("0");
			}
		}
		channelAdapter.setItems(channelItems);
		gridView.setAdapter(channelAdapter);
		progressView.setVisibility(View.GONE);
	}

	@Override
	protected final void onVarargEvent(Object... args) {
		// args[0] must be an Integer request id. onCreate dispatches 774.
		int requestId = (Integer) args[0];
		HashMap<String, String> params = createRequestParams(requestId,
				"2");
		params.put("index", String.valueOf(requestId));
		switch (requestId) {
		case 774:
			params.put("index", String.valueOf(requestId));
			break;
		}
		getRequestHelper().doRequest(params);
	}

	@Override
	protected final void onRequestFailed() {
		// A failed load leaves the grid without data and shows the progress view's loading state.
		progressView.setLoadingVisible(true);
	}

	@Override
	public final void onPostInit() {
		titleBar.setRightButton(this);
		gridView.setOnItemClickListener(this);
		selectAllBox.setOnClickListener(this);
		submitLayout.setOnClickListener(this);
	}

	@Override
	public final void bindViews() {
		// Binds the views and sets up the title bar. onCreate calls it
		// before onPostInit, which needs these views to attach listeners.
		submitLayout = (LinearLayout) findViewById(R.id.submit_channel_layout);
		gridView = (GridView) findViewById(R.id.channel_grid);
		selectAllBox = (CheckBox) findViewById(R.id.select_all_chk);
		progressView = (Progressly) findViewById(R.id.load_prog);
		titleBar.setTitle(getResString(R.string.channel_edit_title));
		titleBar.hideLeftImgButton();
		titleBar.setRightBgButton(getResString(R.string.channel_edit_skip), R.drawable.btn_mine_bg);
	}
	
	/**
	 * The first_action extra is set on the intent to MainActivity. This method does not finish the
	 * activity, so the title-button path calls finish() after it.
	 */
	final void startMainActivity() {
	    Intent intent = new Intent(context, MainActivity.class);
	    intent.putExtra("first_action", "first_action");
        startActivity(intent);
	}
	
	private boolean hasSelectedItem() {
	    boolean hasSelect = false;
	    // Returns false for an empty list, and stops at the first item whose selected value is 1.
	    for (int i = 0; i < channelItems.size(); i++) {
	        if (channelItems.get(i).getSelected() == 1) {
	            hasSelect = true;
	            break;
	        }
	    }
	    return hasSelect;
	}

	@Override
	public void onClick(View v) {
		// Formatted once per click; it is stored as last_time only when a commit actually starts.
		String now = TimeUtils.formatDate(new Date());
		switch (v.getId()) {
		case R.id.btn_title_right:
		    trackPage("channel_assort_btn");
		    // is_channel is stored before the list is checked, so it is set even when nothing was
		    // loaded and the user goes straight to MainActivity.
		    prefs.putBoolean("is_channel", true);
            if (channelItems.size() != 0) {
                // 返回码合法性处理
                if (ErrorCodeHandler.handleErrorCode(context,
                        assortBean.getResult())) {
                    // 提交频道
                    prefs.putString("last_time", now);
                    commitChannels(true);
                }
            } else {
                startMainActivity();
                finish();
            }
		    break;
		case R.id.select_all_chk:
			// Cleared so that the following setAllSelected call rewrites all items. A CheckBox has
			// already toggled when onClick fires, so isChecked() gives the new state.
			userTouched = false;
			if (selectAllBox.isChecked()) {// 已选中
				updateSelectAllButton(false);
			} else {
				updateSelectAllButton(true);
			}
			break;
		case R.id.submit_channel_layout:
		    trackPage("channel_assort_btn");
		    if (channelItems.size() != 0) {
                // 选中频道>=1
		        if (!hasSelectedItem()) {
		            DialogUtils.showToast(context, getResString(R.string.channel_remind));
		            break;
		        }
		        prefs.putBoolean("is_channel", true);
		        prefs.putString("last_time", now);
                commitChannels(false);
	        } else {
	            DialogUtils.showToast(context, getResString(R.string.channel_remind2));
	        }
		    break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channel_assort);
		context = this;
		prefs = MainApp.getPreferences(context);
		// Marks the guide for the current app version as seen, under the same key that
		// GuideViewActivity writes when its start button is tapped.
		prefs.putString("guide" + PhoneUtil.getVersionName(context), "yes");
		// The lists are created before the request so that onEventData can append to them and the
		// click handlers can read their sizes.
		channelItems = new ArrayList<ChannelItem>();
		selectedStates = new ArrayList<String>();
		lockedIds = new ArrayList<String>();
		bindViews();
		onPostInit();
		loading = true;
		dispatchEvent(774);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tag must be a ChannelItemHolder set by the item binder. Toggling its checkbox here
		// drives the item's selected value and the icon's visibility.
		ChannelItemHolder holder = (ChannelItemHolder) view.getTag();
		holder.checkBox.toggle();
		// Set before updateSelectAllButton so that only the checkbox's label and checked state
		// change, and the other items stay as they are.
		userTouched = true;
		if (holder.checkBox.isChecked()) {
			selectedStates.set(position, "1");
			channelItems.get(position).setSelected(1);
			channelItems.set(position, channelItems.get(position));
			holder.icon.setVisibility(View.VISIBLE);
		} else {
			selectedStates.set(position, "0");
			channelItems.get(position).setSelected(0);
			channelItems.set(position, channelItems.get(position));
			holder.icon.setVisibility(View.GONE);
		}
		// Example: three channels are all "1" and the user unticks the second one. The states
		// become 1,0,1, so the select-all box is unchecked and labelled "全选".
		if (selectedStates.contains("0")) {
			updateSelectAllButton(true);
		} else {
			updateSelectAllButton(false);
		}
		trackPage("channel_assort_item");
	}
	
	/**
	 * Created as a field initializer, so it exists before onCreate runs and is tied to this
	 * activity instance.
	 */
	Handler handler = new ChannelAssortHandler(this);
}
