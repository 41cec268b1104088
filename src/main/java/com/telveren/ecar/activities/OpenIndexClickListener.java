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

		SharedPreferences defaultSharedPreferences = activity
				.getSharedPreferences("switch", Context.MODE_PRIVATE);
		int index = defaultSharedPreferences.getInt("index", 0);
		switch (index) {
		case 0:
			Intent intent2 = new Intent(activity, CarListActivity.class);
			activity.startActivity(intent2);
			break;
		case 1:
			Intent intent1 = new Intent(activity,
					NearbySearchActivity.class);
			intent1.putExtra("index", 0);
			activity.startActivity(intent1);
			break;
		case 2:
			Intent intent0 = new Intent(activity,
					SpecialServiceActivity.class);
			activity.startActivity(intent0);
			break;
		case 3:
			Intent intent3 = new Intent(activity,
					MessageActivity.class);
			activity.startActivity(intent3);
			break;
		}
		activity.finish();

	}
}
