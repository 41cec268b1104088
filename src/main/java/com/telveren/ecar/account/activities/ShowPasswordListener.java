package com.telveren.ecar.account.activities;

import android.widget.CompoundButton;

/**
 * Switches both password fields between visible and masked together, so the two always display the
 * same way.
 */
final class ShowPasswordListener implements CompoundButton.OnCheckedChangeListener {
    final RegisterActivity activity;

    ShowPasswordListener(RegisterActivity registerActivity) {
        activity = registerActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean flag) {
        if (flag) {
            // visible password text
            activity.passwordInput.setInputType(144);
            activity.confirmPasswordInput.setInputType(144);
        } else {
            // masked password text
            activity.passwordInput.setInputType(129);
            activity.confirmPasswordInput.setInputType(129);
        }
    }
}
