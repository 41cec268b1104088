/*
 * Click handler with an empty body, so a view registered with it takes taps on ArchivesActivity
 * and does nothing with them.
 */
package com.telveren.ecar.account.activities;

import android.view.View;

final class ArchivesInertClickListener implements View.OnClickListener{
    
    final ArchivesActivity activity;
    
    ArchivesInertClickListener(ArchivesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg0) {
        // Does nothing.
    }
}
