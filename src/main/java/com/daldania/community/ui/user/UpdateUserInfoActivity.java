/*
 * Edits one profile field chosen by the intent's type: 0 author, 1 signature, 2 age. onCreate
 * loads the cached user info JSON, shows either the age box or the text box with a length filter,
 * and fills in the current value. The title bar save button goes to UpdateUserInfoClickListener,
 * and for event 819 onVarargEvent adds the field to the request. On success onEventData writes the
 * new value into the cached user info, saves it, calls MainApp.loadUserInfo and closes the screen;
 * onEventDataAlt shows the failure text.
 */
package com.daldania.community.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldania.community.R;
import com.daldania.community.bean.UserInfo;
import com.daldania.community.ui.MainApp;
import com.daldania.community.ui.basic.BaseFragmentActivity;
import com.daldania.community.ui.view.AlertDialogBuilder;
import com.melverel.healthlibrary.bean.BaseBean;
import com.melverel.healthlibrary.prefs.PreferenceStore;
import com.melverel.healthlibrary.util.DialogUtils;
import com.melverel.healthlibrary.util.HttpRequestTask;
import com.melverel.healthlibrary.util.JSONHelper;
import com.melverel.healthlibrary.util.LengthLimitFilter;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * 修改用户信息界面
 */

public class UpdateUserInfoActivity extends BaseFragmentActivity {


    /**
     * App preferences; the userinfo key holds the cached UserInfo JSON that is read in onCreate
     * and rewritten after a successful update.
     */
    private PreferenceStore preferences;

    /**
     * Stays null when no cached JSON exists, and then a successful update leaves the local cache
     * as it was.
     */
    private UserInfo userInfo;

    /**
     * 补充目标信息编辑框
     */
    EditText textEdit;

    /**
     * 补充年龄信息编辑框
     */
    EditText ageEdit;

    /**
     * Starts out showing the length limit of the chosen field, set in onCreate.
     */
    TextView countView;

    /**
     * 作者最大字数
     */
    int authorMaxLength = 20;

    /**
     * 签名最大字数
     */
    int signatureMaxLength = 30;

    private LinearLayout ageLayout;


    private RelativeLayout textLayout;

    View.OnClickListener rightClickListener = new UpdateUserInfoClickListener(this);

    /**
     * Stays -1 until onCreate reads the type extra. Any value other than 0, 1 or 2 changes neither
     * layout, leaves the title empty, and makes checkInput accept anything.
     */
    int inputType = -1;

    /**
     * The field's starting value; checkInput compares trimmed input against it to reject a save
     * that changes nothing.
     */
    String originalValue = "";

    String fieldTitle = "";

    // 过滤用户输入的非法字符串
    String invalidCharRegex = "[^\"\\<>\\()]+";

    TextWatcher textWatcher = new WordCountWatcher(this);

