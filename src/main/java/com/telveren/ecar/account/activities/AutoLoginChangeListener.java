/*
 * Keeps the remember-account and remember-password boxes in step with the auto-login box and
 * writes the choices to the stored session. Checking auto-login checks both boxes, and unchecking
 * it clears both.
 */
package com.telveren.ecar.account.activities;

import android.widget.CompoundButton;

import com.telveren.elive.common.SessionStore;

final class AutoLoginChangeListener implements CompoundButton.OnCheckedChangeListener {
    final LoginActivity activity;

    AutoLoginChangeListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            activity.rememberAccountBox.setChecked(true);
            activity.rememberPasswordBox.setChecked(true);
        } else {
            activity.rememberAccountBox.setChecked(false);
            activity.rememberPasswordBox.setChecked(false);
        }
        // The remember-password flag is read back from the box after it was set above. The session
        // is saved only after both flags are updated, so the stored settings match the screen.
        LoginActivity.session.getPlatformSetting().setRememberPasswordStatus(activity.rememberPasswordBox.isChecked());
        LoginActivity.session.getPlatformSetting().setAutoLoginStatus(isChecked);
        SessionStore.saveSession(activity, LoginActivity.session);
    }
}
