/*
 * Models a post detail response. The 'data' object becomes a PostDetailData holding the post and
 * its 'comment' array of CommentData. Each CommentData holds its own 'reply' array of ReplyData,
 * so the shape is post, then comments, then replies. CommentData is also reused by GroupDetailData
 * and MyCollect, so its fields are shared across several responses. Only the outer class and
 * CommentData offer fromJson; PostDetailData and ReplyData are filled only while a containing
 * object is parsed.
 */
package com.daldania.community.logic.data;

import com.google.gson.annotations.SerializedName;
import com.melverel.healthlibrary.bean.BaseBean;
import com.melverel.healthlibrary.util.JSONHelper;

import java.util.List;

/**
 * 带有可伸展排序回复的列表数据
 */
public class PostDetailListData extends BaseBean {
    @SerializedName("data")
    private PostDetailData commentData;
    /**
     * 获取自身对象
     */
    public static PostDetailListData fromJson(String json) {
        return JSONHelper.fromJson(json, PostDetailListData.class);
    }

    @Override
    public String toJson() {
        return JSONHelper.toJson2(this);
    }

    public PostDetailData getCommentData() {
        return commentData;
    }

    /**
     * 评论和回复数据
     */
    public static class CommentData extends BaseBean{
        /**
         * The JSON key pid fills commentPostId, which is a separate field from postId below
         * despite the similar names.
         */
        @SerializedName("pid")
        private int commentPostId; //回复评论的id

        private int postId; //帖子列表页面跳转评论页面的帖子ID

        private String subject; //帖子标题

        private String author;//评论作者

        private String avatar;

        /**
         * authorid is also the key used in PostDetailData and ReplyData, and is_rename is also
         * used in PostDetailData. A change to either key touches each of those classes.
         */
        @SerializedName("authorid")
        private String authorId;//作者id

        @SerializedName("is_rename")
        private String isReName;//是否实名制

        private String groupName;//所属组名称

        private String groupId;//所属组Id

        private String subjectType;//所属频道

        private String subjectName;

        /**
         * The JSON key is sorceUrl, while the field and its getter use suorceUrl. Only the
         * annotation value has to match the incoming key.
         */
        @SerializedName("sorceUrl")
        private String suorceUrl;

        private String contentUrl;

        private String addTime;

        private String faviconsAddTime;

        private String storey;

        private int articleId;

        /**
         * message, comment and content are three separate String fields bound to keys of the same
         * names. Nothing here decides which one a given response fills.
         */
        private String message;//回复的内容

        private String comment;//评论的内容

        private String viewTotal;

        private String content;

        private int userId;

        /**
         * The key replyTotal fills replyCount as an int. Nothing here keeps it equal to the size
         * of replyDataList.
         */
        @SerializedName("replyTotal")
        private int replyCount; //评论的回复计数

        private String userName;

        private String commentId;

        /**
         * The 'reply' array nests ReplyData under each comment. With Gson's default handling, a
         * missing key leaves the list null, so check it before iterating.
         */
        @SerializedName("reply")
        private List<ReplyData> replyDataList;//一个CommentData嵌套ReplyData的结构
        /**
         * attachment has no annotation, so it binds to the key attachment, as it does in
         * PostDetailData.
         */
        private List<String> attachment;

        /**
         * 获取自身对象
         */
        public static CommentData fromJson(String json) {
            return JSONHelper.fromJson(json, CommentData.class);
        }

        public String getAddTime() {
            return addTime;
        }

        public int getArticleId() {
            return articleId;
        }

        public List<String> getAttachment() {
            return attachment;
        }

        public String getAuthor() {
            return author;
        }

