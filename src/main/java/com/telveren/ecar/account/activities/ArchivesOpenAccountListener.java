/*
 * Opens ArchivesAccountActivity from ArchivesActivity when the view it is attached to is clicked.
 */
package com.telveren.ecar.account.activities;

import android.view.View;

import com.telveren.ecar.account.helper.AccountUtils;

final class ArchivesOpenAccountListener implements View.OnClickListener{

    final ArchivesActivity activity;
    
    ArchivesOpenAccountListener(ArchivesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg) {
        // Passing false keeps ArchivesActivity open beneath the new screen, and the transition
        // animation is used on Eclair or newer.
        AccountUtils.startActivityOptionalFinish(activity, 
                                                 ArchivesAccountActivity.class, 
                                                 false);
    }
}
