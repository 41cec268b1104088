/*
 * Closes the gender selection screen on click without setting a result, so no gender is returned.
 */
package com.telveren.ecar.account.activities;

import android.view.View;

final class GenderCancelListener implements View.OnClickListener {
    final GenderModifyActivity activity;

    GenderCancelListener(GenderModifyActivity genderModifyActivity) {
        activity = genderModifyActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
