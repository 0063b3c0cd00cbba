/*
 * Shows a paged channel feed: it loads pages of items through the inherited request helper, merges
 * them into channelItems, and caches the first page as JSON so the next launch can show it before
 * the network answers. onRefresh and onLoadMore set the anchor fields (page index, first or last
 * item id and time, direction) and then call requestPage; onRequestSuccess routes plain feed
 * responses into appendChannelData, which also updates those anchors. Request type 4 sends a
 * dislike or report, 1024 queries the favorite state of selectedItem, and 1025 toggles the
 * favorite state of collectItem. Optional header views (banner strip, image, group row) are added
 * in onViewCreated. A receiver is registered in onCreateView and unregistered in onDestroyView; it
 * updates selectedItem when a favorite changes elsewhere.
 */
package com.daldania.community.ui.fragment;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldania.community.R;
import com.daldania.community.common.groupgallery.GroupSingleLineView;
import com.daldania.community.common.groupgallery.OnGroupClickListener;
import com.daldania.community.logic.AppDataCache;
import com.daldania.community.logic.CacheTrimmer;
import com.daldania.community.logic.content.Draft;
import com.daldania.community.logic.data.Banner;
import com.daldania.community.logic.data.BaseChannelData;
import com.daldania.community.logic.data.BaseChannelItemData;
import com.daldania.community.logic.data.CollectData;
import com.daldania.community.logic.data.GroupItemData;
import com.daldania.community.subject.SkinApplier;
import com.daldania.community.ui.GroupDetail;
import com.daldania.community.ui.InfoDetailActivity;
import com.daldania.community.ui.MainApp;
import com.daldania.community.ui.PostDetailActivity;
import com.daldania.community.ui.SpecialTopicActivity;
import com.daldania.community.ui.view.BannerView;
import com.daldania.community.ui.view.LoginChecker;
import com.daldania.community.ui.view.BannerCallback;
import com.daldania.community.ui.view.Progressly;
import com.daldania.community.common.ArticleUtils;
import com.daldania.community.common.ChannelUtils;
import com.daldania.community.common.HeightAnimation;
import com.daldania.community.common.ImageOptions;
import com.melverel.healthlibrary.util.AppLogger;
import com.melverel.healthlibrary.util.DensityUtil;
import com.melverel.healthlibrary.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseExtendChannelListFragment extends BaseChannelListFragment implements
		OnGroupClickListener, BannerCallback {

	protected int pageIndex = 1; // 当前页索引
	protected String lastTimeParam = "0"; // 分页请求的时间参数.
	protected boolean isRefreshing; // 是否正在刷新.
	protected boolean isPullDown; // 是否是通过下拉刷新
	protected int pageStartIndex; // 分页起点条目的Id.
	protected int loadDirection; // 0下拉刷新；1加载更多
	protected String lastTime; // 分页起点条目的收藏时间
	protected List<BaseChannelItemData> channelItems;
	/**
	 * Id of the head item in the list. appendChannelData sets it, and onRefresh uses it as the
	 * anchor in pageStartIndex.
	 */
	protected int firstId; 
	/**
	 * Id of the tail item in the list. appendChannelData sets it, and onLoadMore uses it as the
	 * anchor in pageStartIndex.
	 */
	protected int lastId; 
	/**
	 * This and the next three ids come from the fragment arguments in readArguments; an argument
	 * that is present but empty becomes "-1", and an absent one stays null.
	 */
	protected String channelTag; 
	protected String channelId; 
	protected String sourceId; 
	protected String topicId; 
	/**
	 * Favorites time of the head and tail items. They are copied into lastTime by onRefresh and
	 * onLoadMore respectively.
	 */
	protected String firstFaviconsAddTime; 
	protected String lastFaviconsAddTime; 
	protected Progressly emptyProgress; 
	/**
	 * The last map built in onRequest, exposed through getRequestParams.
	 */
	protected HashMap<String, String> requestParams; 
	protected List<GroupItemData> groupItems; 
	private ChannelBroadcastReceiver channelReceiver;
	private AppDataCache cacheManager;
	private View bannerContainer;
	private LinearLayout headerContainer;
	/**
	 * True when the cache read in onActivityCreated held items or groups; it keeps the empty view
	 * out of the loading state even though channelItems itself may still be empty.
	 */
	private boolean hasCachedData;

	protected boolean hasImageHeader() {
		return false;
	}

	protected boolean hasGroupHeader() {
		return false;
	}

	private GroupSingleLineView groupView;
	private BaseChannelItemData collectItem;
	private BannerView bannerView;
	private List<Banner> bannerList;
	/**
	 * nextPage and firstPage are only advanced or reset on topic lists (see appendChannelData);
	 * onRefresh sets nextPage to 2 and onLoadMore copies it into pageIndex.
	 */
	private int nextPage = 1;
	private int firstPage = 1;
	/**
	 * Cleared the first time the page becomes visible, so setUserVisibleHint starts the initial
	 * load once.
	 */
	private boolean needsLoad = true;
	private String articleId;
	private String actionType;
	/**
	 * Returned by shouldShowErrorToast; a failed 1024 query sets it to false and any other failure
	 * sets it back to true.
	 */
	private boolean canShowResult = true;
	/**
	 * The row last expanded or tapped; the 1024 query and the collect broadcast both write its
	 * favorite flag.
	 */
	BaseChannelItemData selectedItem;

	/**
	 * Does nothing without a group header view or with an empty batch. groupItems must already
	 * exist, which onActivityCreated ensures.
	 */
	private void appendGroups(List<GroupItemData> newGroupItems) {
		if (groupView != null && newGroupItems != null
				&& !newGroupItems.isEmpty()) {
			// Ids are collected before the loop, so two entries with the same id inside one batch
			// are both appended; only ids already held are skipped.
			List<String> loadedIds = new ArrayList<String>();
			for (GroupItemData currGroup : groupItems) {
				loadedIds.add(currGroup.getGroupId());
			}
			for (GroupItemData groupItem : newGroupItems) {
				if (!loadedIds.contains(groupItem.getGroupId())) {
					groupItems.add(groupItem);
				}
			}
			// The view receives only this batch, while groupItems keeps every group seen so far.
			groupView.setGroups(newGroupItems);
		}
	}

	/**
	 * The channelItems parameter is the list to merge into. Feed responses pass the field, while
	 * the cache path in onActivityCreated passes a fresh list, so cached rows reach the adapter
	 * but the field stays empty.
	 */
	private void appendChannelData(List<BaseChannelItemData> channelItems,
			List<BaseChannelItemData> channelList,
			List<GroupItemData> grouplList, boolean isInit, String image) {
		if (channelList != null && !channelList.isEmpty()) {
			// Topic lists are paged by number: a pull-down replaces the rows and resets firstPage,
			// and a later page appends and moves nextPage forward unless this is the initial cache
			// load.
			if (isTopicList()) {
				if (isPullDown) {
					firstPage = 1;
					channelItems.clear();
					channelItems.addAll(channelList);
				} else {
					if (!isInit) {
						nextPage++;
					}
					channelItems.addAll(channelList);
				}
			} else {
				// Other lists are anchored by id: new rows from a pull-down go in front, e.g.
				// [A,B] refreshed with [X] becomes [X,A,B], and firstId becomes X's id.
				if (isPullDown) {
					List<BaseChannelItemData> tmpChannelItems = new ArrayList<BaseChannelItemData>();
					tmpChannelItems.addAll(channelList);
					tmpChannelItems.addAll(channelItems);
					// The prepended list is a new object, so both the field and the local list are
					// pointed at it before the adapter gets it.
					this.channelItems = channelItems = tmpChannelItems;
				} else {
					channelItems.addAll(channelList);
				}
			}
			firstId = channelItems.get(0).getId();
			firstFaviconsAddTime = channelItems.get(0).getFaviconsAddTime();
		}
		// The tail anchors are read even when this response is empty, so a load-more that returns
		// nothing keeps the previous lastId.
		if (channelItems != null && !channelItems.isEmpty()) {
			lastId = channelItems.get(channelItems.size() - 1).getId();
			lastFaviconsAddTime = channelItems.get(channelItems.size() - 1)
					.getFaviconsAddTime();
		}
		adapter.setItems(channelItems);
		adapter.notifyDataSetChanged();
		// Only a refresh or load-more sets isRefreshing, so the list's spinners are stopped here
		// only in that case.
		if (isRefreshing) {
			resetListState();
		}
		// Counts as empty only when both the items and the groups are missing.
		boolean emptyData = (channelList == null || channelList.isEmpty())
				&& (grouplList == null || grouplList.isEmpty());
		stopListRefresh(listView, emptyData);
		appendGroups(grouplList);
		// headerImage is created in onViewCreated, which runs before this is first reached from
		// onActivityCreated.
		if (hasImageHeader()) {
			ImageLoader.getInstance().displayImage(image, headerImage,
					ImageOptions.imageOptionsSmall);
		}
	}

	private void readArguments() {
		Bundle args = getArguments();
		if (args != null) {
			if (args.containsKey("channelId")) {
				channelId = args.getString("channelId");
				if (StringUtils.isEmpty(channelId)) {
					channelId = "-1";
				}
			}
			// The key is spelled "souceId" here, and callers must use that exact spelling.
			if (args.containsKey("souceId")) {
				sourceId = args.getString("souceId");
				if (StringUtils.isEmpty(sourceId)) {
					sourceId = "-1";
				}
			}
			if (args.containsKey("topicId")) {
				topicId = args.getString("topicId");
				if (StringUtils.isEmpty(topicId)) {
					topicId = "-1";
				}
			}

			if (args.containsKey("channelTag")) {
				channelTag = args.getString("channelTag");
				AppLogger.info("info", "!!!!1  " + channelTag);
				if (StringUtils.isEmpty(channelTag)) {
					channelTag = "-1";
				}
			}
		}
	}

	/**
	 * Clearing isRefreshing re-enables onRefresh and onLoadMore, which ignore calls while it is
	 * set.
	 */
	private void resetListState() {
		listView.stopRefresh();
		listView.stopLoadMore();
		isRefreshing = false;
		isPullDown = false;
	}

	protected void onBeforeRequest() {

	}

	@Override
	protected void onRequest(Object... params) {
		super.onRequest(params);
		// params[0] must be an Integer request type: 4, 1024, 1025, or any other value for a feed
		// page.
		int requestType = (Integer) params[0];
		HashMap<String, String> map = buildParams(requestType, "2");
		requestParams = map;
		switch (requestType) {
		case 4: // 不喜欢 / 举报
			map.put("type", actionType);
			map.put("articleId", String.valueOf(articleId));
			break;
		case 1024: // 查询收藏状态
			map.put("type", "1");
			// Falls back to "0" when no row has been selected.
			map.put("sourceId", selectedItem != null ? String
					.valueOf(selectedItem.getId()) : "0");
			break;
		case 1025: // 收藏 / 取消收藏
			if (collectItem != null
					&& !StringUtils.isEmpty(String.valueOf(collectItem.getId()))) {
				map.put("articleId", String.valueOf(collectItem.getId()));
				// Toggles the saved state: a favicons value of 1 sends action "0" (remove), and
				// any other value sends "1" (add).
				String action = "1".equals(String.valueOf(collectItem.getFavicons())) ? "0" : "1";
				map.put("action", action);
				sendPageRequest("itemExpandCollect",
						ChannelUtils.describeTypeAndId(action, action));
			}
			break;
		default:
			onBeforeRequest();
			break;
		}
		// The map is sent for every request type, with only the extra keys differing between
		// cases.
		if (map != null) {
			getRequestHelper().doRequest(map);
		}
	}

	protected final void requestPage() {
		sendRequest(getRequestType());
	}

	@Override
	protected int getLayoutId() {
		return R.layout.channel_list_layout;
	}

	protected int getRequestType() {
		return 0;
	}

	@Override
	protected final boolean shouldShowErrorToast() {
		return canShowResult;
	}

	@Override
	protected void onRequestFailed(int requestType, Object responseObj) {
		super.onRequestFailed(requestType, responseObj);
		dismissProgress();
		// Reset first so that only a failing 1024 query turns error toasts off.
		canShowResult = true;
		switch (requestType) {
		case 1024:
			canShowResult = false;
			break;
		case 1025:
			if (collectItem != null) {
				trackEventStatus("article_collect", 0);
				if (null != responseObj
						&& !TextUtils.isEmpty(((CollectData) responseObj)
								.getDescription())) {
					showToast(((CollectData) responseObj).getDescription());
				} else {
					// The favorite flag has not been flipped yet, so "0" means the user was adding
					// the item and the "collect failed" text applies.
					showToastRes("0".equals(String.valueOf(collectItem.getFavicons())) ? R.string.collect_failed
							: R.string.uncollect_failed);
				}
			}
			break;

		default:
			// Shows the loading state only when there is no cached data, no item and no group, the
			// same test updateEmptyState uses.
			emptyProgress
					.setLoadingState((hasCachedData || (channelItems != null && !channelItems
							.isEmpty()))
							|| (groupItems != null && !groupItems.isEmpty()) ? false : true);
			adapter.notifyDataSetChanged();
			// Stops the list's spinners and clears isRefreshing, so the user can pull again after
			// a failure.
			resetListState();
			break;
		}
	}

	@Override
	protected void onRequestSuccess(int requestType, Object responseObj) {
		super.onRequestSuccess(requestType, responseObj);
		dismissProgress();
		switch (requestType) {
		case 4:
			// actionType "1" is set by the dislike menu and "2" by the report menu; each gets its
			// own success toast.
			if ("1".equals(actionType)) {
				showToast(getStringRes(R.string.report_success));
			} else if ("2".equals(actionType)) {
				showToast(getStringRes(R.string.report_have));
			}
			break;
		case 1024:
			CollectData collectStatus = (CollectData) responseObj;
			if (collectStatus != null && collectStatus.getCollectUnCollect() != null) {
				String status = String.valueOf(collectStatus.getCollectUnCollect().getIsFavorite());
				if (!StringUtils.isEmpty(status)) {
					// selectedItem is set in onClick before the 1024 request is sent; the returned
					// flag replaces the row's local favorite state.
					selectedItem.setFavicons(Integer.parseInt(status));
					adapter.notifyDataSetChanged();
				}
			}
			break;
		case 1025:
			if (collectItem != null) {
				CollectData data = (CollectData) responseObj;
				// A result of 1000 is the only value treated as success. Any other result leaves
				// the flag unchanged and shows no toast.
				if (data != null && data.getResult() == 1000) {
					int id = R.string.uncollect_success;
					if ("0".equals(String.valueOf(collectItem.getFavicons()))) {
						id = R.string.collect_success;
					}
					// Flips the flag to match the server: 0 becomes 1 with the collect text, and
					// anything else becomes 0 with the uncollect text.
					if ("0".equals(String.valueOf(collectItem.getFavicons()))) {
						trackEventStatus("article_collect", 1);
						showToastRes(id);
						collectItem.setFavicons(1);
					} else {
						trackEventStatus("article_collect", 0);
						showToastRes(id);
						collectItem.setFavicons(0);
					}
					adapter.notifyDataSetChanged();
				}
			}
			break;
		default:
			BaseChannelData data = (BaseChannelData) responseObj;
			BaseChannelData channelData = (BaseChannelData) responseObj;
			List<BaseChannelItemData> channelList = channelData != null ? channelData
					.getChannelList() : null;
			List<GroupItemData> groupList = data != null ? data.getGroupList()
					: null;
			List<Banner> bannerList = data != null ? data.getBannerList()
					: null;
			appendChannelData(channelItems, channelList, groupList, false,
					data != null ? data.getBanner() : null);
			if (data != null) {
				String json = data.toJson();
				// isAdded guards getActivity, which is needed to build the cache.
				if (isAdded()) {
					// Only a first page is cached: page 1 of a topic list, or an id-anchored load
					// whose anchor is still 0, as on the first request before any item is known.
					if ((isTopicList() && pageIndex == 1)
							|| (!isTopicList() && pageStartIndex == 0)) {
						AppDataCache cacheManager = new AppDataCache(
								getActivity());
						cacheManager.saveChannelList(getChannelKey(), json);
					}
				}
			}
			updateEmptyState();
			this.bannerList = bannerList;
			// Banners need the header container, which exists only when topicId is "-1" (see
			// onViewCreated).
			if (bannerList != null && !bannerList.isEmpty()
					&& headerContainer != null) {
				// The banner header is inflated once; later responses only swap the banners shown
				// in it.
				if (bannerContainer == null) {
					View headerContainer;
					try {
						headerContainer = getActivity().getLayoutInflater().inflate(
										R.layout.banner_header_layout,
										null, false);
						bannerContainer = headerContainer;
						bannerView = (BannerView) headerContainer
								.findViewById(R.id.detail_header_banner);
						bannerView.setOnBannerClickListener(this);
						AppLogger.info("BaseChannelListFragment",
								" convertView = " + headerContainer);
						this.headerContainer.addView(headerContainer);
					} catch (NullPointerException e) {
						e.printStackTrace();

					}
				}
				if (bannerView != null) {
					bannerView.setBanners(bannerList);
				}
			}
			break;
		}
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setUserVisibleHint may also call readArguments earlier, when it arrives before onCreate
		// and channelId is still blank.
		readArguments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		channelReceiver = new ChannelBroadcastReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.daldania.community.ACTION_HEADER_TIP_NOTIFY");
		intentFilter.addAction("com.daldania.community.ACTION_ITEM_COLLECT_NOTIFY");
		intentFilter.addAction("com.daldania.community.ACTION_NO_PIC_VALUE_CHANGED");
		// The receiver holds the fragment and is unregistered in onDestroyView, so each view
		// creation registers a fresh one.
		getActivity().registerReceiver(channelReceiver, intentFilter);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onViewCreated, so emptyProgress and the header views already exist when the
		// cached data is shown.
		cacheManager = new AppDataCache(getActivity());
		channelItems = new ArrayList<BaseChannelItemData>();
		groupItems = new ArrayList<GroupItemData>();
		// The cache key comes from getChannelKey, the same key onRequestSuccess writes under.
		String channelJson = new AppDataCache(getActivity())
				.getChannelList(getChannelKey());
		if (StringUtils.isEmpty(channelJson) == false) {
			BaseChannelData data = BaseChannelData
					.fromJson(channelJson);
			List<BaseChannelItemData> channelList = data != null ? data
					.getChannelList() : null;
			List<GroupItemData> groupList = data != null ? data.getGroupList()
					: null;
			appendChannelData(new ArrayList<BaseChannelItemData>(), channelList,
					groupList, true, data != null ? data.getBanner() : null);
			if ((channelList != null && !channelList.isEmpty())
					|| (groupList != null && !groupList.isEmpty())) {
				// Hides the empty view at once, so cached rows show while the first network page
				// is still loading.
				hasCachedData = true;
				emptyProgress.setVisibility(View.GONE);
			} else {
				hasCachedData = false;
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		emptyProgress = (Progressly) view.findViewById(R.id.channel_progress);
		// The shared header, which later holds the banner, is added only when the topicId argument
		// was present and empty or "-1"; a null topicId gets no header.
		if ("-1".equals(topicId)) {
			View headerContainer = getActivity().getLayoutInflater().inflate(
					R.layout.base_details_fragment_header_layout, null, false);
			this.headerContainer = (LinearLayout) headerContainer
					.findViewById(R.id.header_replace_layout);
			listView.addHeaderView(headerContainer);
		}
		if (hasImageHeader()) {
			View headerImageContainer = getActivity().getLayoutInflater()
					.inflate(R.layout.channel_list_header_layout, null, false);
			headerImage = (ImageView) headerImageContainer
					.findViewById(R.id.channel_header_image);
			// AspectRatioLayoutListener receives the fragment and is attached once the image has a
			// layout size.
			headerImage.getViewTreeObserver().addOnGlobalLayoutListener(
					new AspectRatioLayoutListener(this));
			listView.addHeaderView(headerImageContainer);
		}
		if (hasGroupHeader()) {
			View groupContainer = getActivity().getLayoutInflater().inflate(
					R.layout.channel_list_group_layout, null, false);
			groupView = (GroupSingleLineView) groupContainer
					.findViewById(R.id.channel_see_more_click_layout);
			groupView.setOnGroupClickListener(this);
			listView.addHeaderView(groupContainer);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// pageIndex goes back to the first page so a recreated view pages from the start.
		pageIndex = 1;
		if (null != channelReceiver) {
			getActivity().unregisterReceiver(channelReceiver);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		return false;
	}

	/**
	 * Loading state is true only when the cache, the items and the groups are all empty.
	 */
	protected void updateEmptyState() {
		emptyProgress.setLoadingState((hasCachedData || (channelItems != null && !channelItems
				.isEmpty()))
				|| (groupItems != null && !groupItems.isEmpty()) ? false : true);
	}

	ImageView headerImage;

	/**
	 * The pull-down refresh. It anchors on the first item,
	 * sets direction 0, and resets nextPage to 2.
	 */
	@Override
	public void onRefresh() {
		if (!isRefreshing) {
			pageIndex = firstPage;
			nextPage = 2;
			isRefreshing = true;
			isPullDown = true;
			pageStartIndex = firstId;
			lastTime = firstFaviconsAddTime;
			// Anchors on the head item's time, or "0" when nothing is loaded yet.
			lastTimeParam = channelItems == null || channelItems.isEmpty()
					|| channelItems.isEmpty() ? "0" : String
					.valueOf(channelItems.get(0).getTime());
			loadDirection = 0;
			requestPage();
		}
	}

	/**
	 * Loads more. It anchors on the last item and uses direction 1.
	 */
	@Override
	public void onLoadMore() {
		if (!isRefreshing) {
			pageIndex = nextPage;
			isRefreshing = true;
			pageStartIndex = lastId;
			lastTime = lastFaviconsAddTime;
			// Anchors on the tail item's time, or "0" when nothing is loaded yet.
			lastTimeParam = (channelItems == null || channelItems.isEmpty()
					|| channelItems.isEmpty() ? "0" : String
					.valueOf(channelItems.get(channelItems.size() - 1)
							.getTime()));
			loadDirection = 1;
			requestPage();
		}
	}

	protected boolean isTopicList() {
		return false;
	}

	private Handler handler = new ShowMoreHandler(this);

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.content_layout:
			// Four levels up from the tapped content is the row view that holds the more button;
			// the content view's tag holds the expandable TableLayout.
			View parent = (View) view.getParent().getParent().getParent()
					.getParent();
			if (parent != null) {
				ImageButton button = (ImageButton) parent
						.findViewById(R.id.more_button);
				TableLayout tb_layout = (TableLayout) view.getTag();
				// getPositionForView counts header views, so the header count is subtracted to get
				// the adapter index.
				BaseChannelItemData itemData = (BaseChannelItemData) adapter
						.getItem(listView.getPositionForView(view)
								- listView.getHeaderViewsCount());

				// tips 为 6 的条目不展开
				if (6 == itemData
						.getTips()) {
					return;
				}
				selectedItem = (BaseChannelItemData) itemData;
				if (tb_layout != null) {
					// Collapsing only swaps the icon and clears the flag, with no animation and no
					// request.
					if (tb_layout.getVisibility() == ViewGroup.VISIBLE) {
						button.setImageResource(R.drawable.body_btn_open);
						if (itemData != null) {
							itemData.setShowMoreView(0);
						}
						sendPageRequest("itemExpand",
								ChannelUtils.describeTypeAndId("0", "0"));
						trackEventWithContent("item_expand", "收缩");
					} else {
						sendPageRequest("itemExpand",
								ChannelUtils.describeTypeAndId("1", "1"));
						trackEventWithContent("item_expand", "展开");
						// Expanding asks for the row's current favorite state (1024) before the
						// menu shows it.
						sendRequest(1024);
						button.setImageResource(R.drawable.body_btn_close);
						if (itemData != null) {
							itemData.setShowMoreView(1);
						}
						// Grows the menu from 0 to 62dp over 200 ms.
						HeightAnimation heightAnimation = new HeightAnimation(
								tb_layout,
								0,
								DensityUtil
										.dip2px(62.0f, getActivity()));
						heightAnimation.setDuration(200L);
						tb_layout.startAnimation(heightAnimation);
					}
				}
				// Posted with no delay, so ShowMoreHandler gets the item on a later pass of the
				// main thread, after this click returns.
				Message message = new Message();
				message.what = 0;
				message.obj = itemData;
				handler.sendMessageDelayed(message, 0);
			}
			break;
		case R.id.menu_share_layout:
			// The tag holds the article id as an Integer, and the cast fails if it holds anything
			// else.
			int articleId = (Integer) view.getTag();
			// Records the dislike locally only once per article, and then collapses the row with a
			// 200 ms animation.
			if (!Draft.existsByKeyAndValue(getActivity(), "dontLike",
					String.valueOf(articleId))) {
				CacheTrimmer.saveAndTrim(getActivity(), getUserId(),
						"dontLike", String.valueOf(articleId));
			}
			View swipyrefresh = (View) view.getParent().getParent().getParent()
					.getParent();
			int origionHeight = swipyrefresh.getMeasuredHeight();
			Animation collapseAnim = new CollapseAnimation(this, swipyrefresh,
					origionHeight);
			collapseAnim.setDuration(200L);
			swipyrefresh.startAnimation(collapseAnim);
			if (MainApp.dontLikeList != null) {
				MainApp.dontLikeList.add(String.valueOf(articleId));
			}
			this.articleId = String.valueOf(articleId);
			actionType = "1";
			trackEventWithContent("item_expand_click", "不喜欢");
			sendPageRequest("itemExpandFavorite", "");
			sendRequest(4);
			break;
		case R.id.menu_like_layout:
			// This assigns the int local declared in the dislike case, since case labels share one
			// scope; the field is set through this.articleId below.
			articleId = (Integer) view.getTag();
			sendPageRequest("itemExpandReport", "");
			trackEventWithContent("item_expand_click", "举报");
			// A second report of the same article only shows the "already reported" toast.
			if (!Draft.existsByKeyAndValue(getActivity(), "report",
					String.valueOf(articleId))) {
				CacheTrimmer.saveAndTrim(getActivity(), getUserId(), "report",
						String.valueOf(articleId));
				if (MainApp.reportList != null) {
					MainApp.reportList.add(String.valueOf(articleId));
				}
				this.articleId = String.valueOf(articleId);
				actionType = "2";
				sendRequest(4);
			} else {
				showToast(getStringRes(R.string.report_have));
			}
			adapter.notifyDataSetChanged();
			break;
		case R.id.menu_fav_layout:
			trackEventWithContent("item_expand_click", "收藏");
			// Only a logged-in user can save; the row's item travels in the view tag and is
			// toggled by request 1025.
			if (LoginChecker.checkLoginAndPrompt(getActivity())) {
				collectItem = (BaseChannelItemData) view.getTag();
				sendRequest(1025);
			}
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (groupView != null) {
			SkinApplier.applyToView(groupView);
		}
		if (listView != null) {
			// Re-selects the first visible row so the list stays at the same place after resuming.
			listView.setSelection(listView.getFirstVisiblePosition());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		BaseChannelItemData itemData = (BaseChannelItemData) adapterView
				.getItemAtPosition(position);
		selectedItem = itemData;
		if (itemData != null) {
			trackEventWithContent("channelItemClick",
					itemData.getTitle());
			openItem(itemData);
			ArticleUtils.saveReadHistory(getActivity(), itemData);
		}
	}

	@Override
	public void onGroupClick(GroupItemData group) {
		if (group != null) {
			sendPageRequest("bbsFirst", ChannelUtils.describeName(group.getGroupName()));
			String groupId = group.getGroupId();
			startActivity(GroupDetail.createIntent(getActivity(), groupId));
		}
	}

	/**
	 * A real topic id wins over the channel: topicId "-1" with channelId "12" gives "12", and
	 * topicId "7" gives "7".
	 */
	protected String getChannelKey() {
		boolean topicList = StringUtils.isNotEmpty(topicId) && !"-1".equals(topicId);
		if (topicList) {
			return topicId;
		}
		return String.valueOf(channelId);
	}

	public final HashMap<String, String> getRequestParams() {
		return requestParams;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// This can arrive before onCreate, so the arguments are read here when channelId is still
		// blank.
		if (StringUtils.isBlank(channelId)) {
			readArguments();
		}
		// The first time the page is shown the feed is requested once; later visits only restart
		// the banner's auto scroll.
		if (getUserVisibleHint()) {
			if (needsLoad) {
				requestPage();
				appendGroups(null);
			}
			needsLoad = false;
			if (bannerView != null) {
				bannerView.startAutoScroll();
			}
		} else {
			// Leaving the page folds every expanded row menu and pauses the banner.
			if (channelItems != null && !channelItems.isEmpty()) {
				for (BaseChannelItemData channelItem : channelItems) {
					channelItem.setShowMoreView(0);
				}
				adapter.notifyDataSetChanged();
			}
			if (bannerView != null) {
				bannerView.stopAutoScroll();
			}
		}
	}

	public final void resetListScroll() {
		if (listView != null) {
			listView.setSelection(0);
		}
	}

	@Override
	public final void onBannerClick(Banner banner) {
		if (banner != null) {
			trackEvent("banner_item");
			int type = banner.getType();
			// Banner types choose the screen: 4 special topic, 3 post detail, 2 info detail with
			// the banner id as an extra, and any other type info detail with -1.
			if (4 == type) {
				getActivity().startActivity(
						SpecialTopicActivity.buildIntent(getActivity(), 0,
								String.valueOf(banner.getId()), null));
			} else if (3 == type) {
				startActivity(PostDetailActivity.createIntent(getActivity(),
						String.valueOf(banner.getId()), banner.getUrl(), null,
						banner.getShareContent()));
			} else if (2 == type) {
				getActivity().startActivity(
					    InfoDetailActivity.createIntentWithExtras(getActivity(),
					            String.valueOf(banner.getId()),
					            banner.getUrl(),
					            null,
					            banner.getShareContent(), type, banner.getId()));				
			} else {
				getActivity().startActivity(
					    InfoDetailActivity.createIntentWithExtras(getActivity(),
					            String.valueOf(banner.getId()),
					            banner.getUrl(),
					            null,
					            banner.getShareContent(), type, -1));
			}
		}
	}

	/**
	 * A static class that keeps only an explicit fragment reference, set when the fragment
	 * registers it.
	 */
	public static class ChannelBroadcastReceiver extends BroadcastReceiver {

		final BaseExtendChannelListFragment fragment;

		public ChannelBroadcastReceiver(BaseExtendChannelListFragment fragment) {
			super();
			this.fragment = fragment;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (null != intent) {
				String action = intent.getAction();
				if ("com.daldania.community.ACTION_HEADER_TIP_NOTIFY".equals(action)) {
				} else if ("com.daldania.community.ACTION_ITEM_COLLECT_NOTIFY".equals(action)) {
					String status = intent.getStringExtra("status");
					String refresh = intent.getStringExtra("refresh");
					// With a status and a selected row, the row takes the new favorite flag;
					// otherwise only a refresh of "1" or "2" causes a redraw, and anything else
					// returns with no change.
					if (null != fragment.selectedItem && !StringUtils.isEmpty(status)) {
						fragment.selectedItem.setFavicons(Integer.parseInt(status));
					} else {
						if ("1".equals(refresh) || "2".equals(refresh)) {
						} else {
							return;
						}
					}
					fragment.adapter.notifyDataSetChanged();
				}
			}
		}
	}
}
