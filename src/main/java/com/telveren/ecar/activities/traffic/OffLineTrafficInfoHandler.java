/*
 * Handles OffLineTrafficInfoActivity's messages on the handler's thread, matching arg1 against
 * message-code fields held by the activity rather than literal numbers. A code either toggles the
 * progress dialog, fills the list and footer, shows a toast, or returns to CarListActivity and
 * finishes this screen. Branches are tested in order, so if two fields held the same value only
 * the first branch would run.
 */
package com.telveren.ecar.activities.traffic;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telveren.ecar.animation.ActivityStarter;
import com.telveren.ecar.animation.ListAnimations;
import com.telveren.ecar.zhejiang2hangzhou.R;

final class OffLineTrafficInfoHandler extends Handler {

    final OffLineTrafficInfoActivity activity;

    OffLineTrafficInfoHandler(OffLineTrafficInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {

        if (msg.arg1 == activity.startMessage) {
            activity.showProgressDialog();

        } else if (msg.arg1 == activity.stopMessage) {

            // The null check lets a stop message arrive before any dialog was shown.
            if (activity.progressDialog != null) {
                activity.progressDialog.cancel();
            }

        } else if (msg.arg1 == activity.retryMessage) {
            // The toast text is the car number itself, and the car list then opens with a zoom
            // transition.
            Toast.makeText(activity, activity.carNo, Toast.LENGTH_LONG).show();
            Intent intent = new Intent(activity, CarListActivity.class);
            ActivityStarter.startZoom(activity, intent);
            activity.finish();
        } else if (msg.arg1 == activity.listMessage) {
            activity.setListAdapter(activity.adapter);
            ListAnimations.applyFadeSlideLayout(activity.getListView());

            if (activity.recordCount != null) {
                // Strips every occurrence of the recently string, so the footer title holds the
                // remainder. A null recordCount reaches setTitle unchanged.
                activity.recordCount = activity.recordCount.replace(
                        activity.getResources().getString(R.string.recently), "");
            }

            activity.footView.setTitle(activity.recordCount);
            // Point and money counts share the second footer line, separated by two spaces. A null
            // field prints as "null" through string concatenation.
            activity.footView.setBelowTitle(activity.pointCount + "  "
                    + activity.moneyCount);

        } else if (msg.arg1 == activity.waitingMessage) {
            Intent intent = new Intent(activity, CarListActivity.class);
            // Only this path and none of the retry, detail or searchDone paths pass "isVisiable"
            // true to the car list.
            intent.putExtra("isVisiable", true);
            ActivityStarter.startZoom(activity, intent);
            activity.finish();
            Toast.makeText(activity,
                    activity.getResources().getString(R.string.un_bind),
                    Toast.LENGTH_LONG).show();

        } else if (msg.arg1 == activity.detailMessage) {
            Intent intent = new Intent(activity, CarListActivity.class);
            ActivityStarter.start(activity, intent);
            activity.finish();
        } else if (msg.arg1 == activity.searchDoneMessage) {
            Intent intent = new Intent(activity, CarListActivity.class);
            ActivityStarter.start(activity, intent);
            activity.finish();
            // searchDone reopens the list and then reports the suc_del string.
            Toast.makeText(activity,
                    activity.getResources().getString(R.string.suc_del),
                    Toast.LENGTH_LONG).show();
        } else if (msg.arg1 == activity.dialogMessage) {
            // dialogMessage only reports empty data; the screen stays open.
            Toast.makeText(activity,
                    activity.getResources().getString(R.string.data_null),
                    Toast.LENGTH_LONG).show();
        }
    }

}
