/*
 * Signs the user in with a phone number and password, or through QQ or Weibo, and stores the
 * returned profile. onClick checks the form before any request is sent. onVarargEvent turns each
 * event into request parameters and shows the progress dialog. Answers come back either to
 * onEventData, which saves the user under "userinfo" and closes the screen, or to onEventDataAlt,
 * which closes the dialog and maps the result code to a message. The screen registers itself as
 * the shared login result listener when it is created, and on destroy it unregisters only if it is
 * still the one registered.
 */
package com.daldania.community.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.daldania.community.R;
import com.daldania.community.bean.UserInfo;
import com.daldania.community.common.ApiUrls;
import com.daldania.community.common.ChannelUtils;
import com.daldania.community.common.ErrorCodeHandler;
import com.daldania.community.common.Listeners;
import com.daldania.community.common.SharedValues;
import com.daldania.community.ui.MainApp;
import com.daldania.community.ui.basic.BaseFragmentActivity;
import com.daldania.community.ui.user.AboutActivity;
import com.melverel.healthlibrary.bean.BaseBean;
import com.melverel.healthlibrary.util.LoginResultListener;
import com.melverel.healthlibrary.util.InputMethodUtils;
import com.melverel.healthlibrary.util.JSONHelper;
import com.melverel.healthlibrary.util.ListenerRegistry;

import java.util.HashMap;

/**
 * 登录: phone number and password (769), or a QQ or Sina Weibo account (770 with its open id).
 * A Weibo result comes back from SinaLoginActivity through ListenerRegistry.loginResultListener.
 */
public class LoginActivity extends BaseFragmentActivity implements View.OnClickListener, LoginResultListener {

    /**
     * Static, so it is shared by every instance and replaced on each onCreate.
     */
    static Tencent tencent;

    com.tencent.connect.UserInfo qqUserInfo;

    IUiListener userInfoListener = new QqUserInfoListener(this);

    /**
     * Holds the Weibo screen name once onResult has run.
     */
    String nickname;

    private EditText phoneEdit;

    private EditText passwordEdit;

    private View eyeButton;

