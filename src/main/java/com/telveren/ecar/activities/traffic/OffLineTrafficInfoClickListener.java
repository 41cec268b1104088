/*
 * Click handler for OffLineTrafficInfoActivity that handles only the header back button, calling
 * goBack. Clicks on any other view are ignored.
 */
package com.telveren.ecar.activities.traffic;

import android.view.View;

import com.telveren.ecar.zhejiang2hangzhou.R;

final class OffLineTrafficInfoClickListener implements View.OnClickListener {
    final OffLineTrafficInfoActivity activity;

    OffLineTrafficInfoClickListener(
            final OffLineTrafficInfoActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final View view) {
        switch (view.getId()) {

            case R.id.head_btn_back: {
                activity.goBack();
                break;
            }

            default:
                break;

        }
    }
}
