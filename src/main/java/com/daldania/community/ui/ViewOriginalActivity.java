/*
 * Shows a web page in a bare browser screen with an editable address bar. The start URL comes from
 * the "url" extra set by newIntent, and loadInputUrl loads whatever the bar holds, at creation and
 * on the keyboard's done key. ViewOriginalWebViewClient writes each started page back into the bar
 * and drives the progress view and image blocking, sharing urlEdit, progressView and webSettings
 * with the activity.
 */
package com.daldania.community.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.daldania.community.R;
import com.daldania.community.ui.basic.BaseFragmentActivity;
import com.daldania.community.ui.view.Progressly;
import com.melverel.healthlibrary.util.InputMethodUtils;
import com.melverel.healthlibrary.util.PhoneUtil;

public class ViewOriginalActivity extends BaseFragmentActivity implements
        View.OnClickListener, TextView.OnEditorActionListener {
    private static final String TAG = ViewOriginalActivity.class
            .getSimpleName();

    /**
     * Built at field setup, before onCreate; it reads activity views only from callbacks, which
     * start after onCreate has set them.
     */
    WebViewClient webViewClient = new ViewOriginalWebViewClient(
            this);
    private String url;

    public static Intent newIntent(Context context, String url) {
        Intent intent = new Intent(context, ViewOriginalActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    private WebView webView;
    Progressly progressView;

    EditText urlEdit;
    private ImageButton backButton;
    private ImageButton clearButton;
    private ImageButton refreshButton;
    WebSettings webSettings;

    DownloadListener downloadListener = new ViewOriginalDownloadListener(this);

    /**
     * Trims the bar text and loads it; guessUrl turns a bare host into a full URL with a scheme,
     * which is written back into the bar before loading.
     */
    private void loadInputUrl() {
        String url = urlEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(url)) {
            progressView.setVisibility(View.VISIBLE);
            url = URLUtil.guessUrl(url);
            urlEdit.setText(url);
            webView.loadUrl(url);
        } else {
            // An empty bar loads nothing; the progress view is only switched by
            // setLoadingState(true).
            progressView.setLoadingState(true);
        }
    }

    @Override
    protected final boolean isSystemTitleHidden() {
        return true;
    }

    @Override
    public final void bindViews() {
        super.bindViews();
        webView = (WebView) findViewById(R.id.web_view);
        progressView = (Progressly) findViewById(R.id.loading_progressbar);
        urlEdit = (EditText) findViewById(R.id.url_edit);
        backButton = (ImageButton) findViewById(R.id.back_button);
        clearButton = (ImageButton) findViewById(R.id.clearup_edit_button);
        refreshButton = (ImageButton) findViewById(R.id.refresh_button);
        refreshButton.setVisibility(View.GONE);

        backButton.setOnClickListener(this);
        urlEdit.setOnEditorActionListener(this);
        clearButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // System back walks the page history first and leaves the screen only when there is none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The on-screen back button closes the screen at once, without walking history.
            case R.id.back_button:
                finish();
                break;
            case R.id.clearup_edit_button:
                urlEdit.setText("");
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cms_activity_view_original);
        bindViews();

        // webSettings must be set before the client is attached, since the client's callbacks use
        // it. Images start blocked and are released when a page finishes.
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 设置网络图片禁止加载
        webSettings.setBlockNetworkImage(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Appends a bracketed tag with the app's version name to the default user agent.
        webSettings.setUserAgentString(webSettings.getUserAgentString()
                + "[ GuanZhao/"
                + PhoneUtil.getVersionName(this) + "]");

        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);

        webView.setWebViewClient(webViewClient);
        webView.setDownloadListener(downloadListener);

        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);

        // Offline, cached copies are used even if stale, falling back to the network; online,
        // normal cache rules apply.
        if (InputMethodUtils.isNetworkAvailable(this)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // With no url extra, url is null, the bar is emptied and loadInputUrl loads nothing.
        if (getIntent() != null) {
            url = getIntent().getStringExtra("url");
        }

        urlEdit.setText(url);
        loadInputUrl();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Only the done action hides the keyboard and loads; returning true consumes every action.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            InputMethodUtils.hideSoftInput(this, urlEdit.getWindowToken());
            loadInputUrl();
        }

        return true;
    }

}
