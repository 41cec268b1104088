/*
 * Opens GenderModifyActivity from ArchivesBasicActivity when the view it is attached to is
 * clicked.
 */
package com.telveren.ecar.account.activities;

import android.view.View;

import com.telveren.ecar.account.helper.AccountUtils;

final class ArchivesBasicOpenGenderListener implements View.OnClickListener{
    
    final ArchivesBasicActivity activity;
    
    ArchivesBasicOpenGenderListener(ArchivesBasicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg) {
        // Code 2 is unique among this screen's editors: realname uses 1, date 3 and address 4.
        AccountUtils.startActivityForResultCode(activity, GenderModifyActivity.class, 2);
    }
}
