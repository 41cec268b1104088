/*
 * Submits the archives draft held by ArchivesBasicActivity, then hides that screen's submit
 * button.
 */
package com.telveren.ecar.account.activities;

import android.view.View;

import com.telveren.ecar.account.helper.AccountUtils;

final class ArchivesBasicDismissListener implements View.OnClickListener{
    
    final ArchivesBasicActivity activity;
    
    ArchivesBasicDismissListener(ArchivesBasicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg) {
        AccountUtils.submitArchives(activity, activity.archivesDraft);
        // The button is hidden after either branch of submitArchives, including when only the
        // network error dialog was shown.
        activity.submitButton.setVisibility(View.INVISIBLE);
    }
}
