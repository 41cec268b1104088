/*
 * Sends the trimmed address text back to the caller as the extra address with result code 4, then
 * closes the edit screen.
 */
package com.telveren.ecar.account.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class AddressSaveListener implements View.OnClickListener {
    final AddressModifyActivity activity;

    AddressSaveListener(AddressModifyActivity addressModifyActivity) {
        activity = addressModifyActivity;
    }

    @Override
    public void onClick(View view) {
        String address = activity.getAddressInput().getText().toString().trim();
        Intent intent = new Intent(activity, ArchivesAccountActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("address", address);
        intent.putExtras(bundle);
        // No check is made, so a blank field comes back as an empty string; setResult must run
        // before finish for the caller to receive it.
        activity.setResult(4, intent);
        activity.finish();
    }
}
