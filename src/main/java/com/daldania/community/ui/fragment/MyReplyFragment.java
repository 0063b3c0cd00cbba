/*
 * Lists the user's replies as a paged PostListFragment, showing rows through ReplyAdapter,
 * requesting 50 per page and caching each parsed response under "my_reply_post". A long press
 * stores both the post id and the comment id of the pressed row and opens a confirm dialog.
 * Confirming sends a request built with buildParams(822, "2") with both ids. On success, items are
 * removed by matching comment id rather than post id, so other replies on the same post stay.
 * Visibility handling and stopLoading work as in the post list: only the visible page writes the
 * shared MessagePagerFragment tip line.
 */
package com.daldania.community.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.daldania.community.R;
import com.daldania.community.bean.DeletePostInfo;
import com.daldania.community.common.DialogActionListener;
import com.daldania.community.common.DialogFactory;
import com.daldania.community.logic.AppDataCache;
import com.daldania.community.logic.data.MyCollect;
import com.daldania.community.logic.data.PostDetailListData.CommentData;
import com.daldania.community.ui.PostDetailActivity;
import com.melverel.healthlibrary.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 我的回复
 * @Package com.daldania.community.ui.fragment
 *
 */
public final class MyReplyFragment extends PostListFragment implements DialogActionListener {

    /** 当前选择项的帖子 Id */
    private String mSelectPostId;

    /** 当前选择项的回复 Id */
    private String mSelectCommentId;

    /**
     * Creates a new fragment on every call; no state is checked.
     */
    public static MyReplyFragment isActive() {
        return new MyReplyFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Only forwards to the superclass; this class adds no setup here.
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected int getRequestType() {
        // Request type the base class uses for list loads; onRequestSuccess passes every type
        // other than 822 to the superclass.
        return 263;
    }

    @Override
    protected boolean isPagedList() {
        return true;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.post_list;
    }

    @Override
    protected PostListAdapter createAdapter() {
        // Swaps the default list adapter for ReplyAdapter, which binds the reply text and post
        // title instead of post fields.
        return new ReplyAdapter(this, getActivity());
    }

    @Override
    protected void onCommentClick(CommentData item) {
        // Tapping a reply opens the post it belongs to, not the reply itself.
        startActivity(PostDetailActivity.createIntent(this.getActivity(),
                String.valueOf(item.getPostId()), item.getContentUrl(),
                item.getSubject(), item.getContent()));

    }

    @Override
    protected void onBeforeLoad() {
        // Edits the shared request-parameter map before each load, so curPage always follows
        // requestPage.
        HashMap<String, String> params = getRequestParams();
        params.put("pageSize", String.valueOf(50));
        params.put("curPage", String.valueOf(requestPage));
    }

    @Override
    protected List<CommentData> parseComments(Object responseObj) {
        MyCollect info = (MyCollect) responseObj;
        // Each non-null response is saved to the cache before its list is returned; a null
        // response returns null and saves nothing.
        if (info != null) {
            // 缓存数据
            saveCache(info.toJson());
        }
        return info != null ? info.getCommentDataList() : null;
    }

    @Override
    public void onPositiveClick(DialogInterface dialog) {
        // Sends both the post id and the comment id from the last long press; either id is "" if
        // that row had no item.
        dialog.dismiss();
        HashMap<String, String> params = buildParams(822, "2");
        params.put("postId", mSelectPostId);
        params.put("commentId", mSelectCommentId);
        getRequestHelper().doRequest(params);
    }

    @Override
    public void onNegativeClick(DialogInterface dialog) {
        dialog.dismiss();
    }

    @Override
    protected void onRequestSuccess(int requestType, Object responseObj) {
        if (requestType == 822) {
            dismissProgress();
            showToast(getStringRes(R.string.base_service_success));
            // 同时修改listView(移除删除的项)
            DeletePostInfo info = (DeletePostInfo) responseObj;
            // Removal runs only when a returned id exists and the list has items. The toast is
            // shown either way.
            if (info != null && info.getData() != null && items != null && !items.isEmpty()) {
                String id = info.getData().getId();
                Iterator<CommentData> itor = items.iterator();
                CommentData tempData;
                while (itor.hasNext()) {
                    tempData = itor.next();
                    // Matches the returned id against each item's comment id as a string. Every
                    // match is removed through the iterator during the scan.
                    if (StringUtils.equals(id, String.valueOf(tempData.getCommentId()))) {
                        itor.remove();
                    }
                }
                adapter.notifyDataSetChanged();
                stopLoading();
            }
            // Returning here keeps the superclass from also handling the 822 result.
            return;
        }
        super.onRequestSuccess(requestType, responseObj);
    }

    @Override
    protected void onRequestFailed(int requestType, Object responseObj) {
        super.onRequestFailed(requestType, responseObj);
        if (requestType == 822) {
            showToast(getStringRes(R.string.base_service_failed));
        }
        // Runs after any failure, so the progress view is hidden and the tip line refreshed for
        // every failed request.
        stopLoading();
    }

    @Override
    protected void showProgress() {
        super.showProgress();
        // Hides progressView right after the base shows it, so the tip line alone tells the list
        // state.
        stopLoading();
    }

    /** The pager has one tip line: the page coming on screen shows its own state there. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Skipped until items exists, so a page becoming visible before its first load does not
        // write the tip.
        if (isVisibleToUser && items != null) {
            stopLoading();
        }
    }

    private void stopLoading() {
        // An empty list is told by the pager's tip line, not by the progress view; only the page
        // on screen writes that line.
        progressView.setVisibility(View.GONE);
        if (!getUserVisibleHint()) {
            return;
        }
        // Null or empty items show the my_post_tips text, the same tip text the post list uses.
        boolean showErrorView = (items == null || items.isEmpty());
        MessagePagerFragment.showEmptyTips(showErrorView, getStringRes(R.string.my_post_tips));
    }

    @Override
    public String getCacheKey() {
        return "my_reply_post";
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Converts the pressed view to an adapter index by removing the header rows from its list
        // position.
        int index = listView.getPositionForView(view);
        index = index - listView.getHeaderViewsCount();
        CommentData tempData = adapter.getItem(index);
        mSelectPostId = (tempData != null) ? String.valueOf(tempData.getPostId()) : "";
        // Both ids are stored together so the delete request and the later removal refer to the
        // same row.
        mSelectCommentId = (tempData != null) ? String.valueOf(tempData.getCommentId()) : "";
        DialogFactory.showConfirmDialog(getActivity(), getStringRes(R.string.mr_delete_tips),
                getStringRes(R.string.confirm), getStringRes(R.string.cancel), this);
        // Returning true consumes the long press, so the item click does not also fire.
        return true;
    }

    @Override
    protected void loadCachedData() {
        // Restores from the cached JSON under getCacheKey; an empty string skips the restore, and
        // a failed parse merges a null list.
        String data = new AppDataCache(getActivity()).getPostList(getCacheKey());
        if (!StringUtils.isEmpty(data)) {
            MyCollect mc = MyCollect.fromJson(data);
            List<CommentData> commentData = null;
            if (mc != null) {
                commentData = mc.getCommentDataList();
            }
            // Cached items are merged into a fresh list, marked as able to load more pages.
            mergeList(new ArrayList<CommentData>(), commentData, true);
        }
    }
}
