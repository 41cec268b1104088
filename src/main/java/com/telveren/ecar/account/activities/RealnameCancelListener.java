/*
 * Closes the real name edit screen on click without setting a result, so the typed name is not
 * returned.
 */
package com.telveren.ecar.account.activities;

import android.view.View;

final class RealnameCancelListener implements View.OnClickListener {
    final RealnameModifyActivity activity;

    RealnameCancelListener(RealnameModifyActivity realnameModifyActivity) {
        activity = realnameModifyActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
