/*
 * Parses the data returned after replying. The 'data' object becomes a ReplyComment carrying a
 * comment id, a floor number and a dateline timestamp. It is read-only apart from parsing.
 */
package com.daldania.community.logic.data;

import com.google.gson.annotations.SerializedName;
import com.melverel.healthlibrary.bean.BaseBean;
import com.melverel.healthlibrary.util.JSONHelper;

/**
 * 回复回帖的时候返回的data对象
 */
public class ReplyCommentData extends BaseBean{
    @SerializedName("data")
    private ReplyComment replyComment;

    /**
     * 获取自身对象
     */
    public static ReplyCommentData fromJson(String json) {
        return JSONHelper.fromJson(json, ReplyCommentData.class);
    }

    @Override
    public String toJson() {
        return JSONHelper.toJson2(this);
    }

    public ReplyComment getReplyComment() {
        return replyComment;
    }

    public class ReplyComment {
        @SerializedName("dateline")
        private long addTime;
        private int commentId;
        private int floorNum;

        public long getAddTime() {
            return addTime;
        }

        public int getCommentId() {
            return commentId;
        }

        public int getFloorNum() {
            return floorNum;
        }

    }
}
