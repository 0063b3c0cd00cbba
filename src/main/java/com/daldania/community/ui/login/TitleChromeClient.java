/*
 * Copies each page title the WebView reports into SinaLoginActivity's title view; progress changes
 * only get the default handling.
 */
package com.daldania.community.ui.login;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 用网页标题设置界面标题
 */
final class TitleChromeClient extends WebChromeClient {
    final SinaLoginActivity activity;

    TitleChromeClient(SinaLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    /**
     * 通过获取网页内容来动态设置标题名称
     */
    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Called for every title received, so the header follows each page loaded during
        // authorization.
        activity.titleText.setText(title);
    }
}
