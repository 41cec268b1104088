/*
 * Closes ArchivesBasicActivity when the view it is attached to is clicked, by calling finish on
 * the stored activity.
 */
package com.telveren.ecar.account.activities;

import android.view.View;

final class ArchivesBasicFinishListener implements View.OnClickListener{
    
    final ArchivesBasicActivity activity;
    
    ArchivesBasicFinishListener(ArchivesBasicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg) {
        activity.finish();
    }
}
