/*
 * Polls LocationBean's locating status every 500 ms and posts arg1 5 to NearbySearchActivity's
 * handler once it reaches ORI_SUC, then stops.
 */
package com.telveren.ecar.activities.traffic;

import android.os.Message;

import com.telveren.elive.http.bean.LocationBean;

final class NearbyLocationWaitThread extends Thread {
    final NearbySearchActivity activity;

    NearbyLocationWaitThread(final NearbySearchActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        boolean flag = true;
        // The loop exits only after the success message is sent; until then it keeps polling.
        while (flag) {
            if (LocationBean.getOri_status() == LocationBean.ORI_SUC) {
                Message message = activity.handler.obtainMessage();
                message.arg1 = 5;
                activity.handler.sendMessage(message);
                flag = false;
            }
            try {
                // The sleep also runs after success, so the thread ends about 500 ms after
                // posting. An interrupt is printed and does not end the loop.
                sleep(500L);
            } catch (final InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
