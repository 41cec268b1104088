/*
 * Handler for OffLineCarListActivity: when arg1 matches the activity's refreshMessage, it attaches
 * the adapter to the list and applies the fade-slide layout animation. All other messages are
 * ignored.
 */
package com.telveren.ecar.activities.traffic;

import android.os.Handler;
import android.os.Message;

import com.telveren.ecar.animation.ListAnimations;

final class OffLineCarListHandler extends Handler {
    final OffLineCarListActivity activity;

    OffLineCarListHandler(OffLineCarListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        if (msg.arg1 == activity.refreshMessage) {
            activity.setListAdapter(activity.adapter);
            ListAnimations.applyFadeSlideLayout(activity.getListView());
        }

    }
}
