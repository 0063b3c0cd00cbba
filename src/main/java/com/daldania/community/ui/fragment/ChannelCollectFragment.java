/*
 * Lists the user's collected channel articles and lets a long press remove one from the
 * collection. A long press stores the row's id in selectedId and opens a confirm dialog. Its
 * positive button sends request type 1025, and on success the matching rows are dropped from
 * channelItems. selectedId is also set when an item is opened. onToggle(true), reached through
 * PushToggles.messageToggle while this fragment is registered, removes that item locally without a
 * request.
 */
package com.daldania.community.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.daldania.community.R;
import com.daldania.community.common.DialogActionListener;
import com.daldania.community.common.DialogFactory;
import com.daldania.community.common.PushToggles;
import com.daldania.community.common.ToggleListener;
import com.daldania.community.logic.data.BaseChannelItemData;
import com.daldania.community.logic.data.CollectData;
import com.melverel.healthlibrary.util.StringUtils;

import java.util.HashMap;
import java.util.Iterator;

public final class ChannelCollectFragment extends BaseExtendChannelListFragment
        implements ToggleListener, DialogActionListener {
    /**
     * Id of the last long-pressed or opened item, as a string; an empty string means the long
     * press found no item.
     */
    private String selectedId;

    public static ChannelCollectFragment newInstance() {
        return new ChannelCollectFragment();
    }

    @Override
    protected final void onBeforeRequest() {
        // Adds paging parameters to the shared request map: the time from the last load, 50 rows
        // per page, and the load direction as the sort type.
        final HashMap<String, String> params = getRequestParams();

        params.put("faviconsAddTime", lastTime);
        params.put("pageSize", "50");
        params.put("sortType", String.valueOf(loadDirection));
    }

    @Override
    protected final void onRequestSuccess(final int requestType, final Object data) {
        switch (requestType) {
        // Result of the uncollect request sent from onPositiveClick; every other type goes to the
        // base handler.
        case 1025:
            dismissProgress();
            super.showToast(getStringRes(R.string.collect_cancel_text));
            final CollectData collectData = (CollectData) data;

            // Rows are removed only when the response names an item and the list has rows; the
            // toast above shows either way.
            if (collectData != null && collectData.getCollectUnCollect() != null
                    && channelItems != null && !channelItems.isEmpty()) {
                final String id = collectData.getCollectUnCollect().getArticleId();

                for (final Iterator<BaseChannelItemData> iterator = channelItems.iterator(); iterator.hasNext();) {
                    final BaseChannelItemData item = iterator.next();

                    // Compared as strings, so an item with id 7 matches an articleId of "7". Every
                    // matching row is removed, not only the first, and Iterator.remove avoids a
                    // ConcurrentModificationException.
                    if (StringUtils.equals(id, String.valueOf(item.getId()))) {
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

        // Asks to remove the selected article from the collection with action "0"; the reply comes
        // back as type 1025.
        final HashMap<String, String> params = buildParams(1025, "2");
        params.put("articleId", selectedId);
        params.put("action", "0");
        getRequestHelper().doRequest(params);
    }

    @Override
    protected final void openItem(final BaseChannelItemData item) {
        // Remembered so a later onToggle(true) can drop this item from the list.
        selectedId = String.valueOf(item.getId());
        super.openItem(item);
    }

    @Override
    public final void onToggle(boolean on) {
        if (on) {
            // An empty selectedId maps to -1, so only an item with id -1 could match; a
            // non-numeric value makes parseInt throw.
            final int id = StringUtils.isEmpty(selectedId) ? -1 : Integer.parseInt(selectedId);

            if (channelItems != null && !channelItems.isEmpty()) {
                for (final Iterator<BaseChannelItemData> iterator = channelItems.iterator(); iterator.hasNext();) {
                    final BaseChannelItemData item = iterator.next();

                    if (id == item.getId()) {
                        iterator.remove();
                    }
                }
            }

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected final int getRequestType() {
        return 2;
    }

    @Override
    protected final void onRequestFailed(final int requestType, final Object errorInfo) {
        // Base failure handling runs for every type; only the uncollect request adds its own
        // toast.
        super.onRequestFailed(requestType, errorInfo);
        if (requestType == 1025) {
            super.showToast(getStringRes(R.string.collect_cancel_failed_text));
        }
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
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getAdapter().disableMoreButtons();
        // Registers this fragment as the receiver for onToggle, until it is destroyed.
        PushToggles.messageToggle = this;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cleared only if this fragment is still the registered receiver, so a newer instance that
        // registered itself since is left in place.
        if (PushToggles.messageToggle == this) {
            PushToggles.messageToggle = null;
        }
    }

    @Override
    public final boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position,
            final long id) {
        // Subtracts header rows to turn a list position into an adapter position; with one header,
        // the view at list position 3 is item 2.
        final int pos = listView.getPositionForView(view) - listView.getHeaderViewsCount();
        final BaseChannelItemData item = (BaseChannelItemData) adapter.getItem(pos);

        // A missing item stores an empty string, which onToggle treats as -1.
        selectedId = item != null ? String.valueOf(item.getId()) : "";
        DialogFactory.showConfirmDialog(getActivity(), getStringRes(R.string.confirm_cancel_title),
                getStringRes(R.string.confirm_cancel), getStringRes(R.string.cancel), this);
        return true;
    }

    @Override
    protected final ChannelItemAdapter createAdapter() {
        return new ChannelCollectAdapter(this, getActivity());
    }

    @Override
    protected final String getChannelKey() {
        return "collect";
    }

    @Override
    protected final void updateEmptyState() {
        // The empty view stays visible in every state; whether the list is empty is passed to
        // setLoadingWithMessage along with the empty-collection prompt.
        emptyProgress.setVisibility(View.VISIBLE);

        final boolean empty = channelItems == null || channelItems.isEmpty();
        emptyProgress.setLoadingWithMessage(empty, getStringRes(R.string.collect_empty_prompt));
    }

}
