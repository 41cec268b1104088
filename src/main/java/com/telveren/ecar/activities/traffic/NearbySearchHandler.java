/*
 * Updates NearbySearchActivity's location controls from positioning results and shows the tool
 * view and network errors, keyed by msg.arg1. Every message is then passed on to the base Handler.
 */
package com.telveren.ecar.activities.traffic;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.telveren.ecar.zhejiang2hangzhou.R;

/**
 * Handler 处理定位结果等消息
 * 
 */
final class NearbySearchHandler extends Handler {
	final  NearbySearchActivity activity;

	NearbySearchHandler(NearbySearchActivity paramNearbySearchActivity) {
		this.activity = paramNearbySearchActivity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void handleMessage(Message msg) {

		switch (msg.arg1) {
		// Code 5 stops the orientation timer. In search mode 2 it also shows the my-location
		// button and label, unless the label still reads the click-to-locate prompt.
		case 5:
			if(activity.orientationTimer != null){
				activity.orientationTimer.cancel();
			}
			if (activity.searchMode == 2
					&& !activity.locationText.getText().toString()
							.equals(activity.getResources().getString(R.string.click_orientation))) {
				activity.showMyLocalButton();
				activity.locationText.setText(R.string.my_location);
				activity.myLocalBtn.setVisibility(View.VISIBLE);
			}
			break;
		case 31:
			// Code 31 resets the label to the prompt and hides the button unless a location is
			// already shown; the failure toast appears only in search mode 2.
			if (!activity.locationText.getText().toString()
					.equals(activity.getResources().getString(R.string.my_location))) {
				activity.myLocalBtn.setVisibility(View.GONE);
				activity.locationText.setText(R.string.click_orientation);

				if (activity.searchMode == 2) {
					Toast.makeText(activity, R.string.orientation_fail, 1000)
							.show();
				}
			}
			break;
		case 32:
			// 显示FootView
			activity.toolView.setVisibility(View.VISIBLE);
			break;
		case 1:
			Toast.makeText(activity, R.string.network_error, 1000).show();
			break;
		}
		super.handleMessage(msg);
	}
}
