/*
 * Runs on the handler's thread and turns arg1 codes posted by ResultTrafficInfoActivity's threads
 * and listeners into UI changes. Codes 37 and 38 drive the image-code view around a fetch. Codes 8
 * and 6 show the violation list or the empty-result layout, and 24 rebuilds the result view using
 * the title strings saved by 8. Several codes dismiss the progress dialog and return to
 * CarListActivity. Code 34 can chain into 18 by posting to this same handler, so 18 runs after any
 * messages already queued. Codes not listed have no effect.
 */
package com.telveren.ecar.activities.traffic;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.telveren.ecar.animation.ActivityStarter;
import com.telveren.ecar.animation.ListAnimations;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.util.TeachViewHelper;

final class ResultTrafficInfoHandler extends Handler {

    final ResultTrafficInfoActivity activity;

    ResultTrafficInfoHandler(ResultTrafficInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {

        if (msg.arg1 == 39) {
            activity.initImageCodeView();
        } else if (msg.arg1 == 37) {
            // 37 comes from the captcha thread before its download, so the loading image shows
            // while it runs.
            activity.codeImageView.setImageResource(R.drawable.loading);
        } else if (msg.arg1 == 38) {
            // codeBitmap is null after a failed fetch or decode, which gives the notfound image.
            if (activity.codeBitmap != null) {
                activity.codeImageView.setImageBitmap(activity.codeBitmap);
            } else {
                activity.codeImageView.setImageResource(R.drawable.notfound);
            }
        } else if (msg.arg1 == 24) {
            // The saved title and belowTitle are reapplied after initResultView; each is skipped
            // while null, as it is before any code 8 has stored it.
            activity.initResultView();

            if (activity.title != null) {
                activity.footView.setTitle(activity.title);
            }

            if (activity.belowTitle != null) {
                activity.footView.setBelowTitle(activity.belowTitle);
            }

            activity.headView.showRefresh();

        } else if (msg.arg1 == 25) {

            // 25 only closes the dialog. The null check and the catch let it arrive when no dialog
            // exists or the dialog is already gone.
            if (activity.progressDialog != null) {
                try {
                    activity.progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (msg.arg1 == 18) {
            // 18 shows errorMessage and leaves for the car list with a zoom transition. It is also
            // reached from 34 and from the retry dialog.
            Toast.makeText(activity, activity.errorMessage, Toast.LENGTH_LONG)
                    .show();
            Intent intent = new Intent(activity, CarListActivity.class);
            ActivityStarter.startZoom(activity, intent);
            activity.finish();
        } else if (msg.arg1 == 34) {

            try {
                // A null progressDialog throws here and is caught by the same catch, so the branch
                // still goes on.
                activity.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // isClick chooses between offering a rebind and going straight to the error path
            // through code 18.
            if (activity.isClick) {

                activity.showRebindDialog();

            } else {
                Message message = activity.handler.obtainMessage();
                message.arg1 = 18;
                activity.handler.sendMessage(message);
            }
        } else if (msg.arg1 == 8) {

            // The teaching overlay is keyed by the "resultTrafficInfoActivity" tag, and
            // showOnVersionChange decides whether it appears.
            TeachViewHelper.showOnVersionChange(activity,
                    R.drawable.teach_traffic, "resultTrafficInfoActivity");

            activity.setListAdapter(activity.adapter);
            ListAnimations.applyFadeSlideLayout(activity.getListView());

            activity.headView.setAppText(activity.carNumber);

            if (activity.recordCount != null) {
                // As on the offline screen, every occurrence of the recently string is removed
                // before display.
                activity.recordCount = activity.recordCount.replace(
                        activity.getResources().getString(R.string.recently), "");
            }
            activity.footView.setTitle(activity.recordCount);
            activity.footView.setBelowTitle(activity.pointCount + "  "
                    + activity.moneyCount);

            // Stored so that code 24 can restore the footer later without querying again.
            activity.title = activity.recordCount;
            activity.belowTitle = activity.pointCount + "  "
                    + activity.moneyCount;

        } else if (msg.arg1 == 6) {

            // Code 6 replaces the list area's contents with the query_no_illegal_component layout
            // and leaves the footer as it was.
            activity.listLayout.removeAllViews();
            View view = activity.getLayoutInflater().inflate(
                    R.layout.query_no_illegal_component, null);
            activity.listLayout.addView(view);
            activity.headView.setAppText(activity.carNumber);

        } else if (msg.arg1 == 23) {

            try {
                activity.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            Intent intent = new Intent(activity, CarListActivity.class);
            // 23 and 12 both pass isVisiable true to the car list. 23 also shows the un_bind toast
            // and uses a plain start, while 12 uses a zoom start.
            intent.putExtra("isVisiable", true);
            ActivityStarter.start(activity, intent);
            activity.finish();

            Toast.makeText(activity,
                    activity.getResources().getString(R.string.un_bind),
                    Toast.LENGTH_LONG).show();
        }

        else if (msg.arg1 == 28) {

            try {
                activity.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 28 returns to the car list without the isVisiable extra.
            Intent intent = new Intent(activity, CarListActivity.class);

            ActivityStarter.startZoom(activity, intent);
            activity.finish();

        } else if (msg.arg1 == 12) {
            try {
                activity.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            Intent intent = new Intent(activity, CarListActivity.class);
            intent.putExtra("isVisiable", true);
            ActivityStarter.startZoom(activity, intent);
            activity.finish();
        } else if (msg.arg1 == 36) {
            // 36 only shows the imagecode_no_null string briefly; the screen stays.
            Toast.makeText(activity,
                    activity.getResources().getString(R.string.imagecode_no_null),
                    Toast.LENGTH_SHORT).show();
        } else if (msg.arg1 == 14) {
            // 14 shows data_null and stays on this screen.
            Toast.makeText(activity,
                    activity.getResources().getString(R.string.data_null),
                    Toast.LENGTH_LONG).show();
        }
    }
}
