/*
 * Opens the mobile edit screen from the account archive screen with request code 2. On save, that
 * screen answers with result code 2 and the extra mobile.
 */
package com.telveren.ecar.account.activities;

import android.view.View;

import com.telveren.ecar.account.helper.AccountUtils;

final class OpenMobileModifyListener implements View.OnClickListener {
    final ArchivesAccountActivity activity;

    OpenMobileModifyListener(ArchivesAccountActivity archivesAccountActivity) {
        activity = archivesAccountActivity;
    }

    @Override
    public void onClick(View view) {
        AccountUtils.startActivityForResultCode(activity, MobileModifyActivity.class, 2);
    }
}
