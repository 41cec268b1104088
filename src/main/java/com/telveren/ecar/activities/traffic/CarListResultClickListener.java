/*
 * Opens ResultTrafficInfoActivity from a dialog button. The car number, city character, province
 * and the activity's built additional data are packed into a CarDataNew, which travels as the
 * "carData" extra.
 */
package com.telveren.ecar.activities.traffic;

import android.content.DialogInterface;
import android.content.Intent;

import com.telveren.ecar.animation.ActivityStarter;
import com.telveren.elive.http.bean.AdditionalData;
import com.telveren.elive.http.bean.CarDataNew;

final class CarListResultClickListener implements DialogInterface.OnClickListener {
    final CarListActivity activity;

    CarListResultClickListener(final CarListActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // The button index is ignored, so any button opens the result screen.
        final Intent intent = new Intent(activity,
                ResultTrafficInfoActivity.class);
        final AdditionalData[] data = activity.buildAdditionalData();
        final CarDataNew result = new CarDataNew();
        result.setAdditional_data(data);
        result.setCar_number(activity.carNumber);
        result.setCity_char(activity.cityChar);
        result.setProvince(activity.province);
        intent.putExtra("carData", result);
        intent.putExtra("step", 2);
        ActivityStarter.start(activity, intent);
    }
}
