/*
 * Closes ArchivesActivity when the view it is attached to is clicked, by calling finish on the
 * stored activity.
 */
package com.telveren.ecar.account.activities;

import android.view.View;

final class ArchivesFinishListener implements View.OnClickListener{
    
    final ArchivesActivity activity;
    
    ArchivesFinishListener(ArchivesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg) {
        activity.finish();
    }
}
