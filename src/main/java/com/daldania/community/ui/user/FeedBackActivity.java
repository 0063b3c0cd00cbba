/*
 * Collects feedback text and an optional phone number and sends them to the server. A tap on the
 * title bar's send button dispatches event 818; onVarargEvent reads the event id from args[0],
 * checks the input, builds the request and shows a progress dialog. The outcome arrives in
 * onEventData or onRequestFailed. Both close the dialog, record the set_feedback_btn stat as 1 or
 * 0 and show a toast, and a received response also closes the screen.
 */
package com.daldania.community.ui.user;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.daldania.community.R;
import com.daldania.community.common.ErrorCodeHandler;
import com.daldania.community.ui.basic.BaseFragmentActivity;
import com.melverel.healthlibrary.bean.BaseBean;
import com.melverel.healthlibrary.util.DialogUtils;
import com.melverel.healthlibrary.util.HttpRequestTask;
import com.melverel.healthlibrary.util.InputMethodUtils;
import com.melverel.healthlibrary.util.PhoneUtil;
import com.melverel.healthlibrary.util.StringUtils;

import java.util.HashMap;

/**
 * 反馈意见收集界面
 */

public class FeedBackActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Set to this activity in onCreate; toasts and the progress dialog in every handler use it, so
     * it must be set before any of them runs.
     */
    private Context context;

    private EditText phoneEdit;

    private EditText contentEdit;

    /**
     * Built when the object is constructed and attached as the title bar's left button in
     * bindViews.
     */
    View.OnClickListener backClickListener = new FeedBackBackListener(this);

    @Override
    protected final void onEventData(int id, Object data) {
        super.onEventData(id, data);
        DialogUtils.dismissProgressDialog();
        BaseBean baseBean = (BaseBean) data;
        // handleErrorCode decides success from the result code; both branches then fall through to
        // finish.
        if (ErrorCodeHandler.handleErrorCode(context, baseBean.getResult())) {
            // 用户反馈:是/否成功
            trackEvent("set_feedback_btn", 1);// 统计点
            DialogUtils.showToast(context, "反馈成功！");
        } else {
            // 用户反馈:是/否成功
            trackEvent("set_feedback_btn", 0);// 统计点
            DialogUtils.showToast(context, baseBean.getDescription());
        }

        // Runs on both outcomes, so a rejected submission also leaves the form and the typed text
        // is lost.
        finish();
    }

    @Override
    protected final void onVarargEvent(Object... args) {
        super.onVarargEvent(args);
        String feedBackContent = contentEdit.getText().toString();
        String userPhone = phoneEdit.getText().toString();
        // The params are built before the checks, so a failed check just drops them without
        // sending anything.
        HashMap<String, String> params = createRequestParams((Integer) args[0], "2");
        if (StringUtils.isEmpty(feedBackContent)) {
            DialogUtils.showToast(context, "请输入反馈内容！");
        } else if (feedBackContent.length() < 10) {
            DialogUtils.showToast(context, "请填写10-500个文字！");
        } else {
            // The phone is optional: an empty field is left out, but a non-empty one must pass the
            // mobile number check or nothing is sent.
            if (StringUtils.isNotEmpty(userPhone)) {
                if (!InputMethodUtils.isMobileNumber(userPhone)) {
                    DialogUtils.showToast(context, "请输入正确手机号码！");
                    return;
                }
                params.put("mobile", userPhone + "");
            }
            params.put("deviceType", "1");
            params.put("source", "4");
            params.put("deviceName", (Build.BRAND == null ? "" : Build.BRAND) + "");
            // For example, release 4.4 is sent as android4.4.
            params.put("system", ("android" + Build.VERSION.RELEASE) + "");
            params.put("version", PhoneUtil.getVersionName(context) + "");
            params.put("content", feedBackContent + "");
            HttpRequestTask requestHelper = getRequestHelper();
            DialogUtils.showProgressDialog(context, "正在提交中...").show();
            // The progress dialog stays open until onEventData or onRequestFailed dismisses it.
            requestHelper.doRequest(params);
        }
    }

    @Override
    protected final void onRequestFailed() {
        DialogUtils.dismissProgressDialog();
        DialogUtils.showToast(context, "反馈失败！");
        // 用户反馈:是/否成功
        trackEvent("set_feedback_btn", 0);// 统计点
    }

    @Override
    public final void bindViews() {
        contentEdit = (EditText) findViewById(R.id.ed_feedback);
        phoneEdit = (EditText) findViewById(R.id.ed_feedback_phone);
        titleBar.setTitle("意见反馈");
        titleBar.setRightBgButton("发送", R.drawable.title_bg);
        titleBar.setLeftButton(backClickListener);
    }

    @Override
    public final void onPostInit() {
        // The send button's listener is attached here, after bindViews has set up the button,
        // which is why onCreate calls this second.
        titleBar.setRightButton(this);
    }

    @Override
    public void onBackPressed() {
        // Closes the soft keyboard before leaving so it does not stay open over the previous
        // screen.
        InputMethodUtils.hideSoftInput(this, getWindow().getDecorView().getWindowToken());
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // The tap carries no data; the fields are read only when the event is handled.
        dispatchEvent(818);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        context = this;
        bindViews();
        onPostInit();
    }

}
