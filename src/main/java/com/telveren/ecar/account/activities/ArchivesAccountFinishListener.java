/*
 * Closes ArchivesAccountActivity when the view it is attached to is clicked, by calling finish on
 * the activity given to the constructor.
 */
package com.telveren.ecar.account.activities;

import android.view.View;

final class ArchivesAccountFinishListener implements View.OnClickListener{
    
    final ArchivesAccountActivity activity;
    
    ArchivesAccountFinishListener(ArchivesAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg) {
        activity.finish();
    }
}
