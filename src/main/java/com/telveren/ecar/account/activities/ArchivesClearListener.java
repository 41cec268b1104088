/*
 * On click, submits the activity's archivesDraft through AccountUtils.submitArchives, then hides
 * the submit button. INVISIBLE keeps the button's layout space in place.
 */
package com.telveren.ecar.account.activities;

import android.view.View;

import com.telveren.ecar.account.helper.AccountUtils;

final class ArchivesClearListener implements View.OnClickListener {
    final ArchivesAccountActivity activity;

    ArchivesClearListener(ArchivesAccountActivity archivesAccountActivity) {
        activity = archivesAccountActivity;
    }

    @Override
    public void onClick(View view) {
        AccountUtils.submitArchives(activity, activity.archivesDraft);
        activity.submitButton.setVisibility(View.INVISIBLE);
    }
}