        public String getAuthorId() {
            return authorId;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getComment() {
            return comment;
        }

        public String getCommentId() {
            return commentId;
        }

        public int getCommentPostId() {
            return commentPostId;
        }

        public String getContent() {
            return content;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public String getFaviconsAddTime() {
            return faviconsAddTime;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getIsReName() {
            return isReName;
        }

        public String getMessage() {
            return message;
        }

        public int getPostId() {
            return postId;
        }

        public int getReplyCount() {
            return replyCount;
        }

        public List<ReplyData> getReplyDataList() {
            return replyDataList;
        }

        public String getStorey() {
            return storey;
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

        public String getSuorceUrl() {
            return suorceUrl;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getViewTotal() {
            return viewTotal;
        }

        /**
         * Setters exist only for addTime, author, avatar, commentPostId, message, replyDataList,
         * storey and subjectName. Every other field can be set only by parsing.
         */
        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCommentPostId(int commentPostId) {
            this.commentPostId = commentPostId;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setReplyDataList(List<ReplyData> replyDataList) {
            this.replyDataList = replyDataList;
        }

        public void setStorey(String storey) {
            this.storey = storey;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }
    }

    /**
     * PostDetailData has no setters and no fromJson, so it is populated only as the 'data' object
     * during PostDetailListData.fromJson.
     */
    public class PostDetailData{
        @SerializedName("postId")
        private int postId;//帖子ID

        private String subject;//帖子标题

        private int userId;//用户ID

        private String author;//评论作者

        @SerializedName("authorid")
        private String authorId;

        @SerializedName("is_rename")
        private String isReName;

        private String message;//评论内容

        /**
         * isFavorite is an int status, like the int status field in CollectData.CollectUnCollect.
         */
        private int isFavorite;//帖子是否收藏

        /**
         * commontId is an int, unlike CommentData.commentId, which is a String.
         */
        private int commontId;//评论的id

        private String userName;//用户名

        private String avatar;

        private List<String> attachment;

        private String threadUrl;

        private String viewTotal;

        @SerializedName("replyTotal")
        private int replyCount; //帖子的评论计数

        /**
         * The JSON key addTime fills dateline here. This is the reverse of ReplyData, where the
         * key dateline fills time and addTime keeps its own name.
         */
        @SerializedName("addTime")
        private String dateline;

        /**
         * At this level the key comment holds an array of CommentData, while inside CommentData
         * and ReplyData the key comment is a single String, so the key's type depends on where it
         * appears.
         */
        @SerializedName("comment")
        private List<CommentData> commentDataList;

        public List<String> getAttachment() {
            return attachment;
        }

        public String getAuthor() {
            return author;
        }

        public String getAuthorId() {
            return authorId;
        }

        public String getAvatar() {
            return avatar;
        }

        public List<CommentData> getCommentDataList() {
            return commentDataList;
        }

        public int getCommontId() {
            return commontId;
        }

        public String getDateline() {
            return dateline;
        }

        public int getIsFavorite() {
            return isFavorite;
        }

        public String getIsReName() {
            return isReName;
        }

        public String getMessage() {
            return message;
        }

        public int getPostId() {
            return postId;
        }

        public int getReplyCount() {
            return replyCount;
        }

        public String getSubject() {
            return subject;
        }

        public String getThreadUrl() {
            return threadUrl;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getViewTotal() {
            return viewTotal;
        }
    }

    /**
     * One reply under a comment. Five of its seven fields take renamed keys: replyAuthor to
     * replyUserName, authorid to authorId, author to userName, dateline to time, and comment to
     * content. replyAuthorId and addTime keep their own names.
     */
    public static class ReplyData{

        @SerializedName("replyAuthor")
        private String replyUserName;

        private String replyAuthorId;

        @SerializedName("authorid")
        private String authorId;

        @SerializedName("author")
        private String userName;

        /**
         * time and addTime are both String timestamps from different keys. getTime and setTime use
         * the dateline value, and getAddTime uses the addTime value.
         */
        @SerializedName("dateline")
        private String time;

        @SerializedName("comment")
        private String content;

        private String addTime;

        public String getAddTime() {
            return addTime;
        }

        public String getAuthorId() {
            return authorId;
        }

        public String getContent() {
            return content;
        }

        public String getReplyAuthorId() {
            return replyAuthorId;
        }

        public String getReplyUserName() {
            return replyUserName;
        }

        public String getTime() {
            return time;
        }

        public String getUserName() {
            return userName;
        }

        /**
         * Setters cover only content, replyUserName, time and userName. A ReplyData filled through
         * them alone leaves authorId, replyAuthorId and addTime null.
         */
        public void setContent(String content) {
            this.content = content;
        }

        public void setReplyUserName(String replyUserName) {
            this.replyUserName = replyUserName;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
