/*
 * Closes the login screen on click without starting a login or setting a result.
 */
package com.telveren.ecar.account.activities;

import android.view.View;

final class LoginCancelListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginCancelListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
