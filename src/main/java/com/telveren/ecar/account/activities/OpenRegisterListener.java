/*
 * Opens RegisterActivity from the login screen through startActivityOptionalFinish with the flag
 * true. It mirrors OpenLoginListener, which goes from register back to login.
 */
package com.telveren.ecar.account.activities;

import android.view.View;

import com.telveren.ecar.account.helper.AccountUtils;

final class OpenRegisterListener implements View.OnClickListener {
    final LoginActivity activity;

    OpenRegisterListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        AccountUtils.startActivityOptionalFinish(activity, RegisterActivity.class, true);
    }
}
