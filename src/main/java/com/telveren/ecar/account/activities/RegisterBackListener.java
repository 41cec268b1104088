/*
 * Closes the register screen when the title bar's back button is clicked, without setting a
 * result.
 */
package com.telveren.ecar.account.activities;

import android.view.View;

final class RegisterBackListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterBackListener(RegisterActivity registerActivity) {
        activity = registerActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
