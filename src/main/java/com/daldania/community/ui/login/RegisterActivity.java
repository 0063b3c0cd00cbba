/*
 * Creates an account from a phone number, an SMS code and a password. Tapping send checks the
 * phone, starts a Timer whose CountdownTask runs every second from 60, and dispatches 771. Tapping
 * register checks every field and dispatches 770. A successful 770 stores the profile, sets
 * RESULT_OK for LoginActivity and closes the screen. Failures are posted to the handler as
 * messages instead of being shown directly, and the timer is cancelled on destroy.
 */
package com.daldania.community.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.daldania.community.R;
import com.daldania.community.bean.UserInfo;
import com.daldania.community.common.ApiUrls;
import com.daldania.community.common.SharedValues;
import com.daldania.community.ui.MainApp;
import com.daldania.community.ui.basic.BaseFragmentActivity;
import com.daldania.community.ui.user.AboutActivity;
import com.melverel.healthlibrary.bean.BaseBean;
import com.melverel.healthlibrary.util.InputMethodUtils;
import com.melverel.healthlibrary.util.JSONHelper;

import java.util.HashMap;
import java.util.Timer;

/**
 * 注册: the code is sent to the phone by 771, with a 60 second countdown before it can be sent
 * again; 770 creates the account and logs it in.
 */
public class RegisterActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Seconds left before a code can be sent again: set to 60 on send, and to 0 when the 771
     * request fails.
     */
    int countdown;

    /**
     * Made unclickable while the countdown runs.
     */
    Button sendCodeButton;

    View countdownLayout;

    Context context;

    Handler handler = new CountdownHandler(this);

    /**
     * Only one timer is held at a time; stopTimer cancels it and clears the field.
     */
    private Timer timer;

    private EditText phoneEdit, codeEdit, passwordEdit;

    private TextView warmText;

    private View eyeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_main);
        context = this;
        titleBar.setTitle("注册");
        phoneEdit = (EditText) findViewById(R.id.rnumber_text);
        codeEdit = (EditText) findViewById(R.id.rcode_text);
        passwordEdit = (EditText) findViewById(R.id.rpwd_text);
        sendCodeButton = (Button) findViewById(R.id.rcode_btn);
        countdownLayout = findViewById(R.id.code_view);
        warmText = (TextView) findViewById(R.id.rcode_warm_text);
        eyeButton = findViewById(R.id.rpwd_btn);
        sendCodeButton.setOnClickListener(this);
        eyeButton.setOnClickListener(this);
        findViewById(R.id.register_btn).setOnClickListener(this);
        findViewById(R.id.protocal_btn).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        stopTimer();
        super.onDestroy();
    }

    /**
     * Does nothing before the first send or when called a second time, because the field is
     * cleared after cancelling.
     */
    void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Errors go through the handler as what -1 with the text in obj; arg1 1 keeps them out of the
     * countdown branch.
     */
    private void postError(int resId) {
        // obtainMessage(what, arg1, arg2, obj) builds the message with what -1, arg1 1, arg2 0 and
        // the string already resolved from resId.
        handler.sendMessage(handler.obtainMessage(-1, 1, 0, getString(resId)));
    }

    @Override
    public void onClick(View v) {
        // The phone is read and trimmed once for every button, but only send and register use it.
        String phone = phoneEdit.getText().toString().trim();
        switch (v.getId()) {
        case R.id.rcode_btn:
            if (TextUtils.isEmpty(phone)) {
                showToastRes(R.string.no_number);
            } else if (!InputMethodUtils.isMobileNumber(phone)) {
                showToastRes(R.string.error_number);
            } else {
                // The button is disabled before the timer starts, so a second tap cannot start
                // another timer while one is running.
                sendCodeButton.setClickable(false);
                // The notice names the number the code was sent to.
                warmText.setText(getString(R.string.get_seccode_success, phone));
                countdownLayout.setVisibility(View.VISIBLE);
                countdown = 60;
                timer = new Timer();
                // The first tick comes one second after the tap and then one every second, so
                // starting from 60 the wait lasts about a minute.
                timer.schedule(new CountdownTask(this), 1000, 1000);
                // The countdown starts before the request is answered, so a failed 771 has to stop
                // it, which onEventDataAlt does.
                dispatchEvent(771, phone);
            }
            break;
        case R.id.rpwd_btn:
            eyeButton.setSelected(!eyeButton.isSelected());
            passwordEdit.setTransformationMethod(eyeButton.isSelected() ? HideReturnsTransformationMethod
                    .getInstance() : PasswordTransformationMethod.getInstance());
            passwordEdit.setSelection(passwordEdit.length());
            break;
        case R.id.register_btn:
            String code = codeEdit.getText().toString().trim();
            String password = passwordEdit.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                showToastRes(R.string.no_number);
            } else if (!InputMethodUtils.isMobileNumber(phone)) {
                showToastRes(R.string.error_number);
            } else if (TextUtils.isEmpty(code)) {
                showToastRes(R.string.empty_code);
            } else if (TextUtils.isEmpty(password)) {
                showToastRes(R.string.no_password);
            } else {
                InputMethodUtils.hideSoftInput(this, passwordEdit);
                showProgress(getString(R.string.login_loading));
                // Both the success and the failure handler for 770 dismiss this dialog.
                dispatchEvent(770, phone, code, password);
            }
            break;
        case R.id.protocal_btn:
            startActivity(AboutActivity.createIntent(this,
                    ApiUrls.TERMS_PAGE, "服务条款"));
            break;
        default:
            break;
        }
    }

    /**
     * 771: (771, phone). 770: (770, phone, code, password).
     */
    @Override
    protected void onVarargEvent(Object... args) {
        super.onVarargEvent(args);
        int event = (Integer) args[0];
        HashMap<String, String> params = createRequestParams(event, "2");
        // Both events send the phone as userName; 770 adds the code and the password from args
        // positions 2 and 3.
        params.put("userName", args[1].toString());
        if (event == 770) {
            params.put("code", args[2].toString());
            params.put("password", args[3].toString());
        }
        getRequestHelper().doRequest(params);
    }

    @Override
    protected void onEventData(int id, Object obj) {
        super.onEventData(id, obj);
        if (id == 770) {
            dismissProgress();
            MainApp.getPreferences(this).putString("userinfo", JSONHelper.toJson2((UserInfo) obj));
            MainApp.loadUserInfo();
            // Sets count to 1, as a phone login does in LoginActivity.
            SharedValues.count = 1;
            showToast("注册成功！");
            // RESULT_OK is what makes LoginActivity close behind this screen.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onEventDataAlt(int id, Object obj) {
        super.onEventDataAlt(id, obj);
        // A null bean counts as result 0, which matches none of the codes checked below.
        int result = obj == null ? 0 : ((BaseBean) obj).getResult();
        if (id == 771) {
            // Ends the countdown at once, so the code can be asked for again.
            countdown = 0;
            handler.sendEmptyMessage(0);
            postError(R.string.get_seccode_error);
        } else if (id == 770) {
            dismissProgress();
            // 1006 posts phone_used, 2000 posts code_error, and any other code from a non-null
            // bean posts creat_user_error. A null bean posts nothing here.
            if (result == 1006) {
                postError(R.string.phone_used);
            } else if (result == 2000) {
                postError(R.string.code_error);
            } else if (obj != null) {
                postError(R.string.creat_user_error);
            }
        }
    }
}
