/*
 * Outer envelope of a channel response: the 'data' object is parsed into a BaseChannelData.
 * Callers go through fromJson and then getBaseChannelData to reach the channel, group and banner
 * lists.
 */
package com.daldania.community.logic.data;

import com.google.gson.annotations.SerializedName;
import com.melverel.healthlibrary.bean.BaseBean;
import com.melverel.healthlibrary.util.JSONHelper;

public class InformationData extends BaseBean{
    @SerializedName("data")
    private BaseChannelData baseChannelData;
    /**
     * 获取自身对象
     */
    public static InformationData fromJson(String json) {
        return JSONHelper.fromJson(json, InformationData.class);
    }

    @Override
    public String toJson() {
        return JSONHelper.toJson2(this);
    }

    public BaseChannelData getBaseChannelData() {
        return baseChannelData;
    }
}