    /**
     * Logs a fixed line only; no profile data is written to the log.
     */
    static void logResponse() {
        Log.i("info", "QQ profile received");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_main);
        titleBar.setTitle("登录");
        phoneEdit = (EditText) findViewById(R.id.login_phone);
        passwordEdit = (EditText) findViewById(R.id.login_pass);
        eyeButton = findViewById(R.id.login_eye);
        eyeButton.setOnClickListener(this);
        findViewById(R.id.login_btn).setOnClickListener(this);
        findViewById(R.id.login_forgot).setOnClickListener(this);
        findViewById(R.id.login_qq).setOnClickListener(this);
        findViewById(R.id.login_sina).setOnClickListener(this);
        findViewById(R.id.register_btn).setOnClickListener(this);
        // A new client is created every time this screen is created, replacing the one set by any
        // earlier login screen.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        // The login screen created most recently is the one that receives SinaLoginActivity's
        // result.
        ListenerRegistry.setLoginResultListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the registry only while it still points here, so a login screen that registered
        // later keeps its place.
        if (ListenerRegistry.loginResultListener == this) {
            ListenerRegistry.setLoginResultListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.login_btn:
            // The phone number is trimmed, but the password is sent exactly as typed, spaces
            // included.
            String phone = phoneEdit.getText().toString().trim();
            String password = passwordEdit.getText().toString();
            // The checks run in order, so only the first failure shows a toast and nothing is
            // sent.
            if (TextUtils.isEmpty(phone)) {
                showToastRes(R.string.no_number);
            } else if (!InputMethodUtils.isMobileNumber(phone)) {
                showToastRes(R.string.error_number);
            } else if (TextUtils.isEmpty(password)) {
                showToastRes(R.string.no_password);
            } else {
                InputMethodUtils.hideSoftInput(this, passwordEdit);
                // Reaches onVarargEvent as args (769, phone, password).
                dispatchEvent(769, phone, password);
            }
            break;
        case R.id.login_eye:
            // Shows or hides the password; the cursor stays at the end.
            eyeButton.setSelected(!eyeButton.isSelected());
            passwordEdit.setTransformationMethod(eyeButton.isSelected() ? HideReturnsTransformationMethod
                    .getInstance() : PasswordTransformationMethod.getInstance());
            passwordEdit.setSelection(passwordEdit.length());
            break;
        case R.id.login_forgot:
            // Forgot password opens the find-password web page in AboutActivity, under the
            // findpassword title.
            startActivity(AboutActivity.createIntent(this,
                    ApiUrls.FIND_PASSWORD_PAGE,
                    getString(R.string.findpassword)));
            break;
        case R.id.login_qq:
            // The progress dialog is closed by QqLoginListener on cancel or error.
            showLoading();
            tencent.login(this, "all", new QqLoginListener(this));
            break;
        case R.id.login_sina:
            // No progress dialog is shown here, because the Weibo flow runs in its own screen and
            // returns through onResult.
            startActivity(new Intent(this, SinaLoginActivity.class));
            break;
        case R.id.register_btn:
            // Request code 1 is the one onActivityResult checks for; RegisterActivity sets
            // RESULT_OK once an account is created.
            startActivityForResult(new Intent(this, RegisterActivity.class), 1);
            break;
        default:
            break;
        }
    }

    private void showLoading() {
        showProgress(getString(R.string.login_loading));
        // The cancel listener is set again each time the dialog is shown, so cancelling always
        // goes to CancelDialogListener.
        progressDialog.setOnCancelListener(new CancelDialogListener(this));
    }

    /**
     * 769: (769, phone, password). 770: (770, nickname, openId, loginType), loginType 2 for QQ
     * and 9 for Weibo.
     */
    @Override
    protected void onVarargEvent(Object... args) {
        super.onVarargEvent(args);
        // args[0] is the event id, and each branch reads fixed positions after it, so the argument
        // layout has to match the one in the comment above.
        int event = (Integer) args[0];
        HashMap<String, String> params = createRequestParams(event, "2");
        if (event == 769) {
            params.put("userName", args[1].toString());
            params.put("password", args[2].toString());
        } else if (event == 770) {
            params.put("nickName", args[1].toString());
            params.put("openId", args[2].toString());
            params.put("loginType", args[3].toString());
        }
        // Every login request shows the dialog, and both answer handlers dismiss it for 769 and
        // 770.
        showLoading();
        getRequestHelper().doRequest(params);
    }

    @Override
    protected void onEventData(int id, Object obj) {
        super.onEventData(id, obj);
        // Other answers (the page-view report 1537) are not logins.
        if (id != 769 && id != 770) {
            return;
        }
        dismissProgress();
        // The profile is written as JSON before loadUserInfo is called.
        MainApp.getPreferences(this).putString("userinfo", JSONHelper.toJson2((UserInfo) obj));
        MainApp.loadUserInfo();
        if (id == 769) {
            // Only a phone login sets count to 1 here; for a Weibo login, onResult has already set
            // it to the login type.
            SharedValues.count = 1;
        }
        // A detail page open behind this screen gets the user's cookie, and reloads a login page it asked for.
        if (Listeners.refreshCallback != null) {
            Listeners.refreshCallback.onRefresh();
        }
        showToast("登录成功！");
        finish();
    }

    @Override
    protected void onEventDataAlt(int id, Object obj) {
        super.onEventDataAlt(id, obj);
        dismissProgress();
        // A null bean is a network failure, already shown by the handler.
        if (obj == null || (id != 769 && id != 770)) {
            return;
        }
        // For a phone login, 2003 shows user_unexit and 2000 shows password_error. A 770 answer
        // with 2000, or any other code, goes to ErrorCodeHandler.
        int result = ((BaseBean) obj).getResult();
        if (id == 769 && result == 2003) {
            showToastRes(R.string.user_unexit);
        } else if (id == 769 && result == 2000) {
            showToastRes(R.string.password_error);
        } else {
            ErrorCodeHandler.handleErrorCode(this, result);
        }
    }

    /**
     * The Weibo account from SinaLoginActivity: screen name, uid and login type 9.
     */
    @Override
    public void onResult(String screenName, String uid, int loginType) {
        nickname = screenName;
        SharedValues.count = loginType;
        // Weibo uses the same 770 request, sending the uid as openId and 9 as loginType.
        dispatchEvent(770, screenName, uid, loginType);
        // The login type is passed as both parts of the reported description.
        reportPageView("loginType", ChannelUtils.describeTypeAndId(String.valueOf(loginType),
                String.valueOf(loginType)));
    }

    /**
     * A registration that logged the user in closes the login screen too.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK on request 1 closes this screen, so backing out of registration returns
        // here.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Back closes the screen. CancelDialogListener passes a null event, which is not read.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
