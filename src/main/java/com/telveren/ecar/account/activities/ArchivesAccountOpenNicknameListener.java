/*
 * Opens NicknameModifyActivity from ArchivesAccountActivity when the view it is attached to is
 * clicked.
 */
package com.telveren.ecar.account.activities;

import android.view.View;

import com.telveren.ecar.account.helper.AccountUtils;

final class ArchivesAccountOpenNicknameListener implements View.OnClickListener{
    
    final ArchivesAccountActivity activity;
    
    ArchivesAccountOpenNicknameListener(ArchivesAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg) {
        // Request code 3 comes back with the result, while the email listener on this same screen
        // uses 4.
        AccountUtils.startActivityForResultCode(activity, NicknameModifyActivity.class, 3);
    }
}
