/*
 * Share option with a numeric type and display name, tied to its ShareActivity.
 */
package com.daldania.community.ui;

/**
 * 分享项目
 */
public final class ShareItem {
	final ShareActivity activity;
	
	public ShareItem(ShareActivity activity,int type, String name) {
		this.activity=activity;
		this.type = type;
		this.name = name;
	}

	public int type;
	public String name;
}
