/*
 * Opens the agreement screen with request code 1. Its confirm button later returns result 1, which
 * RegisterActivity uses to tick the agreement box.
 */
package com.telveren.ecar.account.activities;

import android.view.View;

import com.telveren.ecar.account.helper.AccountUtils;

final class OpenAgreementListener implements View.OnClickListener {
    final RegisterActivity activity;

    OpenAgreementListener(RegisterActivity registerActivity) {
        activity = registerActivity;
    }

    @Override
    public void onClick(View view) {
        AccountUtils.startActivityForResultCode(activity, RegisterAgressmentActivity.class, 1);
    }
}
