/*
 * Opens DateModifyActivity from ArchivesBasicActivity when the view it is attached to is clicked.
 */
package com.telveren.ecar.account.activities;

import android.view.View;

import com.telveren.ecar.account.helper.AccountUtils;

final class ArchivesBasicOpenDateListener implements View.OnClickListener{
    
    final ArchivesBasicActivity activity;
    
    ArchivesBasicOpenDateListener(ArchivesBasicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg) {
        // Request code 3 is the same number DateModifyConfirmListener passes to setResult.
        AccountUtils.startActivityForResultCode(activity, DateModifyActivity.class, 3);
    }
}
