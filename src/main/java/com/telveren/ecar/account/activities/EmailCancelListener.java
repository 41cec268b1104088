/*
 * Closes the email edit screen on click without setting a result, so nothing typed is returned.
 */
package com.telveren.ecar.account.activities;

import android.view.View;

final class EmailCancelListener implements View.OnClickListener {
    final EmailModifyActivity activity;

    EmailCancelListener(EmailModifyActivity emailModifyActivity) {
        activity = emailModifyActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
