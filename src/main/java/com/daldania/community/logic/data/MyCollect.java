/*
 * Parses the favorites response, whose 'data' key is directly an array of
 * PostDetailListData.CommentData rather than an object. fromJson and toJson wrap JSONHelper, and
 * getCommentDataList returns the parsed list as it is.
 */
package com.daldania.community.logic.data;

import com.google.gson.annotations.SerializedName;
import com.melverel.healthlibrary.bean.BaseBean;
import com.melverel.healthlibrary.util.JSONHelper;

import java.util.List;

/**
 * 我的收藏里面有的数据格式和普通的不一样，是直接返回comment data的
 */
public class MyCollect extends BaseBean{
    @SerializedName("data")
    private List<PostDetailListData.CommentData> commentDataList;
    /**
     * 获取自身对象
     */
    public static MyCollect fromJson(String json) {
        return JSONHelper.fromJson(json, MyCollect.class);
    }

    @Override
    public String toJson() {
        return JSONHelper.toJson2(this);
    }

    public List<PostDetailListData.CommentData> getCommentDataList() {
        return commentDataList;
    }
}
