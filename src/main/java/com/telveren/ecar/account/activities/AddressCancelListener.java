/*
 * Closes the address edit screen when clicked without setting a result, so the typed address is
 * not returned.
 */
package com.telveren.ecar.account.activities;

import android.view.View;

final class AddressCancelListener implements View.OnClickListener {
    final AddressModifyActivity activity;

    AddressCancelListener(AddressModifyActivity addressModifyActivity) {
        activity = addressModifyActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
