/*
 * onCreate reads the share fields from the extras written by the three builders, picks a layout,
 * and fills a grid with ShareItem rows drawn through createView and bindView. A tap is handled by
 * the row's type constant, not its position, so the optional e-mail row can be added last without
 * shifting the others. The sheet registers itself with Listeners in onCreate and unregisters in
 * onDestroy only if it is still the one registered. WeChat and e-mail finish the sheet right after
 * starting; the other rows leave it open until onShareFinished or the user closes it.
 */
package com.daldania.community.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.daldania.community.R;
import com.daldania.community.common.Finishable;
import com.daldania.community.common.Listeners;
import com.daldania.community.common.ShareHelper;
import com.daldania.community.common.WeiboUtils;
import com.daldania.community.ui.basic.BaseFragmentActivity;
import com.daldania.community.ui.login.SinaLoginActivity;
import com.melverel.healthlibrary.adapter.InflaterListAdapter;
import com.melverel.healthlibrary.adapter.ItemViewFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享面板: WeChat chat and timeline, QQ, Qzone, Sina Weibo and, for article pages, e-mail. A
 * sheet opened with an offset sits that many pixels above the bottom, over the caller's bottom
 * bar. The QQ and Weibo listeners close it through Listeners.extraCallback when they answer.
 */
public class ShareActivity extends BaseFragmentActivity implements Finishable, ItemViewFactory,
        AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Row type ids; onItemClick matches on them, so any values work as long as they stay distinct.
     */
    private static final int WECHAT = 0, WECHAT_TIMELINE = 1, QQ = 2, QZONE = 3, WEIBO = 4, EMAIL = 5;

    /**
     * Each field is null when the intent lacks that extra; url, imageUrl and htmlContent are
     * checked with isEmpty before use.
     */
    private String title, content, url, imageUrl, htmlContent;

    public static Intent buildShareIntent(Context context, String title, String content, String url,
            String image) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("url", url);
        intent.putExtra("image", image);
        return intent;
    }

    /**
     * Any "offset" extra, even 0, selects the bottom layout; for example, an offset of 120 puts
     * the content 120 pixels above the bottom edge.
     */
    public static Intent buildShareIntentWithOffset(Context context, String title, String content,
            String url, String imageUrl, int offset) {
        return buildShareIntent(context, title, content, url, imageUrl).putExtra("offset", offset);
    }

    /**
     * emailEnabled adds the e-mail row, which sends htmlContent (the page) when there is one.
     */
    public static Intent buildEmailShareIntent(Context context, String title, String content,
            String htmlContent, String url, String imageUrl, int offset, boolean emailEnabled) {
        // Since this goes through buildShareIntentWithOffset, an intent from this builder always
        // gets the bottom layout.
        return buildShareIntentWithOffset(context, title, content, url, imageUrl, offset)
                .putExtra("html", htmlContent).putExtra("email", emailEnabled);
    }

    @Override
    protected boolean isSystemTitleHidden() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        content = intent.getStringExtra("content");
        url = intent.getStringExtra("url");
        imageUrl = intent.getStringExtra("image");
        htmlContent = intent.getStringExtra("html");
        // The presence of the extra, not its value, decides the layout, so an offset of 0 still
        // gives share_bottom_activity.
        if (intent.hasExtra("offset")) {
            // The margin is set right after setContentView, before the first layout, so the sheet
            // first appears already in place; the cast needs llayout_content's parent to give
            // margin layout params.
            setContentView(R.layout.share_bottom_activity);
            ((ViewGroup.MarginLayoutParams) findViewById(R.id.llayout_content).getLayoutParams()).bottomMargin =
                    intent.getIntExtra("offset", 0);
        } else {
            setContentView(R.layout.share_activity);
        }
        List<ShareItem> items = new ArrayList<ShareItem>();
        items.add(new ShareItem(this, WECHAT, "微信好友"));
        items.add(new ShareItem(this, WECHAT_TIMELINE, "朋友圈"));
        items.add(new ShareItem(this, QQ, "QQ好友"));
        items.add(new ShareItem(this, QZONE, "QQ空间"));
        items.add(new ShareItem(this, WEIBO, "新浪微博"));
        // The extra defaults to false, so intents from the two plain builders never show the
        // e-mail row.
        if (intent.getBooleanExtra("email", false)) {
            items.add(new ShareItem(this, EMAIL, "邮件"));
        }
        InflaterListAdapter<ShareItem> adapter = new InflaterListAdapter<ShareItem>(getLayoutInflater(), this);
        adapter.setItems(items);
        GridView grid = (GridView) findViewById(R.id.gv);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.iv_dark_div).setOnClickListener(this);
        // Replaces whatever callback was registered before, so only the newest sheet receives
        // onShareFinished.
        Listeners.setExtraCallback(this);
    }

    @Override
    protected void onDestroy() {
        // Clears only its own registration: if a later sheet has registered since, that sheet's
        // callback is left in place.
        if (Listeners.extraCallback == this) {
            Listeners.setExtraCallback(null);
        }
        super.onDestroy();
    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.share_item, null);
    }

    @Override
    public void bindView(View convertView, int position, Object object) {
        ((TextView) convertView.findViewById(R.id.tv)).setText(((ShareItem) object).name);
    }

    /** Cancel and the dimmed area close the sheet. */
    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The type is read from the tapped item rather than derived from the position.
        int type = ((ShareItem) parent.getItemAtPosition(position)).type;
        switch (type) {
        case WECHAT:
        case WECHAT_TIMELINE:
            // WeChat answers to its own entry screen, so the sheet closes at once.
            ShareHelper.shareToWechat(this, type == WECHAT_TIMELINE, title, content, url, sharePicture());
            finish();
            break;
        case QQ:
            // QQ and Qzone are given the image URL itself, while WeChat and Weibo get a decoded
            // bitmap from sharePicture.
            ShareHelper.shareToQq(this, title, content, url, imageUrl, 1);
            break;
        case QZONE:
            ShareHelper.shareToQzone(this, title, content, url, imageUrl, 1);
            break;
        case WEIBO:
            // The token is loaded again on each tap, so one stored by the login screen is used the
            // next time the user taps Weibo.
            Oauth2AccessToken token = WeiboUtils.loadWeiboToken(this);
            if (token.isSessionValid()) {
                // The Weibo text is the title alone when there is no url; a title T with url U
                // gives "T U".
                ShareHelper.shareToWeibo(this, token.getToken(),
                        TextUtils.isEmpty(url) ? title : title + " " + url, sharePicture());
            } else {
                // Only a token is wanted; the user shares again once it is stored.
                startActivity(SinaLoginActivity.createIntent(this, true));
            }
            break;
        case EMAIL:
            Intent email = new Intent(Intent.ACTION_SEND);
            email.setType("text/html");
            email.putExtra(Intent.EXTRA_SUBJECT, title);
            // With html, the body is the page rendered by Html.fromHtml; without it, the body is
            // the content, a newline and the url, and a null url is appended as "null".
            email.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(htmlContent) ? content + "\n" + url
                    : Html.fromHtml(htmlContent));
            // The chooser lets the user pick a mail app; the sheet finishes right after starting
            // it.
            startActivity(Intent.createChooser(email, "邮件分享"));
            finish();
            break;
        default:
            break;
        }
    }

    /**
     * The shared picture from the image cache (detail screens preload it), else the app icon.
     */
    private Bitmap sharePicture() {
        // The disk cache is looked up by the image URL; a null or empty URL skips the lookup.
        File file = TextUtils.isEmpty(imageUrl) ? null : MainApp.getImageDiskCache().get(imageUrl);
        // A missing file or a failed decode, where decodeFile returns null, falls through to the
        // launcher icon below.
        Bitmap bitmap = file != null && file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
        return bitmap != null ? bitmap : BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
    }

    @Override
    public void onShareFinished() {
        // Closing here then runs onDestroy, which drops this sheet's registration with Listeners.
        finish();
    }
}
