/*
 * Holds a list of pinned posts, each a TopList. The outer class has no BaseBean parent and no
 * fromJson. GroupDetailData binds TopList items straight from its 'stickPost' key without going
 * through this outer class. TopList has only getters, so its values come only from parsing.
 */
package com.daldania.community.logic.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopListData{
    private List<TopList> topList;

    public List<TopList> getTopList() {
        return topList;
    }

    public void setTopList(List<TopList> topList) {
        this.topList = topList;
    }

    public static class TopList{
        /**
         * The JSON key displayorder fills topListType as a String. The shown code assigns no
         * meaning to its values.
         */
        @SerializedName("displayorder")
        private String topListType;

        private String tags;

        private String subject; //帖子标题

        private String author;//评论作者

        private int postId; //帖子列表页面跳转评论页面的帖子ID

        private String content;

        private String contentUrl;

        private String addTime;

        private String subjectName;

        private String subjectType;

        /**
         * replyCount is a String here but an int in PostDetailListData.CommentData, so the same
         * count needs parsing before any numeric use.
         */
        private String replyCount; //帖子的评论计数

        public String getAddTime() {
            return addTime;
        }

        public String getAuthor() {
            return author;
        }

        public String getContent() {
            return content;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public int getPostId() {
            return postId;
        }

        public String getReplyCount() {
            return replyCount;
        }

        public String getSubject() {
            return subject;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public String getSubjectType() {
            return subjectType;
        }

        public String getTags() {
            return tags;
        }

        public String getTopListType() {
            return topListType;
        }
    }
}
