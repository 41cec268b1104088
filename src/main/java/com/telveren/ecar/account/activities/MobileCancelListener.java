/*
 * Closes the mobile number edit screen on click without setting a result, discarding the typed
 * number.
 */
package com.telveren.ecar.account.activities;

import android.view.View;

final class MobileCancelListener implements View.OnClickListener {
    final MobileModifyActivity activity;

    MobileCancelListener(MobileModifyActivity mobileModifyActivity) {
        activity = mobileModifyActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
