/*
 * Wraps the response to a collect or uncollect request. The 'data' object becomes a
 * CollectUnCollect that holds the resulting status and the ids it applies to. Only fromJson and
 * getters exist here, and there is no toJson override.
 */
package com.daldania.community.logic.data;

import com.google.gson.annotations.SerializedName;
import com.melverel.healthlibrary.bean.BaseBean;
import com.melverel.healthlibrary.util.JSONHelper;

public class CollectData extends BaseBean{
    @SerializedName("data")
    private CollectUnCollect collectUnCollect;
    /**
     * 获取自身对象
     */
    public static CollectData fromJson(String json) {
        return JSONHelper.fromJson(json, CollectData.class);
    }

    public CollectUnCollect getCollectUnCollect() {
        return collectUnCollect;
    }

    public class CollectUnCollect {
        @SerializedName("status")
        private int isFavorite;//是否收藏 1收藏 0未收藏
        /**
         * postId, articleId and sourceId are Strings here, whereas BaseChannelItemData keeps
         * postId and its article id as ints.
         */
        private String postId;
        private String articleId;
        private String sourceId;

        public String getArticleId() {
            return articleId;
        }

        public int getIsFavorite() {
            return isFavorite;
        }

        public String getPostId() {
            return postId;
        }

        public String getSourceId() {
            return sourceId;
        }
    }
}
