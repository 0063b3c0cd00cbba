/*
 * Detail of one group: its id, name, leader, member count, pinned posts and post list. Pinned
 * posts reuse TopListData.TopList and ordinary posts reuse PostDetailListData.CommentData. A
 * change to either nested type therefore changes how this response parses.
 */
package com.daldania.community.logic.data;

import com.google.gson.annotations.SerializedName;
import com.melverel.healthlibrary.bean.BaseBean;
import com.melverel.healthlibrary.util.JSONHelper;

import java.util.List;

/**
 * group根目录下面的每个detail数据
 */
public class GroupDetailData extends BaseBean{
    private String groupId;
    private String groupName;
    @SerializedName("groupLeader")
    private String groupLeader;
    /**
     * The key peopleTotal fills groupPersonCount here, while GroupItemData keeps the same key
     * under the name peopleTotal.
     */
    @SerializedName("peopleTotal")
    private int groupPersonCount;
    @SerializedName("stickPost")
    private List<TopListData.TopList> topList;
    @SerializedName("post")
    private List<PostDetailListData.CommentData> postList;
    /**
     * 获取自身对象
     */
    public static GroupDetailData fromJson(String json) {
        return JSONHelper.fromJson(json, GroupDetailData.class);
    }

    @Override
    public String toJson() {
        return JSONHelper.toJson2(this);
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupLeader() {
        return groupLeader;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getGroupPersonCount() {
        return groupPersonCount;
    }

    public List<PostDetailListData.CommentData> getPostList() {
        return postList;
    }

    public List<TopListData.TopList> getTopList() {
        return topList;
    }

}
