/*
 * Confirms the registration agreement by returning result code 1 with the boolean extra confirm
 * set to true, then closing. RegisterActivity's result handler reads that extra to tick its
 * agreement box.
 */
package com.telveren.ecar.account.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class AgreementConfirmListener implements View.OnClickListener {
    final RegisterAgressmentActivity activity;

    AgreementConfirmListener(RegisterAgressmentActivity registerAgressmentActivity) {
        activity = registerAgressmentActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("confirm", true);
        intent.putExtras(bundle);
        activity.setResult(1, intent);
        activity.finish();
    }
}
