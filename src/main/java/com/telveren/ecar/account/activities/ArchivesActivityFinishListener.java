/*
 * Closes ArchivesActivity when the view it is attached to is clicked, by calling finish on the
 * stored activity.
 */
package com.telveren.ecar.account.activities;

import android.view.View;

final class ArchivesActivityFinishListener implements View.OnClickListener{
    
    final ArchivesActivity activity;
    
    ArchivesActivityFinishListener(ArchivesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
