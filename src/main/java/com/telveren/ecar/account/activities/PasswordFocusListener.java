package com.telveren.ecar.account.activities;

import android.view.View;

import com.telveren.elive.common.ToastAndMessage;
import com.telveren.ecar.zhejiang2hangzhou.R;

/**
 * Warns when the password field is left empty. hasFocus is false when focus is lost, so gaining
 * focus never warns.
 */
final class PasswordFocusListener implements View.OnFocusChangeListener {
    final LoginActivity activity;

    PasswordFocusListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if ("".equals(activity.getPasswordInput().getText().toString().trim()) && !hasFocus)
            ToastAndMessage.showToast(activity,
                    activity.getString(R.string.password_null_warn));
    }
}
