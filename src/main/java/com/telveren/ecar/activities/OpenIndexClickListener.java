/*
 * Click handler that opens the start page chosen in the private "switch" preferences and then
 * finishes the update activity. The stored "index" selects one of four screens: 0 CarListActivity,
 * 1 NearbySearchActivity (given extra "index" 0), 2 SpecialServiceActivity, 3 MessageActivity.
 */
package com.telveren.ecar.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.telveren.ecar.activities.traffic.CarListActivity;
import com.telveren.ecar.activities.traffic.MessageActivity;
import com.telveren.ecar.activities.traffic.NearbySearchActivity;
import com.telveren.ecar.activities.traffic.SpecialServiceActivity;

final class OpenIndexClickListener implements View.OnClickListener {

	final UpdateActivity activity;

	OpenIndexClickListener(UpdateActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// open the configured start page

		SharedPreferences switchPrefs = activity
				.getSharedPreferences("switch", Context.MODE_PRIVATE);
		// A missing preference defaults to 0, the car list. Any value outside 0 to 3 starts
		// nothing, yet the activity is still finished below.
		int index = switchPrefs.getInt("index", 0);
		switch (index) {
		case 0:
			Intent carListIntent = new Intent(activity, CarListActivity.class);
			activity.startActivity(carListIntent);
			break;
		case 1:
			Intent nearbyIntent = new Intent(activity,
					NearbySearchActivity.class);
			nearbyIntent.putExtra("index", 0);
			activity.startActivity(nearbyIntent);
			break;
		case 2:
			Intent specialServiceIntent = new Intent(activity,
					SpecialServiceActivity.class);
			activity.startActivity(specialServiceIntent);
			break;
		case 3:
			Intent messageIntent = new Intent(activity,
					MessageActivity.class);
			activity.startActivity(messageIntent);
			break;
		}
		activity.finish();

	}
}
