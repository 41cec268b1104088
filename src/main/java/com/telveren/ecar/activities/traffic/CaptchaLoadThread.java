/*
 * Fetches the check-code image from the page under the traffic_site property on a worker thread
 * and hands it to ResultTrafficInfoActivity. It posts arg1 37 before the request and 38 after it,
 * and the activity's handler turns these into a loading image and then the result.
 */
package com.telveren.ecar.activities.traffic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import cn.melvono.property.PropertyAccessor;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;

final class CaptchaLoadThread extends Thread {
    final ResultTrafficInfoActivity activity;
    Bitmap bitmap;

    CaptchaLoadThread(final ResultTrafficInfoActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        final Message message = activity.handler.obtainMessage();
        message.arg1 = 37;
        activity.handler.sendMessage(message);
        // Cleared first so a failed fetch or decode leaves null, which the 38 handler shows as the
        // notfound image.
        activity.codeBitmap = null;

        try {
            HttpEntity entity = activity.httpClient
                    .get(PropertyAccessor.getProperty("traffic_site") + "/government/CreateCheckCode.aspx");

            byte[] dt = EntityUtils.toByteArray(entity);

            // decodeByteArray returns null for bytes that are not an image, which also ends as
            // notfound.
            bitmap = BitmapFactory.decodeByteArray(dt, 0, dt.length);
            activity.codeBitmap = bitmap;

        } catch (final Exception ex) {
            ex.printStackTrace();
        }

        // Sent even when the fetch threw, so the loading image is always replaced.
        final Message message2 = activity.handler.obtainMessage();
        message2.arg1 = 38;
        activity.handler.sendMessage(message2);
    }
}
