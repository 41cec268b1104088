/*
 * Checking remember-password also checks remember-account. Unchecking it clears auto-login, and
 * also clears remember-account when both remember-account and auto-login were checked. The new
 * remember-password state and the resulting auto-login state are then saved to the session.
 */
package com.telveren.ecar.account.activities;

import android.widget.CompoundButton;

import com.telveren.elive.common.SessionStore;

final class RememberPasswordChangeListener implements CompoundButton.OnCheckedChangeListener {
    final LoginActivity activity;

    RememberPasswordChangeListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            if (!activity.rememberAccountBox.isChecked())
                activity.rememberAccountBox.setChecked(true);
        } else {
            // Order matters: remember-account is tested before auto-login is cleared. For example,
            // with all three boxes checked, unchecking remember-password clears all three.
            if (activity.rememberAccountBox.isChecked() && activity.autoLoginBox.isChecked())
                activity.rememberAccountBox.setChecked(false);
            if (activity.autoLoginBox.isChecked())
                activity.autoLoginBox.setChecked(false);
        }
        LoginActivity.session.getPlatformSetting().setRememberPasswordStatus(isChecked);
        LoginActivity.session.getPlatformSetting().setAutoLoginStatus(activity.autoLoginBox.isChecked());
        SessionStore.saveSession(activity, LoginActivity.session);
    }
}
