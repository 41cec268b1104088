/*
 * Collects the login form into a LoginSetting. When a network is available and both account and
 * password are non-empty after trimming, it starts a LoginTask with the shared session. Without a
 * network it shows the network error dialog before any field check. With a blank field it shows
 * one toast naming the first blank field, checking account before password.
 */
package com.telveren.ecar.account.activities;

import android.view.View;

import com.telveren.ecar.account.helper.AccountUtils;
import com.telveren.ecar.account.task.LoginTask;
import com.telveren.ecar.activities.base.ActivityBase;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.common.LoginModes;
import com.telveren.elive.common.LoginSetting;
import com.telveren.elive.common.ToastAndMessage;
import com.telveren.elive.util.NetworkUtil;

final class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClickListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        // A new setting is built on each click. It carries the trimmed fields, the three checkbox
        // states and the static login type, so the task sees the form exactly as it was when
        // clicked.
        LoginSetting loginSetting = new LoginSetting();
        loginSetting.setAccount(activity.getAccountInput().getText().toString().trim());
        loginSetting.setAccountType(LoginActivity.getLoginType());
        loginSetting.setPassword(activity.getPasswordInput().getText().toString().trim());
        loginSetting.setAutoLogin(activity.getAutoLoginBox().isChecked());
        loginSetting.setRememberAccount(activity.getRememberAccountBox().isChecked());
        loginSetting.setRememberPassword(activity.getRememberPasswordBox().isChecked());
        // The mode is fixed to loginModeNone for every login started from this form.
        loginSetting.setLoginType(LoginModes.loginModeNone);
        if (NetworkUtil.isNetworkAvailable(activity)) {
            if ("".equals(loginSetting.getAccount()) || "".equals(loginSetting.getPassword())) {
                if ("".equals(loginSetting.getAccount())) {
                    ToastAndMessage.showToast(activity,
                            activity.getString(R.string.account_null_error));
                } else if ("".equals(loginSetting.getPassword())) {
                    ToastAndMessage.showToast(activity,
                            activity.getString(R.string.password_null_error));
                }
            } else {
                new LoginTask(activity, ActivityBase.session, loginSetting).execute();
            }
        } else {
            AccountUtils.showNetworkErrorDialog(activity);
        }
    }
}
