/*
 * Root of a channel list response. The 'info' array becomes channelList, the 'group' array
 * groupList, and banner data is kept both as a list and as a single string. No field has a setter,
 * so all values come from fromJson.
 */
package com.daldania.community.logic.data;

import com.google.gson.annotations.SerializedName;
import com.melverel.healthlibrary.bean.BaseBean;
import com.melverel.healthlibrary.util.JSONHelper;

import java.util.List;

/**
 * 频道列表返回的所有数据，包括info和group
 */
public class BaseChannelData extends BaseBean{
    @SerializedName("info")
    private List<BaseChannelItemData> channelList;//info对应的list
    @SerializedName("group")
    private List<GroupItemData> groupList;//group对应的list
    /**
     * bannerList and banner carry no annotation, so they bind to JSON keys with their own names,
     * and the two are read independently.
     */
    private List<Banner> bannerList;
    private String banner;


    /**
     * 获取自身对象
     */
    public static BaseChannelData fromJson(String json) {
        return JSONHelper.fromJson(json, BaseChannelData.class);
    }

    @Override
    public String toJson() {
        return JSONHelper.toJson2(this);
    }

    public String getBanner() {
        return banner;
    }

    public List<Banner> getBannerList() {
        return bannerList;
    }

    public List<BaseChannelItemData> getChannelList() {
        return channelList;
    }

    public List<GroupItemData> getGroupList() {
        return groupList;
    }
}
