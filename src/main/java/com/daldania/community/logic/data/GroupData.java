/*
 * Root of a group response: the 'data' object is parsed into a GroupDetailData. groupItemDataList
 * has no annotation and does have a setter, so it binds to a key of its own name or is filled by
 * callers after parsing. toJson writes whatever both fields hold at the time of the call.
 */
package com.daldania.community.logic.data;

import com.google.gson.annotations.SerializedName;
import com.melverel.healthlibrary.bean.BaseBean;
import com.melverel.healthlibrary.util.JSONHelper;

import java.util.List;

/**
 * group频道对应的根目录下的数据
 */
public class GroupData extends BaseBean{
    @SerializedName("data")
    private GroupDetailData groupDetailData;
    private List<GroupItemData> groupItemDataList;
    /**
     * 获取自身对象
     */
    public static GroupData fromJson(String json) {
        return JSONHelper.fromJson(json, GroupData.class);
    }

    @Override
    public String toJson() {
        return JSONHelper.toJson2(this);
    }

    public GroupDetailData getGroupDetailData() {
        return groupDetailData;
    }

    public List<GroupItemData> getGroupItemDataList() {
        return groupItemDataList;
    }

    public void setGroupItemDataList(List<GroupItemData> groupItemDataList) {
        this.groupItemDataList = groupItemDataList;
    }
}
