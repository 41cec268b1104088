/*
 * Switches both register password fields between visible and masked text as the show-password box
 * changes.
 */
package com.telveren.ecar.account.activities;

import android.text.InputType;
import android.widget.CompoundButton;

final class ShowPasswordListener implements CompoundButton.OnCheckedChangeListener {
    final RegisterActivity activity;

    ShowPasswordListener(RegisterActivity registerActivity) {
        activity = registerActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Both fields receive the same input type in each branch, so the confirmation field is
        // always shown the same way as the password field.
        if (isChecked) {
            // visible password text
            activity.passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            activity.confirmPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            // masked password text
            activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            activity.confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }
}
