/*
 * Enforces that remember-password and auto-login depend on remember-account. Unchecking
 * remember-account clears both of them. All three box states are then copied into the session's
 * platform setting and saved.
 */
package com.telveren.ecar.account.activities;

import android.widget.CompoundButton;

import com.telveren.elive.common.SessionStore;

final class RememberAccountChangeListener implements CompoundButton.OnCheckedChangeListener {
    final LoginActivity activity;

    RememberAccountChangeListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (!isChecked) {
            if (activity.rememberPasswordBox.isChecked())
                activity.rememberPasswordBox.setChecked(false);
            if (activity.autoLoginBox.isChecked())
                activity.autoLoginBox.setChecked(false);
        }
        // The other two flags are read from their boxes after the clearing above, so the stored
        // values match what the screen shows.
        LoginActivity.session.getPlatformSetting().setRemeberAccountStatus(isChecked);
        LoginActivity.session.getPlatformSetting().setRememberPasswordStatus(activity.rememberPasswordBox.isChecked());
        LoginActivity.session.getPlatformSetting().setAutoLoginStatus(activity.autoLoginBox.isChecked());
        SessionStore.saveSession(activity, LoginActivity.session);
    }
}
