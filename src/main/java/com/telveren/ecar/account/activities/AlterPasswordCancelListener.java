/*
 * Closes the password change screen on click without submitting anything or setting a result,
 * discarding the typed passwords.
 */
package com.telveren.ecar.account.activities;

import android.view.View;

final class AlterPasswordCancelListener implements View.OnClickListener {
    final AlterPasswordActivity activity;

    AlterPasswordCancelListener(AlterPasswordActivity alterPasswordActivity) {
        activity = alterPasswordActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
