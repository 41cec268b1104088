/*
 * Click handler for ResultTrafficInfoActivity's buttons. Back returns to the car list, and the
 * send button runs a query once the image code checks out. Refresh posts arg1 39 so the handler
 * rebuilds the image-code view, and tapping the code image reloads it.
 */
package com.telveren.ecar.activities.traffic;

import android.os.Message;
import android.view.View;

import com.telveren.ecar.zhejiang2hangzhou.R;

final class ResultTrafficInfoClickListener implements View.OnClickListener {
    final ResultTrafficInfoActivity activity;

    ResultTrafficInfoClickListener(
            final ResultTrafficInfoActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final View view) {
        switch (view.getId()) {

            case R.id.head_btn_back: {
                activity.goToCarList();
                break;
            }

            case R.id.send_query_car: {
                // The query starts only when checkImageCode returns true.
                if (activity.checkImageCode()) {
                    // The dialog is shown before the query thread starts, so it is already up when
                    // the thread's messages arrive; handler codes such as 25 dismiss it.
                    activity.showProgressDialog();
                    activity.startQueryThread();
                }
                break;
            }

            case R.id.refresh_btn: {
                // Refresh goes through the handler instead of calling initImageCodeView directly,
                // so it is queued behind UI messages already pending.
                final Message message = activity.handler.obtainMessage();
                message.arg1 = 39;
                activity.handler.sendMessage(message);
                break;
            }

            case R.id.request_imageview: {
                activity.loadImageCode();
                break;
            }

            default:
                break;

        }
    }

}
