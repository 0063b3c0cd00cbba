/*
 * Shows one group's paged post list with two list headers: the group's name, leader and member
 * count, and its pinned posts. Network results of type 513 and the cached JSON under getCacheKey
 * both pass through bindGroupDetail. It merges new pinned posts into topList, rebuilds the pinned
 * rows and fills the info header. Tapping a subject type view filters the loaded items into
 * filteredComments and hides the pinned rows; isActive undoes that. A floating ScrollImageView
 * opens the post editor on tap, and ScrollLayoutRunnable gives it its screen limits shortly after
 * the activity is created.
 */
package com.daldania.community.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldania.community.R;
import com.daldania.community.common.Activable;
import com.daldania.community.logic.AppDataCache;
import com.daldania.community.logic.content.Draft;
import com.daldania.community.logic.data.BaseChannelItemData;
import com.daldania.community.logic.data.GroupData;
import com.daldania.community.logic.data.GroupDetailData;
import com.daldania.community.logic.data.PostDetailListData;
import com.daldania.community.logic.data.TopListData.TopList;
import com.daldania.community.subject.SkinApplier;
import com.daldania.community.ui.Post;
import com.daldania.community.ui.PostDetailActivity;
import com.daldania.community.ui.view.LoginChecker;
import com.daldania.community.ui.view.ScrollImageListener;
import com.daldania.community.ui.view.ScrollImageView;
import com.melverel.healthlibrary.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class GroupDetailFragment extends PostListFragment implements View.OnClickListener, Activable, ScrollImageListener {

    /**
     * Group whose posts are shown. It is read from the arguments in onCreate and used in the cache
     * key and every request.
     */
    private String groupId;
    private LinearLayout topListContainer;
    /**
     * Pinned posts collected across loads; created in onCreate and, in this class, only added to
     * and sorted.
     */
    private List<TopList> topList;
    private TextView titleView;
    private RelativeLayout postButtonLayout;
    private TextView groupNameView;
    private TextView groupLeaderView;
    private TextView memberCountView;
    /**
     * True while the list shows filteredComments instead of items; set by filterByType and cleared
     * by isActive.
     */
    private boolean filtering;
    private List<PostDetailListData.CommentData> filteredComments;
    /**
     * Subject type of the active filter, sent with each load while filtering.
     */
    private String subjectType;

    /**
     * Accepts null data or data without details; the pinned rows are then still rebuilt from the
     * existing topList.
     */
    private void bindGroupDetail(final GroupData groupData) {
        final GroupDetailData groupDetailData = (groupData != null ? groupData.getGroupDetailData() : null);
        final List<TopList> newTopList = (groupDetailData != null ? groupDetailData.getTopList() : null);

        // 合并新的置顶主题，跳过已有的主题
        if (newTopList != null && !newTopList.isEmpty()) {
            // Ids are compared as strings. If topList holds post 5 and the new list has 5 and 9,
            // only 9 is appended.
            final List<String> ids = new ArrayList<String>();

            if (topList != null && !topList.isEmpty()) {
                for (final TopList topListItem : topList) {
                    ids.add(String.valueOf(topListItem.getPostId()));
                }
            }

            for (final TopList topListItem : newTopList) {
                if (!ids.contains(String.valueOf(topListItem.getPostId()))) {
                    // Appends to the list created in onCreate, so onCreate must have run.
                    topList.add(topListItem);
                }
            }
        }

        refreshTopList();

        if (groupDetailData != null) {
            final String groupName = groupDetailData.getGroupName();

            // An empty name keeps the default title set in onViewCreated, while the name view
            // below is still set.
            if (!StringUtils.isEmpty(groupName)) {
                titleView.setText(getFormattedString(R.string.group_detail_title_format, groupName));
            }
            groupNameView.setText(groupName);
            // A null leader is shown as an empty string inside the format.
            groupLeaderView.setText(getFormattedString(R.string.group_leader_format, StringUtils.nullToEmpty(groupDetailData.getGroupLeader())));
            memberCountView.setText(getFormattedString(R.string.count_people, groupDetailData.getGroupPersonCount()));
        }
    }

    /**
     * Stores groupId in the arguments bundle so onCreate can read it back whenever the fragment is
     * created.
     */
    public static GroupDetailFragment newInstance(final String groupId) {
        final GroupDetailFragment fragment = new GroupDetailFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Does nothing for an empty type or when no items are loaded, so the current list and the
     * filtering flag stay as they were.
     */
    private void filterByType(final String subjectType) {
        if (StringUtils.isEmpty(subjectType) || items == null || items.isEmpty()) {
            return;
        }

        // filteredComments is created in onActivityCreated, so filtering cannot run before that.
        filteredComments.clear();

        for (final PostDetailListData.CommentData item : items) {
            if (StringUtils.equals(subjectType, item.getSubjectType())) {
                filteredComments.add(item);
            }
        }

        // The pinned rows stay hidden while filtered; isActive shows them again.
        topListContainer.setVisibility(View.GONE);
        filtering = true;
        adapter.setItems(filteredComments);
        adapter.notifyDataSetChanged();
    }

    /**
     * Skips drawing when the fragment is not attached or the header is not inflated yet; topList
     * keeps its data for the next call.
     */
    private void refreshTopList() {
        if (!isAdded() || topListContainer == null) {
            return;
        }

        // Old rows are removed first, so an empty topList leaves the header empty.
        topListContainer.removeAllViews();

        if (topList == null || topList.isEmpty()) {
            return;
        }

        // Sorting by time and then by type relies on Collections.sort being stable: the result is
        // ordered by type descending, then by add time ascending within a type. For example, (type
        // 1, time 200), (0, 100), (1, 100) ends as (1, 100), (1, 200), (0, 100).
        Collections.sort(topList, new TopListTimeComparator(this));
        Collections.sort(topList, new TopListTypeComparator(this));

        for (final TopList topListItem : topList) {
            final View row = getActivity().getLayoutInflater().inflate(R.layout.topic_list_row, null, false);
            final Button postTagButton = (Button) row.findViewById(R.id.topic_tag);
            final TextView postSubjectView = (TextView) row.findViewById(R.id.subject);
            // Id 0 routes row clicks to the case 0 branch of onClick, which reads the TopList back
            // from the tag.
            row.setId(0);
            row.setOnClickListener(this);
            row.setTag(topListItem);

            // 根据置顶类型设置标签的样式和默认文字
            final String topListType = topListItem.getTopListType();
            final String postTag = topListItem.getTags();
            postTagButton.setText(postTag);
            postSubjectView.setText(topListItem.getSubject());
            // Types 1, 2 and 3 share the first tag style and, when the post has no tag, get the
            // recommended, good or hot label. Type 0 gets the second style and the new label. Any
            // other type keeps the layout's default style with the raw tag text.
            if ("1".equals(topListType) || "2".equals(topListType) || "3".equals(topListType)) {
                postTagButton.setTextColor(getResources().getColor(R.color.group_detail_topic_tag_text_1));
                postTagButton.setBackgroundResource(R.drawable.group_detail_topic_tag_background_1);
                if (StringUtils.isEmpty(postTag) && "1".equals(topListType)) {
                    postTagButton.setText(getStringRes(R.string.post_top_recommended));
                } else if (StringUtils.isEmpty(postTag) && "2".equals(topListType)) {
                    postTagButton.setText(getStringRes(R.string.post_top_good));
                } else if (StringUtils.isEmpty(postTag) && "3".equals(topListType)) {
                    postTagButton.setText(getStringRes(R.string.post_top_hot));
                }
            } else if ("0".equals(topListType)) {
                postTagButton.setTextColor(getResources().getColor(R.color.group_detail_topic_tag_text_2));
                postTagButton.setBackgroundResource(R.drawable.group_detail_topic_tag_background_2);
                if (StringUtils.isEmpty(postTag)) {
                    postTagButton.setText(getStringRes(R.string.post_new));
                }
            }

            topListContainer.addView(row);
        }
    }

    @Override
    public String getCacheKey() {
        // For example, groupId "42" gives "group_detail_42".
        return "group_detail_" + groupId;
    }

    ScrollImageView scrollImageView;

    @Override
    protected void onCommentClick(final PostDetailListData.CommentData item) {
        startActivity(PostDetailActivity.createIntent(getActivity(), String.valueOf(item.getPostId()), item.getContentUrl(), item.getSubject(), item.getContent()));
    }

    @Override
    protected void onDataLoaded(final int requestType, final Object data) {
        // The base class handles the list data first; the same object is then cast to GroupData
        // for the header.
        super.onDataLoaded(requestType, data);
        bindGroupDetail((GroupData) data);

        // An active filter is reapplied to the freshly loaded items.
        if (filtering) {
            filterByType(subjectType);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.group_detail;
    }

    @Override
    protected void onBeforeLoad() {
        final HashMap<String, String> params = getRequestParams();

        params.put("groupId", groupId);
        params.put("curPage", String.valueOf(requestPage));
        params.put("pageSize", "50");
        // "0" is sent when no filter is active.
        params.put("subjectType", filtering ? subjectType : "0");
    }

    @Override
    protected void showProgress() {
        // Does nothing
    }

    @Override
    protected int getRequestType() {
        return 513;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        filteredComments = new ArrayList<PostDetailListData.CommentData>();
        // scrollImageView was set in onViewCreated, which runs before this. The runnable runs
        // about 300 ms later on the view's thread and reads the display and visible frame at that
        // point.
        scrollImageView.postDelayed(new ScrollLayoutRunnable(GroupDetailFragment.this), 300);
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
        case R.id.back_button:
            getActivity().onBackPressed();
            break;

        case R.id.post_button:
            // Opens the post editor and tracks the tap only when the login check passes.
            if (LoginChecker.checkLoginAndPrompt(getActivity())) {
                final Intent intent = Post.newIntent(getActivity(), groupId);
                getActivity().startActivity(intent);
                trackEvent("group_post_btn");
                sendPageRequest("groupPostBtnClick", "");
            }
            break;

        case R.id.subject_type:
            final Object tag = view.getTag();
            // A tag that is not a String gives null, which filterByType ignores.
            subjectType = tag instanceof String ? (String) tag : null;
            filterByType(subjectType);
            break;

        // Pinned post rows, which refreshTopList gives id 0.
        case 0:
            final TopList topListItem = (TopList) view.getTag();

            if (topListItem != null) {
                final int postId = topListItem.getPostId();
                startActivity(PostDetailActivity.createIntent(getActivity(), String.valueOf(postId), topListItem.getContentUrl(), topListItem.getSubject(), topListItem.getContent()));

                // 记录阅读历史
                final FragmentActivity activity = getActivity();
                if (topListItem != null) {
                    final BaseChannelItemData historyItem = new BaseChannelItemData();
                    historyItem.setPostId(topListItem.getPostId());
                    historyItem.setId(topListItem.getPostId()); // the read history deletes by getId()
                    historyItem.setTitle(topListItem.getSubject());
                    historyItem.setContent(topListItem.getContent());
                    historyItem.setAuthor(topListItem.getAuthor());
                    historyItem.setUrl(topListItem.getContentUrl());
                    // A non-numeric add time is stored as 0.
                    historyItem.setTime(StringUtils.isNumeric(topListItem.getAddTime())
                            ? Integer.parseInt(topListItem.getAddTime()) : 0);
                    // Current time in whole seconds; the integer division drops the milliseconds.
                    historyItem.setHistoryTime((int) (System.currentTimeMillis() / 1000L));
                    historyItem.setType(3);
                    final int historyPostId = historyItem.getPostId();
                    // A post is recorded in the read history only once. The oldest entries are
                    // trimmed only when the insert returns a row id of 0 or more.
                    if (!Draft.existsByKeyAndDraftId(activity, "read_history", historyPostId)) {
                        final Draft record = new Draft();
                        record.setKey("read_history");
                        record.setValue(historyItem.toJson());
                        record.setDraftId(historyPostId);
                        if (record.insertAndGetId(activity) > -1L) {
                            Draft.deleteOldByKey(activity, "read_history");
                        }
                    }
                }
            }

            // Tracked on every pinned-row click, even when the row has no tag.
            trackEvent("group_top_item");
            break;
        }

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topList = new ArrayList<TopList>();

        final Bundle arguments = getArguments();

        // Without the argument, groupId stays null and the cache key becomes "group_detail_null".
        if (arguments != null && arguments.containsKey("groupId")) {
            groupId = arguments.getString("groupId");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The headers exist only after onViewCreated; the skin is reapplied to them on each
        // resume.
        if (groupInfoHeader != null) SkinApplier.applyToView(groupInfoHeader);
        if (topListHeader != null) SkinApplier.applyToView(topListHeader);
    }

    private View groupInfoHeader;
    private View topListHeader;

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Hides the inherited progress view; showProgress is also empty here.
        progressView.setVisibility(View.GONE);

        titleView = titleBar.getTitleTextView();
        setTitle(getStringRes(R.string.default_group_title));

        scrollImageView = (ScrollImageView) view.findViewById(R.id.scroll_image_view);
        scrollImageView.setTapListener(this);
        scrollImageView.setOnTouchListener(new ScrollImageTouchListener(this));

        // 设置论坛信息HeaderView
        View header_1 = getActivity().getLayoutInflater().inflate(R.layout.group_detail_header_1, null, false);
        postButtonLayout = (RelativeLayout) header_1.findViewById(R.id.post_button);
        groupNameView = (TextView) header_1.findViewById(R.id.group_name);
        groupLeaderView = (TextView) header_1.findViewById(R.id.group_leader);
        memberCountView = (TextView) header_1.findViewById(R.id.join_count);
        postButtonLayout.setOnClickListener(this);
        // Added first, so the group info header sits above the pinned-post header.
        getListView().addHeaderView(header_1);
        groupInfoHeader = header_1;
        
        // 设置置顶主题HeaderView
        View header_2 = getActivity().getLayoutInflater().inflate(R.layout.group_detail_header_2, null, false);
        topListContainer = (LinearLayout) header_2.findViewById(R.id.top_list_container);
        getListView().addHeaderView(header_2);
        topListHeader = header_2;
    }

    @Override
    protected void loadCachedData() {
        super.loadCachedData();

        // Reads the same key as getCacheKey; an empty or missing cache leaves the header at its
        // defaults.
        final String jsonCache = new AppDataCache(getActivity()).getPostList(getCacheKey());
        if (!StringUtils.isEmpty(jsonCache)) {
            final GroupData groupData = GroupData.fromJson(jsonCache);
            bindGroupDetail(groupData);
        }
    }

    @Override
    protected boolean isPagedList() {
        return true;
    }

    @Override
    public boolean isActive() {
        // With a filter active, restores the full items, shows the pinned rows again and returns
        // true. Otherwise it returns false and changes nothing.
        if (filtering) {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
            topListContainer.setVisibility(View.VISIBLE);
            filtering = false;
            subjectType = null;
            return true;
        }

        return false;
    }

    @Override
    public void onTap() {
        // Tapping the floating image does what the post button does, without the tracking calls.
        if (LoginChecker.checkLoginAndPrompt(getActivity())) {
            final Intent intent = Post.newIntent(getActivity(), groupId);
            getActivity().startActivity(intent);
        }
    }
    
}
