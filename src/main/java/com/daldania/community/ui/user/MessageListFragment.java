/*
 * Shows one tab of the user's messages: type 0 lists replies with request 820, and any other type
 * lists system messages with request 821. Requests go out through sendRequest, get their
 * parameters in onRequest and come back in onRequestSuccess or onRequestFailed, which fill
 * mMessageList, the rows behind mAdapter. Paging is keyed by mLimitId: refresh sets it to 0 so the
 * response replaces the list, and load-more sets it to the last row's message id. Tapping an
 * unread row sends 824, whose success lowers a per-type unread counter in preferences and updates
 * the parent tabs' arrow; long-pressing offers deletion through request 823.
 */
package com.daldania.community.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.daldania.community.R;
import com.daldania.community.adapter.MessageListAdapter;
import com.daldania.community.bean.DeletePostInfo;
import com.daldania.community.bean.MessageChildInfo;
import com.daldania.community.bean.MessageInfo;
import com.daldania.community.common.DialogActionListener;
import com.daldania.community.common.DialogFactory;
import com.daldania.community.logic.AppDataCache;
import com.daldania.community.subject.SkinApplier;
import com.daldania.community.ui.InfoDetailActivity;
import com.daldania.community.ui.MainApp;
import com.daldania.community.ui.PostDetailActivity;
import com.daldania.community.ui.SpecialTopicActivity;
import com.daldania.community.ui.basic.NetworkFragment;
import com.daldania.community.ui.view.Progressly;
import com.daldania.community.ui.view.XListView;
import com.daldania.community.ui.view.LoadListener;
import com.melverel.healthlibrary.prefs.PreferenceStore;
import com.melverel.healthlibrary.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MessageListFragment extends NetworkFragment implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, LoadListener {

    /**
     * Pull-to-refresh list; its refresh and load-more callbacks reach onRefresh and onLoadMore
     * because onViewCreated registers this fragment as its listener.
     */
    private XListView mXListView;

    private final int mFirstStartId = 0;

    private int mStartId = 0;

    /**
     * Sent as pageSize with every list request.
     */
    private int mPageSize = 15;

    /**
     * Sent as startId. A value of 0 asks for the first page and makes the response clear the list;
     * otherwise it holds the message id of the last row loaded.
     */
    private int mLimitId = 0;

    /**
     * 0 selects the reply tab and other values select system messages; it comes from the "type"
     * argument, which MessageTabsFragment sets to the page index.
     */
    private int mType = 0;

    /**
     * Rows shown by the list; mAdapter is built from it in onViewCreated, and each change here is
     * followed by notifyDataSetChanged.
     */
    private List<MessageChildInfo> mMessageList = new ArrayList<MessageChildInfo>();

    /**
     * The row tapped last; the 824 success branch uses its message id to mark matching rows read.
     */
    private MessageChildInfo mCurItem;

    /**
     * Checked by requestMessages; finishLoading resets it to false.
     */
    private boolean mUnderRequest = false;

    /**
     * Holds the unread counters as strings under "unreadSystem" and "unread_post".
     */
    private PreferenceStore mSp;

    /**
     * Placeholder used for loading and messages while the adapter has no rows.
     */
    private Progressly mProgressly;

    private MessageListAdapter mAdapter;

    private boolean mRequestFirst = true;

    /**
     * Row waiting for delete confirmation: set on long press, read by DeleteDialogListener and the
     * 823 success branch, and cleared when the dialog is cancelled.
     */
    MessageChildInfo mDelItem;

    /**
     * Runs after onViewCreated, so mAdapter and mProgressly already exist when appendReplies uses
     * them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Shows the cached reply list before the network answer arrives. Only replies (820) are
        // cached, so only the reply tab reads the cache.
        String data = new AppDataCache(getActivity())
                .getPostList("my_message");
        // The cache holds the JSON of the last first-page reply response, which the 820 success
        // branch writes.
        if (mType == 0 && !StringUtils.isEmpty(data)) {
            MessageInfo result = MessageInfo.parse(data);
            appendReplies(result);

        }

        // Asks the server for the first page with sort type 0, even when the cache has already
        // filled the list.
        requestMessages(0);
    }

    /**
     * Delete-dialog listener, created once per fragment in the constructor and reused for every
     * long press.
     */
    DialogActionListener mDialogCallback;

    public MessageListFragment() {
        mDialogCallback = new DeleteDialogListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("type")) {
            // Without this argument the fragment stays on the reply tab, type 0.
            mType = bundle.getInt("type", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.message_list_fragment, container,
                false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // A null row does nothing.
        mCurItem = (MessageChildInfo) parent.getAdapter().getItem(position);
        if (mCurItem != null) {
            // Only unread rows (isReaded 0) send the 824 read request; navigation happens either
            // way.
            if (mCurItem.getIsReaded() == 0) {
                sendRequest(new Object[] {
                        Integer.valueOf(824), mCurItem.getMessageId()
                });
            }
           
                // Reply rows open the post detail, passing the post id as a string.
                if (mType == 0) {
                	//回复我的
                    startActivity(PostDetailActivity.createIntent(getActivity(),
                            String.valueOf(mCurItem.getPostId()),
                            mCurItem.getContentUrl(), mCurItem.getSubject(),
                            mCurItem.getContent()));
                    trackEventWithContent("message_list_item_click", "回复我的");
                } else {
                    trackEventWithContent("message_list_item_click", "系统消息");
                    Intent intent = null;
                    // System rows choose a screen by message type: 3 opens info detail, 4 opens
                    // the special topic page, and 5 opens info detail with extras 5 and 0. Any
                    // other type only records the event.
                    switch (mCurItem.getMessageType()) {
                        case 3:
                            intent = InfoDetailActivity.createIntent(getActivity(),
                                    mCurItem.getSourceId(), mCurItem.getNewsUrl(), "", "");
                            startActivity(intent);
                            break;
                        case 4: //topic
                            intent = SpecialTopicActivity.buildIntent(getActivity(),
                                    0,
                                    mCurItem.getSourceId(), mCurItem.getTitle());
                            startActivity(intent);
                            break;
                        case 5:
                            intent = InfoDetailActivity.createIntentWithExtras(getActivity(),
                                    mCurItem.getSourceId(), mCurItem.getNewsUrl(), "", "", 5, 0);
                            startActivity(intent);
                            break;
                    }
                }
            }
        
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id) {
        // The confirmation text depends on the tab: type 1 uses the system-message wording and
        // every other type uses the post-message wording.
        int message = mType == 1 ? R.string.del_system_msg_confirm
                : R.string.del_post_msg_confirm;
        mDelItem = (MessageChildInfo) parent.getAdapter().getItem(position);
        if (mDelItem != null) {
            // The answer arrives in DeleteDialogListener; the row to delete waits in mDelItem
            // until then.
            DialogFactory.showConfirmDialog(getActivity(), getResources()
                    .getString(message), "是", "否", mDialogCallback);
        }
        // Returning true consumes the long press, so onItemClick does not also fire for it.
        return true;
    }

    /**
     * Passes the tab type through arguments so that onCreate can read it back when the fragment is
     * recreated.
     */
    public static MessageListFragment newInstance(int type) {
        MessageListFragment fragment = new MessageListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onRequest(Object... params) {
        super.onRequest(params);
        // params[0] is always the request code. params[1], when present, is the sort type for list
        // requests or the message id for 823 and 824.
        int requestCode = (Integer) params[0];
        HashMap<String, String> args = buildParams(requestCode, "2");
        switch (requestCode) {
            case 820:
            case 821:
                // startId comes from mLimitId and not from params, so callers set mLimitId before
                // calling requestMessages.
                args.put("startId", String.valueOf(mLimitId));
                args.put("pageSize", String.valueOf(mPageSize));
                // A missing second parameter is sent as an empty string.
                args.put("sortType",
                        params.length > 1 ? params[1].toString() : "");
                break;
            case 823:
            case 824:
                args.put("messageId",
                        params.length > 1 ? params[1].toString() : "");
                break;
        }
        // Any other request code is sent with only the base parameters.
        getRequestHelper().doRequest(args);
    }

    @Override
    protected void onRequestSuccess(int requestCode, Object data) {
        super.onRequestSuccess(requestCode, data);
        // Stops both spinners and clears the busy flag before any branch runs, including the
        // delete and read responses.
        finishLoading();
        mRequestFirst = false;
        switch (requestCode) {
            case 820: //get_my_message
                // Always false at this point, since it was cleared above.
                if (mRequestFirst) {
                    this.mLimitId = 0;
                }
                // A zero limit id marks this response as a first page, so old rows are dropped
                // before the new page is appended.
                if (this.mLimitId == 0) {
                    mMessageList.clear();
                    mAdapter.notifyDataSetChanged();
                }
                MessageInfo result = (MessageInfo) data;
                if (result.getData() != null) {
                    // Only the first page is cached, replacing the copy that onActivityCreated
                    // reads.
                    if (mLimitId == 0) {
                        new AppDataCache(getActivity()).savePostList(
                                "my_message", result.toJson());
                    }
                    // The server's unread count overwrites the stored counter and redraws the tab
                    // arrow.
                    int unreadCount = result.getData().getNewReading();
                    saveUnreadCount(unreadCount);
                    appendReplies(result);
                } else {
                    // The failure text appears in the placeholder when the list is empty, and as a
                    // toast otherwise.
                    showStringResource(R.string.message_get_message_failed);
                }
                break;
            case 821: //get_system_message
                if (mRequestFirst) {
                    this.mLimitId = 0;
                }
                if (this.mLimitId == 0) {
                    mMessageList.clear();
                    mAdapter.notifyDataSetChanged();
                }
                MessageInfo info = (MessageInfo) data;
                if (info.getData() != null) {
                    int unreadCount = info.getData().getNewReading();
                    saveUnreadCount(unreadCount);
                    // The no-data message appears only when the page has no rows and the list is
                    // still empty; an empty later page keeps the existing rows.
                    if ((info.getData().getSystemList() == null || info
                            .getData().getSystemList().size() == 0)
                            && (mAdapter == null || mAdapter.getCount() == 0)) {
                        showStringResource(R.string.message_nodata);
                    } else {
                        List<MessageChildInfo> messageList = info.getData().getSystemList();
                        updateListState();
                        if (messageList != null)
                        mMessageList.addAll(messageList);
                        mAdapter.notifyDataSetChanged();

                    }
                } else {
                    showStringResource(R.string.message_get_message_failed);
                }
                break;
            case 823: // del_message
                super.showToastRes(R.string.del_msg_success);
                // List.remove matches mDelItem by equals.
                mMessageList.remove(mDelItem);
                mAdapter.notifyDataSetChanged();
                break;
            case 824: //read_message
                // Marks every row whose message id equals the tapped row's id.
                for (int i = 0; i < mMessageList.size(); i++) {
                    if (mMessageList.get(i).getMessageId()
                            .equals(mCurItem.getMessageId())) {
                        mMessageList.get(i).setIsReaded(1);
                    }
                }
                mAdapter.notifyDataSetChanged();
                boolean needBold = false;
                // Each successful read lowers this tab's stored counter by one. For example, "3"
                // becomes "2" and the arrow stays on, while "1" becomes "0" and the arrow turns
                // off.
                if (mType == 1) {
                    int unreadCount = Integer.valueOf(
                            mSp.getString("unreadSystem", "0")).intValue() - 1;
                    mSp.putString("unreadSystem", String.valueOf(unreadCount));
                    needBold = unreadCount > 0;
                } else {
                    int unreadCount = Integer.valueOf(
                            mSp.getString("unread_post", "0")).intValue() - 1;
                    mSp.putString("unread_post", String.valueOf(unreadCount));
                    needBold = unreadCount > 0;
                }
                notifyUnreadChanged(needBold);
                break;

        }

    }

    /**
     * Prepares for appending rows: hides the placeholder when the list is empty, otherwise asks
     * the list view to recompute its scroll.
     */
    private void updateListState() {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            mProgressly.setVisible(false);
        } else {
            mXListView.computeScroll();
        }
    }

    @Override
    protected void onRequestFailed(int requestCode, Object data) {
        super.onRequestFailed(requestCode, data);

        switch (requestCode) {
            case 820: // get_my_message
            case 821: // get_system_message
                finishLoading();
                if (mRequestFirst) {
                    this.mLimitId = 0;
                }
                if (this.mLimitId == 0) {
                    mMessageList.clear();
                    mAdapter.notifyDataSetChanged();
                }
                // The failure payload may be null or lack a description, and then the generic
                // failure text is shown.
                MessageInfo result = (MessageInfo) data;
                if (result != null
                        && !TextUtils.isEmpty(result.getDescription())) {
                    this.showMessage(result.getDescription());
                } else {
                    showStringResource(R.string.message_get_message_failed);
                }
                break;
            case 823: // del_message
                // A failed delete leaves the row in the list and only shows a toast.
                DeletePostInfo entity = (DeletePostInfo) data;
                if (entity != null
                        && !TextUtils.isEmpty(entity.getDescription())) {
                    super.showToast(entity.getDescription());

                } else {
                    super.showToastRes(R.string.del_msg_failed);
                }
                break;
            case 824: // read_message
                // A failed read changes nothing, so the row stays unread.
                break;
            // Failed list loads (above) stop the refresh spinners too.
            default:
                finishLoading();
                mProgressly.setLoadingState(true);
                break;
        }
    }

    /**
     * Does nothing once the fragment is detached, because the string lookup needs the activity.
     */
    private void showStringResource(int resId) {
        if (getActivity() != null) {
            String str = getActivity().getString(resId);
            showMessage(str);
        }
    }

    private void showMessage(String message) {

        // With no rows the message fills the placeholder; otherwise it appears as a toast and the
        // visible rows stay.
        if (mAdapter == null || mAdapter.getCount() == 0) {
            mProgressly.setVisibility(View.VISIBLE);
            mProgressly.setVisible(true);
            mProgressly.setLoadingState(true);
            mProgressly.setMessage(message);
        } else {
            super.showToast(message);
            mXListView.computeScroll();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting the limit makes the response clear the list and replace it.
        this.mLimitId = 0;
        requestMessages(0);
    }

    @Override
    public void onLoadMore() {
        // The next page starts from the last loaded row. For example, if that row's message id is
        // "57", startId 57 is sent with sort type 1.
        if (mMessageList.size() > 0) {
            String mid = mMessageList.get(mMessageList.size() - 1).getMessageId();
            // An empty id falls back to 0, which makes the response replace the list instead of
            // extending it.
            mLimitId = TextUtils.isEmpty(mid) ? 0 : Integer.valueOf(mid)
                    .intValue();
        } else {
            mLimitId = 0;
        }
        requestMessages(1);
    }

    /**
     * Sends this tab's list request with sort type 0 for a first page or 1 for load-more. While
     * the list is empty it also shows the placeholder and calls setLoadingVisible(false).
     */
    private void requestMessages(int sortType) {
        if (!mUnderRequest) {
            if (this.mType == 0) {
                sendRequest(new Object[] {
                        Integer.valueOf(820), Integer.valueOf(sortType)
                });
            } else {
                sendRequest(new Object[] {
                        Integer.valueOf(821), Integer.valueOf(sortType)
                });
            }
            if (mAdapter == null || mAdapter.getCount() == 0) {
                mProgressly.setVisibility(View.VISIBLE);
                mProgressly.setVisible(true);
                mProgressly.setLoadingVisible(false);
            }
        }
    }

    private void appendReplies(MessageInfo result) {
        // Assumes result.getData() is non-null; a null reply list adds nothing.
        if ((result.getData().getReplyList() == null || result.getData()
                .getReplyList().size() == 0)
                && (mAdapter == null || mAdapter.getCount() == 0)) {
            showStringResource(R.string.message_nodata);
        } else {
            updateListState();
            List<MessageChildInfo> msgList = result.getData()
                    .getReplyList();
            if (msgList != null)
            mMessageList.addAll(msgList);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The cast assumes the parent is a MessageTabsFragment, which holds for pages built by its
     * createPageFragment. Type 1 drives the right arrow and every other type the left arrow.
     */
    private void notifyUnreadChanged(boolean needBold) {

        Intent intent = null;
        if (1 == mType) {
            if (needBold) {
                ((MessageTabsFragment) getParentFragment())
                        .setRightArrowVisible(true);
            } else {
                ((MessageTabsFragment) getParentFragment())
                        .setRightArrowVisible(false);
            }
        } else {
            if (needBold) {
                ((MessageTabsFragment) getParentFragment())
                        .setLeftArrowVisible(true);
            } else {
                ((MessageTabsFragment) getParentFragment())
                        .setLeftArrowVisible(false);
            }
        }
        if (getActivity() != null) {
            // The broadcast carries no extras.
            intent = new Intent("com.daldania.community.UPDATE_PUSH_DATA");
            getActivity().sendBroadcast(intent);
        }
    }

    /**
     * Called on every success and on failed list loads; it is the only place that clears
     * mUnderRequest.
     */
    private void finishLoading() {
        mXListView.stopRefresh();
        mXListView.stopLoadMore();
        mUnderRequest = false;
    }

    private void refreshUnreadState() {

        // A stored value above 0 for this tab's key turns the arrow on.
        notifyUnreadChanged(1 == mType ? Integer.valueOf(
                mSp.getString("unreadSystem", "0")).intValue() > 0 : Integer
                .valueOf(mSp.getString("unread_post", "0")).intValue() > 0);
    }

    /**
     * Stores the count under this tab's key first, so refreshUnreadState reads the new value.
     */
    private void saveUnreadCount(int unreadCount) {

        if (1 == mType) {
            mSp.putString("unreadSystem", String.valueOf(unreadCount));
        } else {
            mSp.putString("unread_post", String.valueOf(unreadCount));
        }
        refreshUnreadState();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mXListView != null) {
            // Selects the row that is already first on screen, so the list keeps its position.
            mXListView.setSelection(mXListView.getFirstVisiblePosition());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mXListView = (XListView) view.findViewById(R.id.refreshListView);
        mProgressly = (Progressly) view.findViewById(R.id.loadProgressly);
        mXListView.setPullRefreshEnabled(true);
        mXListView.setLoadMoreEnabled(true);
        mXListView.setRefreshListener(this);
        mXListView.setOnItemClickListener(this);
        mXListView.setOnItemLongClickListener(this);
        // Preferences and the adapter are set up here, before onActivityCreated appends cached
        // rows through mAdapter.
        mSp = MainApp.getPreferences(getActivity());
        mAdapter = new MessageListAdapter(getActivity(), mMessageList, mType);
        mXListView.setAdapter(mAdapter);
        // Sets the parent's arrow from the stored counter before any network response arrives.
        refreshUnreadState();
        SkinApplier.applyToView(view);
    }

}
