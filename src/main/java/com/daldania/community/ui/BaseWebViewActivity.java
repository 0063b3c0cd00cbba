/*
 * Base screen holding one ScrollWebView. onCreate sets the layout from getLayoutId and configures
 * WebSettings for JavaScript, a user agent suffix, storage and file access. It then installs a
 * client, a chrome client and a download listener from three factory methods that subclasses
 * override. Back presses walk back through the page history before leaving the screen, and
 * onCookieSetup is an empty hook for subclasses.
 */
package com.daldania.community.ui;

import android.os.Bundle;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.daldania.community.R;
import com.daldania.community.ui.basic.BaseFragmentActivity;
import com.daldania.community.ui.view.ScrollWebView;
import com.melverel.healthlibrary.util.PhoneUtil;

public class BaseWebViewActivity extends BaseFragmentActivity {

    protected WebSettings webSettings;
    private WebViewClient webViewClient;
    private WebChromeClient chromeClient;
    private DownloadListener downloadListener;
    
    protected ScrollWebView webView;

    /**
     * Any layout returned here must hold a ScrollWebView with id webview, because onCreate casts
     * it.
     */
    protected int getLayoutId() {
        return R.layout.base_webview;
    }

    protected void onCookieSetup(String url) {
        // do nothing by default
    }

    protected WebViewClient createWebViewClient() {
        return new BaseWebViewClient(this);
    }

    protected WebChromeClient createChromeClient() {
        return new BaseWebChromeClient(this);
    }

    protected DownloadListener createDownloadListener() {
        return new BaseDownloadListener(this);
    }

    @Override
    public void onBackPressed() {
       // Leaves the screen only when the WebView has no earlier page left.
       if (webView.canGoBack()) {
           webView.goBack();
       } else {
           super.onBackPressed();
       }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);

       setContentView(getLayoutId());

       webView = (ScrollWebView) findViewById(R.id.webview);
       webSettings = webView.getSettings();
       webSettings.setJavaScriptEnabled(true);

      // 设置是否加载图片 为true 不加载图片
       webSettings.setBlockNetworkImage(true);

       webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
       // Appends a bracketed app tag with the version name to the WebView's default agent.
       String ua = webSettings.getUserAgentString();
       webSettings.setUserAgentString(ua+"[ GuanZhao/Android/"+PhoneUtil.getVersionName(this)+"]");
       webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
       webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
       webSettings.setUseWideViewPort(true);

       // Subclass overrides run here, inside the subclass's super.onCreate call, so they see only
       // the fields set by then.
       this.webViewClient = createWebViewClient();
       this.chromeClient = createChromeClient();
       this.downloadListener = createDownloadListener();
       webView.setWebViewClient(webViewClient);
       webView.setWebChromeClient(chromeClient);
       webView.setDownloadListener(downloadListener);
       // 开启DomStorage缓存
       webSettings.setDomStorageEnabled(true);
       // 开启 Database storage API 功能
       webSettings.setDatabaseEnabled(true);
       // 开启 Application Caches 功能
       webSettings.setAppCacheEnabled(true);
       webSettings.setAllowFileAccess(true);
    }
}
