/*
 * Opens EmailModifyActivity from ArchivesAccountActivity when the view it is attached to is
 * clicked.
 */
package com.telveren.ecar.account.activities;

import android.view.View;

import com.telveren.ecar.account.helper.AccountUtils;

final class ArchivesAccountOpenEmailListener implements View.OnClickListener{
    
    final ArchivesAccountActivity activity;
    
    ArchivesAccountOpenEmailListener(ArchivesAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg) {
        // Request code 4 comes back with the result, while the nickname listener on this same
        // screen uses 3.
        AccountUtils.startActivityForResultCode(activity, EmailModifyActivity.class, 4);
    }
}
