/*
 * Lists the user's collected posts and lets a long press remove one from the collection. Loads use
 * request type 261 with add-time paging. parseComments saves each response as JSON, and
 * loadCachedData reads the "post_collect" entry back. A long press stores the post id, and the
 * confirm dialog sends request type 260, whose success drops matching rows from items.
 * onToggle(true), reached through PushToggles.replyToggle while registered, drops the last opened
 * or long-pressed post locally.
 */
package com.daldania.community.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.daldania.community.R;
import com.daldania.community.common.DialogActionListener;
import com.daldania.community.common.DialogFactory;
import com.daldania.community.common.PushToggles;
import com.daldania.community.common.SwitchListener;
import com.daldania.community.logic.AppDataCache;
import com.daldania.community.logic.data.CollectData;
import com.daldania.community.logic.data.MyCollect;
import com.daldania.community.logic.data.PostDetailListData.CommentData;
import com.daldania.community.ui.PostDetailActivity;
import com.melverel.healthlibrary.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class PostCollectFragment extends PostListFragment
        implements SwitchListener, DialogActionListener {

    /**
     * Post id of the last long-pressed or opened post, as a string; empty when the long press
     * found no item.
     */
    private String selectedId;

    public static PostCollectFragment newInstance() {
        return new PostCollectFragment();
    }

    /**
     * Shows the empty-collection prompt when the adapter has no rows; called from showProgress and
     * after every failed request.
     */
    private void updateEmptyState() {
        final boolean empty = adapter.getCount() == 0; // cached rows count: they are not in items
        progressView.setLoadingWithMessage(empty, getStringRes(R.string.collect_empty_prompt));
    }

    @Override
    public final String getCacheKey() {
        return "post_collect";
    }

    @Override
    protected List<CommentData> parseComments(final Object data) {
        // Caches the whole response before returning its list; a null response saves nothing and
        // returns null.
        final MyCollect myCollect = (MyCollect) data;
        if (myCollect != null) {
            saveCache(myCollect.toJson());
        }
        final List<CommentData> dataList = myCollect != null ? myCollect.getCommentDataList() : null;

        return dataList;
    }

    @Override
    protected final void onRequestSuccess(final int requestType, final Object data) {
        switch (requestType) {
        // Result of the uncollect request from onPositiveClick; other types go to the base
        // handler.
        case 260:
            dismissProgress();
            super.showToast(getStringRes(R.string.collect_cancel_text));
            final CollectData collectData = (CollectData) data;

            // Nothing is removed when the response lacks the uncollect part or items is empty; the
            // toast shows regardless.
            if (collectData != null && collectData.getCollectUnCollect() != null && items != null && !items.isEmpty()) {
                final String id = collectData.getCollectUnCollect().getPostId();

                for (final Iterator<CommentData> iterator = items.iterator(); iterator.hasNext();) {
                    final CommentData item = iterator.next();

                    // Matched as strings: postId "12" removes every row whose post id is 12.
                    if (StringUtils.equals(id, String.valueOf(item.getPostId()))) {
                        iterator.remove();
                    }
                }

                adapter.notifyDataSetChanged();
            }
            break;

        default:
            super.onRequestSuccess(requestType, data);
        }
    }

    @Override
    public final void onPositiveClick(final DialogInterface dialog) {
        dialog.dismiss();

        // Removes the selected post from the collection with action "0"; the reply comes back as
        // type 260.
        final HashMap<String, String> params = buildParams(260, "2");
        params.put("postId", selectedId);
        params.put("action", "0");
        getRequestHelper().doRequest(params);
    }

    @Override
    protected final void onCommentClick(final CommentData comment) {
        // Remembered so onToggle(true) can remove this post later.
        selectedId = String.valueOf(comment.getPostId());

        Intent intent = PostDetailActivity.createIntent(getActivity(), String.valueOf(comment.getPostId()), comment.getContentUrl(), comment.getSubject(), comment.getContent());
        startActivity(intent);
    }

    @Override
    public final void onToggle(boolean on) {
        if (on) {
            // An empty selectedId becomes -1; a non-numeric value makes parseInt throw.
            final int id = StringUtils.isEmpty(selectedId) ? -1 : Integer.parseInt(selectedId);

            if (items != null && !items.isEmpty()) {
                // Iterator.remove drops every matching row during the loop without a
                // ConcurrentModificationException.
                for (final Iterator<CommentData> iterator = items.iterator(); iterator.hasNext();) {
                    final CommentData item = iterator.next();

                    if (id == item.getPostId()) {
                        iterator.remove();
                    }
                }
            }

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected final void onRequestFailed(final int requestType, final Object errorInfo) {
        // Base failure handling runs first for every type; the empty prompt is then updated
        // whatever failed.
        super.onRequestFailed(requestType, errorInfo);
        if (requestType == 260) {
            super.showToast(getStringRes(R.string.collect_cancel_failed_text));
        }
        updateEmptyState();
    }

    @Override
    public final void onNegativeClick(final DialogInterface dialog) {
        dialog.dismiss();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.channel_collect_list;
    }

    @Override
    protected final void onBeforeLoad() {
        final HashMap<String, String> params = getRequestParams();

        // Paging parameters: the last add time, 50 rows per page, and the load type as the sort
        // type.
        params.put("faviconsAddTime", lastAddTime);
        params.put("pageSize", "50");
        params.put("sortType", String.valueOf(loadType));
    }

    @Override
    protected final void showProgress() {
        super.showProgress();
        updateEmptyState();
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers this fragment as the receiver for onToggle, until it is destroyed.
        PushToggles.replyToggle = this;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cleared only while this instance is still registered, so any newer receiver stays in
        // place.
        if (PushToggles.replyToggle == this) {
            PushToggles.replyToggle = null;
        }
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view,
            final int position, final long id) {
        super.onItemClick(parent, view, position, id);
    }

    @Override
    public final boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position,
            final long id) {
        // Subtracting header rows turns a list position into an adapter position; with one header,
        // list position 4 is item 3.
        final int pos = listView.getPositionForView(view) - listView.getHeaderViewsCount();
        final CommentData item = adapter.getItem(pos);

        // An empty id is stored when no item is found, and onToggle treats it as -1.
        selectedId = item != null ? String.valueOf(item.getPostId()) : "";
        DialogFactory.showConfirmDialog(getActivity(), getStringRes(R.string.confirm_cancel_title_2),
                getStringRes(R.string.confirm_cancel), getStringRes(R.string.cancel), this);
        return true;
    }

    @Override
    protected final void loadCachedData() {
        // 读取缓存数据
        final String jsonCache = new AppDataCache(getActivity()).getPostList("post_collect");
        // An empty or missing cache leaves the list untouched.
        if (!StringUtils.isEmpty(jsonCache)) {
            final MyCollect myCollect = MyCollect.fromJson(jsonCache);
            final List<CommentData> comments = myCollect != null ? myCollect.getCommentDataList() : null;
            // super.loadCachedData is not called here; the cached comments go to mergeList with a
            // fresh empty list and true.
            mergeList(new ArrayList<CommentData>(), comments, true);
        }
    }

    @Override
    protected final int getRequestType() {
        // Type of the list request; 260 is the uncollect request.
        return 261;
    }

}
