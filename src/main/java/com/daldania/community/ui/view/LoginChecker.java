/*
 * Checks whether a user is signed in by looking for a non-empty user id in the app's shared user
 * data. A missing user object counts as signed out. One method shows a login-required dialog and
 * the other opens LoginActivity; both return true only when signed in.
 */
package com.daldania.community.ui.view;

import android.content.Context;
import android.content.Intent;

import com.daldania.community.ui.MainApp;
import com.daldania.community.ui.login.LoginActivity;
import com.daldania.community.common.DialogFactory;
import com.melverel.healthlibrary.util.StringUtils;

public final class LoginChecker {
    public static boolean checkLoginAndPrompt(Context context) {
        boolean flag = false;
        String s;
        if (MainApp.userData != null)
            s = MainApp.userData.getUserId();
        else
            s = "";
        if (StringUtils.isEmpty(s))
            DialogFactory.showLoginRequiredDialog(context);
        else
            flag = true;
        return flag;
    }

    public static boolean checkLoginAndRedirect(Context context) {
        boolean flag = false;
        String s;
        if (MainApp.userData != null)
            s = MainApp.userData.getUserId();
        else
            s = "";
        if (StringUtils.isEmpty(s))
            context.startActivity(new Intent(context, LoginActivity.class));
        else
            flag = true;
        return flag;
    }
}
