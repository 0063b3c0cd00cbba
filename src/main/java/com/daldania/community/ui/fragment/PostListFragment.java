/*
 * Shows a refreshable, paged list of posts fetched over the network. onActivityCreated creates the
 * adapter, fills the list from the cached response under getCacheKey and sends the first request.
 * Pull-to-refresh and load-more set the page, the anchor post and the load type, then send again.
 * On success, parseComments turns the GroupData response into posts and caches it, and mergeList
 * folds them in under paged or unpaged rules. The loading flag blocks a second request until
 * stopLoading clears it. Tapping an item records the post in read history.
 */
package com.daldania.community.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.daldania.community.R;
import com.daldania.community.common.groupgallery.OnGroupClickListener;
import com.daldania.community.logic.AppDataCache;
import com.daldania.community.logic.content.Draft;
import com.daldania.community.logic.data.BaseChannelItemData;
import com.daldania.community.logic.data.GroupData;
import com.daldania.community.logic.data.GroupDetailData;
import com.daldania.community.logic.data.GroupItemData;
import com.daldania.community.logic.data.PostDetailListData;
import com.daldania.community.ui.GroupDetail;
import com.daldania.community.ui.basic.NetworkFragment;
import com.daldania.community.ui.view.Progressly;
import com.daldania.community.ui.view.XListView;
import com.daldania.community.ui.view.LoadListener;
import com.melverel.healthlibrary.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PostListFragment extends NetworkFragment implements View.OnClickListener,View.OnLongClickListener,AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener,OnGroupClickListener ,LoadListener{
	/**
	 * Created empty in onActivityCreated. The cached fill merges into a separate fresh list, so
	 * this list starts empty.
	 */
	protected List<PostDetailListData.CommentData> items;
	protected PostListAdapter adapter;
	protected Progressly progressView;

	protected XListView listView;
	protected HashMap<String, String> requestParams;
	/**
	 * loading guards onRefresh and onLoadMore; refreshing tells mergeList to replace the list or
	 * put new items first.
	 */
	protected boolean loading;
	protected boolean refreshing;
	/**
	 * 0 for a refresh, 1 for a load-more.
	 */
	protected int loadType;
	/**
	 * The anchor post: the first item's id on a refresh, the last item's on a load-more, and 0 for
	 * an empty list. In unpaged mode saveCache writes only when this is 0.
	 */
	protected int lastPostId;
	protected String lastAddTime;
	/**
	 * The page to request; it goes back to 1 when the view is destroyed.
	 */
	protected int requestPage = 1;
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		listView = (XListView) view.findViewById(R.id.listview);
		progressView = (Progressly) view.findViewById(R.id.progressly);
		progressView.setVisibility(View.GONE);
		listView.setLoadMoreEnabled(true);
		listView.setPullRefreshEnabled(true);
		listView.setPullRefreshEnabled(true);
		listView.setRefreshListener( this);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(getLayoutId(), container, false);
	}
	protected int getLayoutId(){
		return R.layout.fragment_list;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter must exist before loadCachedData, because mergeList calls adapter.setItems.
		adapter = createAdapter();
		listView.setAdapter(adapter);
		items = new ArrayList<PostDetailListData.CommentData>();
		loadCachedData();
		// Sends the first request with getRequestType.
		isActive();
	}
	@Override
	public void onClick(View v) {

	}
	@Override
	public boolean onLongClick(View v) {
		
		return false;
	}
	@Override
	public void onResume() {
		super.onResume();
		if(listView!=null){
			// Re-selects the first visible row on resume, which keeps the list at its scroll
			// position.
			listView.setSelection(listView.getFirstVisiblePosition());
		}
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		requestPage = 1;
	}
	
	/**
	 * 上拉加载更多，下拉刷新的监听事件监听器
	 */
	@Override
	public final void onRefresh() {

		// Ignored while a request is running. Otherwise the page returns to firstPage, and the
		// next load-more asks for page 2.
		if (!loading) {
			this.requestPage = firstPage;
			nextPage=2;
			loading = true;
			refreshing = true;
			
			// For example, with posts 57, 40 and 12 on screen, a refresh anchors on 57 and a
			// load-more on 12.
			lastPostId=(items != null && !items.isEmpty()) ? items.get(0).getPostId() : 0;
			lastAddTime=(items != null && !items.isEmpty()) ? String.valueOf(items.get(0).getFaviconsAddTime()) : "0";
			loadType = 0;
			isActive();
		}
	}
	@Override
	public final void onLoadMore() {
		if (!loading) {
			this.loading = true;
			// Uses nextPage, which mergeList advances only after a paged load-more returns items.
			this.requestPage = nextPage;
			lastPostId=(items != null && !items.isEmpty())?items.get(items.size()-1).getPostId():0;
			lastAddTime=(items != null && !items.isEmpty())?String.valueOf(items.get(items.size()-1).getFaviconsAddTime()):"0";
			loadType = 1;
			isActive();
		}
	
	
	}
	/**
	 * Subclasses return true to page by number; false anchors on post ids and puts refresh results
	 * first.
	 */
	protected boolean isPagedList() {
		return false;
	}

	protected int getRequestType() {
		return 0;
	}

	private void isActive() {
		sendRequest(getRequestType());
	}

	/**
	 * Stops both list animations and clears both flags so the next refresh or load-more can start.
	 */
	private void stopLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
		loading = false;
		refreshing = false;
	}

	protected String getCacheKey() {
		return "";
	}

	/**
	 * Casts the response to GroupData, so any other type throws ClassCastException; a null
	 * response yields null. The whole response is cached before the posts are returned.
	 */
	protected List<PostDetailListData.CommentData> parseComments(
			Object response) {
		List<PostDetailListData.CommentData> items = null;
		GroupData data = (GroupData) response;
		GroupDetailData content = data != null ? data
				.getGroupDetailData() : null;
		if (content != null) {
			items = content.getPostList();
		}

		// saveCache uses requestPage or lastPostId to decide whether this response is stored.
		if (data != null) {
			saveCache(data.toJson());
		}

		return items;
	}

	@Override
	protected void onRequestSuccess(int requestType, Object response) {
		super.onRequestSuccess(requestType, response);
		final List<PostDetailListData.CommentData> items = parseComments(response);
		// Merges into this.items. The false argument marks a network result, which lets a paged
		// load-more advance nextPage.
		mergeList(this.items, items, false);
		onDataLoaded(requestType, response);
		// Every success ends with the progress view visible; only a failure hides it.
		showProgress();
	}

	@Override
	protected void onRequestFailed(int requestType, Object response) {
		super.onRequestFailed(requestType, response);
		progressView.setVisibility(View.GONE);
		adapter.notifyDataSetChanged();
		stopLoading();
	}

	private int nextPage=1;//下页要加载的数据的页数
	private int firstPage=1;
	/**
	 * On a refresh in paged mode the target is replaced. On a load-more it is appended, and
	 * nextPage advances only for network results, not for the cached initial fill. In unpaged mode
	 * a refresh builds a new list with the new items ahead of the old ones, which becomes
	 * this.items. Nothing is merged when
	 * items is null or empty, yet the adapter is still refreshed and loading is stopped.
	 */
	protected final void mergeList(
			List<PostDetailListData.CommentData> target,
			List<PostDetailListData.CommentData> items, boolean initial) {
		if (items != null && !items.isEmpty()) {
			if (isPagedList()) {
				if (refreshing) {
					firstPage=1;
					target.clear();
					target.addAll(items);
				} else {
					if (!initial) {
						nextPage++;
					}

					target.addAll(items);
				}
			} else {
				if (refreshing) {
					// For example, old [A, B] refreshed with [C, D] becomes [C, D, A, B].
					final List<PostDetailListData.CommentData> items2 = new ArrayList<PostDetailListData.CommentData>();
					items2.addAll(items);
					items2.addAll(target);
					target = this.items = items2;
				} else {
					target.addAll(items);
				}
			}
		}

		// The adapter shows target, which for the cached fill is a fresh list rather than
		// this.items.
		adapter.setItems(target);
		adapter.notifyDataSetChanged();
		if (loading) {
			stopLoading();
		}

		// The second argument is true when the response held no posts.
		stopListRefresh(listView, items == null || items.isEmpty());
	}

	protected void onDataLoaded(int requestType, Object response) {
	}

	@Override
	public final void onGroupClick(GroupItemData group) {
		// A null group is ignored; otherwise GroupDetail opens for the group's id.
		if (group != null) {
		final String groupId = group.getGroupId();
			final Intent intent = GroupDetail.createIntent(getActivity(), groupId);
			startActivity(intent);
		}
	}

	protected void onCommentClick(PostDetailListData.CommentData comment) {
	}

	/**
	 * 获取帖子列表的url以及参数
	 */
	@Override
	protected final void onRequest(Object... args) {
		super.onRequest(args);
		// args[0] must be the Integer request type that isActive passes. If buildParams returns
		// null, no request is sent, but onBeforeLoad still runs.
		final HashMap<String, String> requestParams = buildParams((Integer) args[0],"2");
		this.requestParams = requestParams;
		onBeforeLoad();
		if (requestParams != null) {
			getRequestHelper().doRequest(requestParams);
		}
	}

	protected void onBeforeLoad() {
	}
	protected void showProgress() {
		progressView.setVisibility(View.VISIBLE);

	}
	protected PostListAdapter createAdapter() {
		return new PostListAdapter(this, getActivity());
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		return false;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		final PostDetailListData.CommentData comment = (PostDetailListData.CommentData) parent
				.getItemAtPosition(position);
		if (comment != null) {
			trackEventWithContent("channelItemClick", comment.getSubject());
			onCommentClick(comment);
			FragmentActivity activity=getActivity();
			if(comment!=null){
				// Builds a read-history record of type 3 from the post, with the history time in
				// seconds.
				final BaseChannelItemData channelItem=new BaseChannelItemData();
				channelItem.setPostId(comment.getPostId());
				channelItem.setId(comment.getPostId()); // the read history deletes by getId()
				channelItem.setTitle(comment.getSubject());
				channelItem.setContent(comment.getContent());
				channelItem.setAuthor(comment.getAuthor());
				channelItem.setUrl(comment.getContentUrl());
				// An empty add time becomes 0; a non-numeric one throws NumberFormatException.
				channelItem.setTime(StringUtils.isNotEmpty(comment.getAddTime()) ?Integer.parseInt(comment.getAddTime()):0);
				channelItem.setHistoryTime((int) (System.currentTimeMillis()/ 1000));
				channelItem.setType(3);
			
				final int postId = channelItem.getPostId();
				// A post already in read history is not inserted again.
				final boolean exists = Draft.existsByKeyAndDraftId(activity, "read_history", postId);
				if (!exists) {
					final Draft draft = new Draft();
					draft.setKey("read_history");
					draft.setValue(channelItem.toJson());
					draft.setDraftId(postId);
					final long id_ = draft.insertAndGetId(activity);
					// After a successful insert (id above -1), deleteOldByKey prunes the read
					// history.
					if (id_ > -1) {
						Draft.deleteOldByKey(activity, "read_history");
					}
				}
			}
		}
	}
	protected final void saveCache(String text) {
		// Only the first page (paged) or a load with no anchor post (unpaged) is cached, so the
		// cache holds the head of the list; for example, a load-more anchored on post 12 is not
		// saved.
		if ((isPagedList() && requestPage == 1)|| (!isPagedList() && lastPostId == 0)) {
			final AppDataCache cache = new AppDataCache(getActivity());
			cache.savePostList(getCacheKey(), text);
		}
	}
	protected final XListView getListView() {
		return listView;
	}
	public final HashMap<String, String> getRequestParams() {
		return requestParams;
	}

	/**
	 * Fills the list from the cached response before any request; passing true leaves nextPage
	 * unchanged.
	 */
	protected void loadCachedData() {
		final AppDataCache cache = new AppDataCache(getActivity());
		final String result = cache.getPostList(getCacheKey());
		if (!StringUtils.isEmpty(result)) {
			final GroupData data = GroupData.fromJson(result);
			final GroupDetailData content = data != null ? data.getGroupDetailData()
					: null;
			final List<PostDetailListData.CommentData> items = content != null ? content.getPostList()
					: null;
			mergeList(new ArrayList<PostDetailListData.CommentData>(), items, true);
		}
	}

}
