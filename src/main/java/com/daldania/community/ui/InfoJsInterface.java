/*
 * Exposes callPage to page JavaScript, whose bridge calls arrive on a WebView background thread.
 * Each call packs its five strings into a Bundle and sends a message with what 1 to the owner's
 * handler; InfoDetailActivity.handleMessage handles what 1.
 */
package com.daldania.community.ui;

import android.os.Bundle;
import android.os.Message;
import android.webkit.JavascriptInterface;

public class InfoJsInterface extends JsInterface {
	final InfoDetailActivity owner;
	
	public InfoJsInterface(InfoDetailActivity owner) {
		super(owner);
		this.owner = owner;
	}
	
	/**
	 * The annotation is what makes this method callable from JavaScript on API 17 and later.
	 */
	@JavascriptInterface
	public void callPage(String type, String id, String text, String url,
			String articleType) {
		Bundle b = new Bundle();
		b.putString("type", type);
		b.putString("id", id);
		b.putString("text", text);
		b.putString("url", url);
		b.putString("articleType", articleType);
		Message msg = new Message();
		msg.setData(b);
		msg.what = 1;
		owner.handler.sendMessage(msg);
	}
}
