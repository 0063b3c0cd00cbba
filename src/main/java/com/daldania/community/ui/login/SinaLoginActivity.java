/*
 * Holds the state that the Weibo helper classes share: the loading dialog, the title view, the
 * account's screen name and id, and the skipCallback flag read from the intent. requestAccessToken
 * has to run first, with the code taken from the redirect, because requestUserInfo needs the token
 * and uid that it returns. Both calls run through AsyncWeiboRunner, each with a new
 * SinaRequestListener.
 */
package com.daldania.community.ui.login;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.daldania.community.R;
import com.daldania.community.ui.basic.BaseFragmentActivity;

/**
 * 新浪微博授权: loads the OAuth2 authorize page; SinaWebViewClient takes the code from the redirect,
 * then the token and the profile are asked for, and SinaRequestListener reports the account.
 */
public class SinaLoginActivity extends BaseFragmentActivity {

    static String TAG = "SinaLoginActivity";

    private static final String APP_KEY = "YOUR_WEIBO_APP_KEY";

    private static final String APP_SECRET = "YOUR_WEIBO_APP_SECRET";

    /**
     * Under OAuth2, the redirect_uri in the authorize URL and in the token request must be the
     * same, so both read this constant.
     */
    private static final String REDIRECT_URL = "http://e.weibo.com/examplebrand";

    /**
     * Built in onCreate but not shown there; onDestroy dismisses it so that no dialog window
     * outlives the activity.
     */
    Dialog loadingDialog;

    TextView titleText;

    String screenName;

    /**
     * Filled with the account's id once the profile is received.
     */
    String userId;

    /**
     * Set when only a token is wanted (sharing): the account is not reported as a login.
     */
    boolean skipCallback;

    /**
     * A normal login passes false, so the account is reported to LoginActivity.
     */
    public static Intent createIntent(Context context, boolean skipCallback) {
        Intent intent = new Intent(context, SinaLoginActivity.class);
        intent.putExtra("skip_callback", skipCallback);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_login);
        skipCallback = getIntent().getBooleanExtra("skip_callback", false);
        titleText = titleBar.getTitleTextView();
        titleText.setText("微博登录");
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.login_loading));
        loadingDialog = dialog;
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new SinaWebViewClient(this));
        webView.setWebChromeClient(new TitleChromeClient(this));
        // response_type=code makes the redirect carry an authorization code, and display=mobile
        // asks for the phone layout of the page.
        webView.loadUrl("https://api.weibo.com/oauth2/authorize?client_id=" + APP_KEY
                + "&redirect_uri=" + REDIRECT_URL + "&response_type=code&display=mobile");
    }

    @Override
    protected void onDestroy() {
        loadingDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Trades the authorization code for an access token.
     */
    void requestAccessToken(String code) {
        WeiboParameters params = new WeiboParameters();
        params.put("client_id", APP_KEY);
        params.put("client_secret", APP_SECRET);
        // grant_type authorization_code, together with the client id and secret, is the standard
        // OAuth2 code exchange.
        params.put("grant_type", "authorization_code");
        params.put("code", code);
        params.put("redirect_uri", REDIRECT_URL);
        AsyncWeiboRunner.requestAsync("https://api.weibo.com/oauth2/access_token", params, "POST",
                new SinaRequestListener(this));
    }

    /**
     * Asks for the account's profile (id and screen name).
     */
    void requestUserInfo(Oauth2AccessToken token, String uid) {
        WeiboParameters params = new WeiboParameters();
        params.put("access_token", token.getToken());
        params.put("uid", uid);
        // A GET request carrying the token and the uid it was issued for.
        AsyncWeiboRunner.requestAsync("https://api.weibo.com/2/users/show.json", params, "GET",
                new SinaRequestListener(this));
    }
}
