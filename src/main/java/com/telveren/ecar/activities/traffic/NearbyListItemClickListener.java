/*
 * Handles a tap in the distance list dialog: the tapped row's entry in distanceNames is shown in
 * distanceText and the dialog is closed.
 */
package com.telveren.ecar.activities.traffic;

import android.view.View;
import android.widget.AdapterView;

final class NearbyListItemClickListener implements AdapterView.OnItemClickListener {
    final NearbySearchActivity activity;

    NearbyListItemClickListener(NearbySearchActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(final AdapterView parent, final View view,
            final int position, final long id) {
        activity.distanceText.setText(activity.distanceNames[position]);
        // An exception from dismissing is only printed, and the chosen text stays set.
        try {
            activity.dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
