/*
 * Shows a web page in a WebView with JavaScript enabled, under a title passed in the intent.
 * createIntent packs the url and title extras that onCreate reads. An empty or missing url leaves
 * the WebView unloaded and puts the progress view in its loading state. Page events go to
 * AboutWebViewClient.
 */
package com.daldania.community.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.daldania.community.R;
import com.daldania.community.ui.basic.BaseFragmentActivity;
import com.daldania.community.ui.view.Progressly;

public class AboutActivity extends BaseFragmentActivity {

    private WebView webView;

    private WebSettings webSettings;

    private ImageButton backButton;

    /**
     * Created when the activity object is built, before onCreate, and attached to the WebView in
     * onCreate.
     */
    WebViewClient webViewClient = new AboutWebViewClient(this);

    Progressly progressView;

    private String pageTitle;

    /**
     * The keys must match those read in onCreate: url for the address and user_title for the
     * title.
     */
    public static Intent createIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, AboutActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("user_title", title);
        return intent;
    }

    /**
     * Binds the views and sets the title. onCreate calls it after
     * setContentView and after reading pageTitle, and that order is required.
     */
    @Override
    public final void bindViews() {
        super.bindViews();
        // pageTitle is null when the user_title extra is missing, and it is passed on as it is.
        titleBar.setTitle(pageTitle);
        webView = (WebView) findViewById(R.id.ws_about);
        progressView = (Progressly) findViewById(R.id.v_progressly);
        backButton = (ImageButton) findViewById(R.id.b_left);
        backButton.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        pageTitle = getIntent().getStringExtra("user_title");
        bindViews();
        // webView is only set by bindViews(), so the call above must come first.
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(webViewClient);
        // A null url and an empty url both take the loading-state branch.
        if (TextUtils.isEmpty(getIntent().getStringExtra("url"))) {
            progressView.setLoadingState(true);
        } else {
            webView.loadUrl(getIntent().getStringExtra("url"));
        }

    }

}
