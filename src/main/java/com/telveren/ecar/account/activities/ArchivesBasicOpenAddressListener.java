/*
 * Opens AddressModifyActivity from ArchivesBasicActivity when the view it is attached to is
 * clicked.
 */
package com.telveren.ecar.account.activities;

import android.view.View;

import com.telveren.ecar.account.helper.AccountUtils;

final class ArchivesBasicOpenAddressListener implements View.OnClickListener{
    
    final ArchivesBasicActivity activity;
    
    ArchivesBasicOpenAddressListener(ArchivesBasicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg) {
        // Code 4 is unique among this screen's editors: realname uses 1, gender 2 and date 3.
        AccountUtils.startActivityForResultCode(activity, AddressModifyActivity.class, 4);
    }
}
