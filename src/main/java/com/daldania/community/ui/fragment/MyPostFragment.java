/*
 * Lists the user's own posts as a paged PostListFragment, requesting 50 per page and saving each
 * parsed response under the "mypost" cache key so that loadCachedData can show it before network
 * results arrive. A long press stores the post id of the pressed row and opens a confirm dialog.
 * Confirming sends a request built with buildParams(822, "2") and that postId. On success, every
 * item whose post id matches the id in the returned DeletePostInfo is removed. stopLoading hides
 * the progress view and, only while this page is the visible one, writes the shared empty-tip line
 * in MessagePagerFragment.
 */
package com.daldania.community.ui.fragment;

import android.content.DialogInterface;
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
 * 我发表的帖子
 * @Package com.daldania.community.ui.fragment
 *
 */
public final class MyPostFragment extends PostListFragment implements DialogActionListener {

    /** 当前选择项的帖子id */
    private String mSelectPostId;

    /**
     * Creates a new fragment on every call; no state is checked.
     */
    public static MyPostFragment isActive() {
        return new MyPostFragment();
    }

    @Override
    protected int getRequestType() {
        // Request type the base class uses for list loads; onRequestSuccess passes every type
        // other than 822 to the superclass.
        return 262;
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
    protected void onCommentClick(CommentData item) {
        // The numeric post id is turned into a string for the detail intent.
        startActivity(PostDetailActivity.createIntent(this.getActivity(), String.valueOf(item.getPostId()), item.getContentUrl(),
                item.getSubject(), item.getContent()));
    }

    @Override
    protected void onBeforeLoad() {
        // Edits the shared request-parameter map in place before each load, so curPage always
        // follows the current requestPage.
        HashMap<String, String> params = getRequestParams();
        params.put("curPage", String.valueOf(requestPage));
        params.put("pageSize", String.valueOf(50));
    }

    @Override
    protected List<CommentData> parseComments(Object responseObj) {
        MyCollect info = (MyCollect) responseObj;
        if (info != null) {
            // 缓存数据
            saveCache(info.toJson());
        }
        return info != null ? info.getCommentDataList() : null;
    }

    @Override
    public void onPositiveClick(DialogInterface dialog) {
        // The dialog is closed first, then the request is sent with whatever id the last long
        // press stored, or "" if that row had no item.
        dialog.dismiss();
        HashMap<String, String> params = buildParams(822, "2");
        params.put("postId", mSelectPostId);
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
            // The toast and progress dismissal happen even when nothing can be removed. Removal
            // runs only when a returned id exists and the list has items.
            if (info != null && info.getData() != null && items != null && !items.isEmpty()) {
                String id = info.getData().getId();
                // Iterator.remove drops matches during the scan without a concurrent-modification
                // error. Every item with a matching post id is removed, not only the first. The
                // ids are compared as strings.
                Iterator<CommentData> itor = items.iterator();
                CommentData tempData;
                while (itor.hasNext()) {
                    tempData = itor.next();
                    if (StringUtils.equals(id, String.valueOf(tempData.getPostId()))) {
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
        // Runs for every failed request, so the progress view is hidden and the tip line refreshed
        // whichever request failed.
        stopLoading();
    }

    @Override
    protected void loadCachedData() {
        // Reads the cached JSON under getCacheKey; an empty or missing string skips the restore.
        String data = new AppDataCache(getActivity()).getPostList(getCacheKey());
        if (!StringUtils.isEmpty(data)) {
            MyCollect info = MyCollect.fromJson(data);
            List<CommentData> commentData = info != null ? info.getCommentDataList() : null;
            boolean canLoadMore = true;
            // Cached items are merged into a fresh list and marked as able to load more pages.
            mergeList(new ArrayList<CommentData>(), commentData, canLoadMore);
        }
    }

    @Override
    protected void showProgress() {
        super.showProgress();
        // Right after the base class shows progress, stopLoading hides progressView again and
        // refreshes the tip line, so the list state is shown only by that line.
        stopLoading();
    }

    /** The pager has one tip line: the page coming on screen shows its own state there. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check skips the refresh before any list has been loaded.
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
        // A null or empty list turns the tip on with the my_post_tips text; a non-empty list turns
        // it off.
        boolean showErrorView = (items == null || items.isEmpty());
        MessagePagerFragment.showEmptyTips(showErrorView, getStringRes(R.string.my_post_tips));
    }

    @Override
    public String getCacheKey() {
        return "mypost";
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The position comes from the pressed view, minus the header rows, so it indexes the
        // adapter's own items.
        int index = listView.getPositionForView(view);
        index = index - listView.getHeaderViewsCount();
        CommentData tempData = adapter.getItem(index);
        mSelectPostId = (tempData != null) ? String.valueOf(tempData.getPostId()) : "";
        DialogFactory.showConfirmDialog(getActivity(), getStringRes(R.string.mc_delete_tips),
                getStringRes(R.string.confirm), getStringRes(R.string.cancel), this);
        // Returning true consumes the long press, so the normal item click does not also fire.
        return true;
    }
}