    public static Intent createIntent(Context context, int type) {
        Intent intent = new Intent(context, UpdateUserInfoActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    /**
     * 校验输入内容，不合法时给出提示
     */
    boolean checkInput() {
        // The age is checked first for being blank, then for the 99 limit, then for being
        // unchanged; text that is not an integer makes Integer.valueOf throw
        // NumberFormatException.
        if (2 == inputType) {
            // Input of only spaces counts as empty.
            if (TextUtils.isEmpty(ageEdit.getText().toString().trim())) {
                showToast(getResources().getString(R.string.toast_input_empty, fieldTitle));
                return false;
            }
            // For example, 99 passes and 100 is rejected.
            if (Integer.valueOf(ageEdit.getText().toString().trim()) > 99) {
                showToastRes(R.string.toast_age_too_large);
                return false;
            }
            if (originalValue.equals(ageEdit.getText().toString().trim())) {
                showToast(getResources().getString(R.string.toast_input_unchanged, fieldTitle));
                return false;
            }
        } else if (inputType == 0 || 1 == inputType) {
            // This test is not trimmed, so text of only spaces passes here and is then compared
            // trimmed against originalValue.
            if (TextUtils.isEmpty(textEdit.getText().toString())) {
                showToast(getResources().getString(R.string.toast_input_empty, fieldTitle));
                return false;
            }
            if (originalValue.equals(textEdit.getText().toString().trim())) {
                showToast(getResources().getString(R.string.toast_input_unchanged, fieldTitle));
                return false;
            }
            if (inputType == 0) {
                String author = textEdit.getText().toString();
                // Only the author is checked against invalidCharRegex; a signature may contain
                // those characters.
                if (!Pattern.compile(invalidCharRegex).matcher(author).matches()) {
                    showToast(getResources().getString(R.string.toast_input_invalid, fieldTitle));
                    return false;
                }
            }
        }
        return true;
    }

    void showConfirmDialog() {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setDefaultMessage();
        builder.setPositiveButton("确定", new UpdateUserInfoConfirmListener(this));
        builder.setNegativeButton("取消", new DismissDialogListener(this));
        builder.create().show();
    }

    @Override
    protected final void onEventData(int id, Object data) {
        super.onEventData(id, data);
        BaseBean baseBean = (BaseBean) data;
        Log.i("info", "baseBean.getDescription():" + baseBean.getDescription());
        String value = "";

        // The success toast comes first, and the cache is then updated from the current field
        // text, not from the server response.
        DialogUtils.showFormattedToast(this, R.string.msg_update_user_info_success);
        if (2 == inputType) {
            String age = ageEdit.getText().toString().trim();
            // The age is normalized through Integer.valueOf, so 07 is saved as 7, and an empty
            // field would be saved as 0.
            value = TextUtils.isEmpty(age) ? "0" : "" + Integer.valueOf(age);


        } else {
            value = textEdit.getText().toString().trim();
        }
        if (userInfo != null && userInfo.getData() != null) {
            switch (inputType) {
                case 0:
                    userInfo.getData().setAuthor(value);
                    // Changing the author also sets notChange to 1 in the cached data.
                    userInfo.getData().setNotChange(1);
                    break;
                case 1:
                    userInfo.getData().setSignature(value);
                    break;
                case 2:
                    userInfo.getData().setAge(value);
                    break;
                default:
                    break;
            }
            // The updated object is serialized back under userinfo before MainApp.loadUserInfo is
            // called, so the reload can see the new value.
            preferences.putString("userinfo", JSONHelper.toJson2(userInfo));
            MainApp.loadUserInfo();
        }

        finish();
    }

    @Override
    protected final void onVarargEvent(Object... args) {
        super.onVarargEvent(args);
        int event = (Integer) args[0];
        // The params are built for any event id, but field values are added only for 819; the
        // request is sent in every case.
        HashMap<String, String> params = createRequestParams(event, "2");
        switch (event) {
            case 819:
                if (2 == inputType) {
                    // The age is sent normalized, so ' 08 ' becomes 8. The text fields are sent
                    // untrimmed, unlike the trimmed value cached in onEventData.
                    params.put("age", "" + Integer.valueOf(ageEdit.getText().toString().trim()));

                } else if (inputType == 0) {
                    params.put("author", textEdit.getText().toString());
                } else if (1 == inputType) {
                    params.put("signature", textEdit.getText().toString());
                }
                break;
        }
        HttpRequestTask requestHelper = getRequestHelper();
        requestHelper.doRequest(params);
    }

    @Override
    protected final void onEventDataAlt(int id, Object data) {
        super.onEventDataAlt(id, data);

        // The server's description is preferred; null data or an empty description falls back to
        // the generic failure string.
        if (data != null && !TextUtils.isEmpty(((BaseBean) data).getDescription())) {
            showToast(((BaseBean) data).getDescription());
        } else {
            showToastRes(R.string.toast_update_user_info_failed);
        }
    }

    @Override
    public final void bindViews() {
        super.bindViews();
        ageEdit = (EditText) findViewById(R.id.ed_age);
        textEdit = (EditText) findViewById(R.id.ed_user_info);
        countView = (TextView) findViewById(R.id.tv_count);
        ageLayout = (LinearLayout) findViewById(R.id.layout_age);
        textLayout = (RelativeLayout) findViewById(R.id.layout_text);
        // The watcher is attached before onCreate fills in the text, so the prefilled value also
        // triggers it.
        textEdit.addTextChangedListener(textWatcher);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_user_info);
        bindViews();
        // The cached JSON only fills userInfo; the starting values below come from
        // MainApp.userData, which must be non-null for types 0, 1 and 2.
        preferences = MainApp.getPreferences(this);
        String json = preferences.getString("userinfo", "");
        if (!TextUtils.isEmpty(json)) {
            userInfo = JSONHelper.fromJson(json, UserInfo.class);
        }
        inputType = getIntent().getIntExtra("type", -1);
        if (2 == inputType) {
            originalValue = (TextUtils.isEmpty(MainApp.userData.getAge()) ? "" : MainApp.userData.getAge());
            fieldTitle = getString(R.string.title_age);
            ageLayout.setVisibility(View.VISIBLE);
            textLayout.setVisibility(View.GONE);
            ageEdit.setText(originalValue);
        } else if (inputType == 0) {
            originalValue = TextUtils.isEmpty(MainApp.userData.getAuthor()) ? "" : MainApp.userData.getAuthor();
            fieldTitle = getString(R.string.title_author);
            ageLayout.setVisibility(View.GONE);
            textLayout.setVisibility(View.VISIBLE);
            countView.setText(String.valueOf(authorMaxLength));
            // Caps the author at authorMaxLength (20) as LengthLimitFilter counts it; the
            // signature branch uses signatureMaxLength (30) the same way.
            LengthLimitFilter filter = new LengthLimitFilter();
            filter.setMaxLength(authorMaxLength);
            InputFilter[] filters = { filter };
            textEdit.setFilters(filters);
            // Filters also apply to setText, so a stored value longer than the limit is shown cut
            // down to it.
            textEdit.setText(originalValue);
        } else if (1 == inputType) {
            originalValue = TextUtils.isEmpty(MainApp.userData.getSignature()) ? "" : MainApp.userData.getSignature();
            fieldTitle = getString(R.string.title_signature);
            ageLayout.setVisibility(View.GONE);
            textLayout.setVisibility(View.VISIBLE);
            countView.setText(String.valueOf(signatureMaxLength));
            LengthLimitFilter filter = new LengthLimitFilter();
            filter.setMaxLength(signatureMaxLength);
            InputFilter[] filters = { filter };
            textEdit.setFilters(filters);
            textEdit.setText(originalValue);
        }
        // Both boxes get the cursor at the end, whichever one is visible.
        textEdit.setSelection(textEdit.getText().toString().length());
        ageEdit.setSelection(ageEdit.getText().toString().length());

        // For an unknown type fieldTitle is still empty, so the title bar shows no title.
        titleBar.setTitle(fieldTitle);
        titleBar.setRightBgButton(getResources().getString(R.string.btn_write_save), R.drawable.title_bg);
        titleBar.setRightButton(rightClickListener);
    }
}
