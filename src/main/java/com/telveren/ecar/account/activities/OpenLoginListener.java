/*
 * On click, opens LoginActivity from the register screen through
 * AccountUtils.startActivityOptionalFinish with true as its flag, the same call
 * OpenRegisterListener makes in the other direction.
 */
package com.telveren.ecar.account.activities;

import android.view.View;

import com.telveren.ecar.account.helper.AccountUtils;

final class OpenLoginListener implements View.OnClickListener {
    final RegisterActivity activity;

    OpenLoginListener(RegisterActivity registerActivity) {
        activity = registerActivity;
    }

    @Override
    public void onClick(View view) {
        AccountUtils.startActivityOptionalFinish(activity, LoginActivity.class, true);
    }
}
