/*
 * Opens RealnameModifyActivity from ArchivesBasicActivity when the view it is attached to is
 * clicked.
 */
package com.telveren.ecar.account.activities;

import android.view.View;

import com.telveren.ecar.account.helper.AccountUtils;

final class ArchivesBasicOpenRealnameListener implements View.OnClickListener{
    
    final ArchivesBasicActivity activity;
    
    ArchivesBasicOpenRealnameListener(ArchivesBasicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg) {
        // Code 1 is unique among this screen's editors: gender uses 2, date 3 and address 4.
        AccountUtils.startActivityForResultCode(activity, RealnameModifyActivity.class, 1);
    }
}
