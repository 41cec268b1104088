/*
 * Closes the nickname edit screen on click without setting a result, so the typed nickname is not
 * returned.
 */
package com.telveren.ecar.account.activities;

import android.view.View;

final class NicknameCancelListener implements View.OnClickListener {
    final NicknameModifyActivity activity;

    NicknameCancelListener(NicknameModifyActivity nicknameModifyActivity) {
        activity = nicknameModifyActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
