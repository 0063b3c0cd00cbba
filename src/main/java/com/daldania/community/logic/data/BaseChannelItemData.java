/*
 * One item of a channel feed. Several JSON keys are renamed on the way in: articleId to id,
 * articleAddTime to time, replyCount to reply, newsUrl to url, attachment to imageList, and
 * user_name to userName. fromJson and toJson wrap JSONHelper. Most fields also have a setter, so
 * an item can be built or patched by hand before it is serialized. BasePostItemData extends this
 * class unchanged.
 */
package com.daldania.community.logic.data;

import com.google.gson.annotations.SerializedName;
import com.melverel.healthlibrary.bean.BaseBean;
import com.melverel.healthlibrary.util.JSONHelper;

import java.util.List;

/**
 * 每个频道一个item
 */
public class BaseChannelItemData extends BaseBean{
    /**
     * Read from the JSON key articleId; id is only the local name. It is a separate field from
     * postId below.
     */
    @SerializedName("articleId")
    private int id;
    private int favicons;
    /**
     * time holds articleAddTime as an int, while faviconsAddTime is a String, so the two
     * timestamps cannot be compared without converting one of them.
     */
    @SerializedName("articleAddTime")
    private int time;
    private String faviconsAddTime;//帖子被收藏的时间
    private int postId;
    private String title;
    private String author;
    /**
     * The reply count arrives under replyCount and is kept as a String, so parse it before doing
     * arithmetic with it.
     */
    @SerializedName("replyCount")
    private String reply;
    @SerializedName("newsUrl")
    private String url;
    /**
     * The attachment array maps to imageList. With Gson's default handling, a missing key leaves
     * the list null rather than empty, so check it before iterating.
     */
    @SerializedName("attachment")
    private List<String> imageList;
    private int type;
    private int pktopicCount;
    private int historyTime;
    /**
     * adId has a getter but no setter, as do faviconsAddTime, banner and topicId. These four can
     * only be filled by parsing.
     */
    private int adId;

    /**
     * Two parallel pairs: positiveTitle goes with positiveCount, and negativeTitle with
     * negativeCount. Each has its own setter, so editing one half by hand does not touch the
     * other.
     */
    private String positiveTitle;
    private String negativeTitle;
    private int positiveCount;
    private int negativeCount;
    private int categoryId;
    private String banner;
    private String label;
    /**
     * count is a String, unlike the int counters above.
     */
    private String count;

    @SerializedName("user_name")
    private String userName;//帖子的用户名称
    private String content;//帖子内容
    private int topicId;//话题ID
    /**
     * tips, isFavicon, showTopicName and showMoreView are stored as ints, not booleans. The shown
     * code does not fix which values mean on.
     */
    private int tips;//红点标识
    private int isFavicon;//收藏状态
    private int showTopicName;//是否显示话题
    private int showMoreView;//是否显示右边的三个小点

    /**
     * 获取自身对象
     */
    public static BaseChannelItemData fromJson(String json) {
        return JSONHelper.fromJson(json, BaseChannelItemData.class);
    }

    /**
     * toJson hands the whole object to JSONHelper.toJson2, so values changed through setters after
     * parsing appear in the output.
     */
    @Override
    public String toJson() {
        return JSONHelper.toJson2(this);
    }

    public String getAuthor() {
        return author;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getFavicons() {
        return favicons;
    }

    public int getHistoryTime() {
        return historyTime;
    }

    public int getId() {
        return id;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public int getIsFavicon() {
        return isFavicon;
    }

    public String getLabel() {
        return label;
    }

    public int getPktopicCount() {
        return pktopicCount;
    }

    public int getPostId() {
        return postId;
    }

    public String getReply() {
        return reply;
    }

    public int getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setFavicons(int favicons) {
        this.favicons = favicons;
    }

    public void setHistoryTime(int historyTime) {
        this.historyTime = historyTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public void setIsFavicon(int isFavicon) {
        this.isFavicon = isFavicon;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPktopicCount(int pktopicCount) {
        this.pktopicCount = pktopicCount;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getAdId() {
        return adId;
    }

    public String getBanner() {
        return banner;
    }

    public String getContent() {
        return content;
    }

    public String getCount() {
        return count;
    }

    public String getFaviconsAddTime() {
        return faviconsAddTime;
    }

    public String getPositiveTitle() {
        return positiveTitle;
    }

    public String getNegativeTitle() {
        return negativeTitle;
    }

    public int getPositiveCount() {
        return positiveCount;
    }

    public int getNegativeCount() {
        return negativeCount;
    }

    public String getUserName() {
        return userName;
    }

    public int getTopicId() {
        return topicId;
    }

    public int getTips() {
        return tips;
    }

    public int getShowTopicName() {
        return showTopicName;
    }

    public int getShowMoreView() {
        return showMoreView;
    }


    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setNegativeCount(int negativeCount) {
        this.negativeCount = negativeCount;
    }

    public void setNegativeTitle(String negativeTitle) {
        this.negativeTitle = negativeTitle;
    }

    public void setPositiveCount(int positiveCount) {
        this.positiveCount = positiveCount;
    }

    public void setPositiveTitle(String positiveTitle) {
        this.positiveTitle = positiveTitle;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setTips(int tips) {
        this.tips = tips;
    }

    public void setShowTopicName(int showTopicName) {
        this.showTopicName = showTopicName;
    }

    public void setShowMoreView(int showMoreView) {
        this.showMoreView = showMoreView;
    }
}
