/*
 * Holds one message entry as private string and int fields with accessors. toString builds a
 * one-line summary from most of the fields. MessageInfo.Data uses this class as the element type
 * of both replyList and systemList, so replies and system messages share these fields.
 */
package com.daldania.community.bean;

import java.io.Serializable;

/**
 * 消息信息实体
 */
public class MessageChildInfo implements Serializable {

	private String sourceId;

	private String title;

	/**
	 * Times such as addTime and commentAddTime are kept as strings. No date parsing happens here,
	 * so ordering or formatting them is left to callers.
	 */
	private String addTime;

	/**
	 * replyTotal is a String, not a number, so callers must parse it before doing any arithmetic.
	 */
	private String replyTotal;

	private String postId;

	private String messageId;

	/**
	 * messageType and isReaded are ints whose values the code here does not interpret. Both
	 * default to 0.
	 */
	private int messageType;

	private int isReaded;

	private String newsUrl;

	private String subject;

	/**
	 * 主贴
	 */
	private String content;

	private String comment;

	private String avatar;

	private String contentUrl;

	/**
	 * author, avatar, contentUrl and commentAddTime have getters but no setters in this class.
	 * They can only be filled by something that writes the fields directly; otherwise they read as
	 * null.
	 */
	private String author;

	/**
	 * 评论时间
	 */
	private String commentAddTime;

	public String getAddTime() {
		return addTime;
	}

	public String getAuthor() {
		return author;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getComment() {
		return comment;
	}

	public String getCommentAddTime() {
		return commentAddTime;
	}

	public String getContent() {
		return content;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public int getIsReaded() {
		return isReaded;
	}

	public String getMessageId() {
		return messageId;
	}

	public int getMessageType() {
		return messageType;
	}

	public String getNewsUrl() {
		return newsUrl;
	}

	public String getPostId() {
		return postId;
	}

	public String getReplyTotal() {
		return replyTotal;
	}

	public String getSourceId() {
		return sourceId;
	}

	public String getSubject() {
		return subject;
	}

	public String getTitle() {
		return title;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setIsReaded(int isReaded) {
		this.isReaded = isReaded;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public void setNewsUrl(String newsUrl) {
		this.newsUrl = newsUrl;
	}

	public void setPostId(String postId) {
		this.postId = postId;
	}

	public void setReplyTotal(String replyTotal) {
		this.replyTotal = replyTotal;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Includes subject, content, addTime, replyTotal, postId, messageId, messageType, isReaded,
	 * newsUrl, sourceId, title and avatar, but leaves out comment, contentUrl, author and
	 * commentAddTime. String concatenation prints null fields as the text null.
	 */
	@Override
	public String toString() {
		return "MessageChildInfo [subject=" + subject + ", content="
				+ content + ", addTime=" + addTime + ", replyTotal="
				+ replyTotal + ", postId=" + postId + ", messageId="
				+ messageId + ", messageType=" + messageType + ", isReaded="
				+ isReaded + ", newsUrl=" + newsUrl + ", sourceId=" + sourceId
				+ ", title=" + title + ", avatar=" + avatar + "]";
	}

}
