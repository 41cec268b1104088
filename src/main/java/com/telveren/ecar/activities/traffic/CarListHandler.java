/*
 * Turns integer codes posted for CarListActivity into UI changes on it: fixed toasts, binding and
 * animating the car list, showing and closing the progress dialog, and the submit step. It reads
 * and writes the activity's package-visible fields directly (carAdapter, progressDialog, bindOp,
 * clickFromResult, carNumber and others), so those must be set before the matching code is posted.
 * Code 9 either asks to save first or packs the entered car into an intent for
 * ResultTrafficInfoActivity.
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
import com.telveren.elive.http.bean.AdditionalData;
import com.telveren.elive.http.bean.CarDataNew;

/**
 * Runs CarListActivity work on the handler's thread, chosen by msg.arg1. Unknown codes are
 * ignored.
 */
final class CarListHandler extends Handler {
	final CarListActivity activity;

	CarListHandler(CarListActivity paramCarListActivity) {
		this.activity = paramCarListActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Only arg1 is read; what, arg2 and obj are ignored, so senders must put the code in arg1.
		switch (msg.arg1) {
		// Code 18 shows the activity's resultDetail text as it stands, so that field must be
		// filled before this code is posted.
		case 18:
			Toast.makeText(this.activity, this.activity.resultDetail, Toast.LENGTH_LONG).show();
			break;
		case 29:
			Toast
					.makeText(this.activity,
							this.activity.getResources().getString(
									R.string.engine_no_null), Toast.LENGTH_SHORT).show();
			break;
		case 33:
			Toast
					.makeText(this.activity,
							this.activity.getResources().getString(
									R.string.engine_no_error), Toast.LENGTH_SHORT).show();
			break;
		case 36:
			Toast
					.makeText(this.activity,
							this.activity.getResources().getString(
									R.string.imagecode_no_null), Toast.LENGTH_SHORT).show();
			break;
		case 8:
			// Code 8 binds carAdapter to the list and then animates its layout; carAdapter must
			// already exist when this code arrives.
			this.activity.setListAdapter(this.activity.carAdapter);
			ListAnimations.applyFadeSlideLayout(this.activity.getListView());
			break;
		case 9:
			// Code 9 stores the checkbox state before branching. Checked leads to the save
			// warning, unchecked goes straight to the result screen, and both need validateInput
			// to pass, otherwise nothing happens.
			this.activity.clickFromResult = this.activity.saveDataCheckBox
					.isChecked();
			if (this.activity.clickFromResult) {
				if (this.activity.validateInput()) {
					this.activity.showSaveWarnDialog();
				}
			} else {
				if (this.activity.validateInput()) {
					Intent i = new Intent(this.activity,
							ResultTrafficInfoActivity.class);

					// The car travels as a CarDataNew built from the activity's carNumber,
					// cityChar, province and additional data, with step 2 passed under the key
					// step.
					AdditionalData[] adds = this.activity.buildAdditionalData();

					CarDataNew cdn = new CarDataNew();
					cdn.setAdditional_data(adds);
					cdn.setCar_number(this.activity.carNumber);
					cdn.setCity_char(this.activity.cityChar);
					cdn.setProvince(this.activity.province);
					i.putExtra("carData", cdn);
					i.putExtra("step", 2);
					ActivityStarter.start(this.activity, i);
				}
			}
			break;
		case 12:
			Toast.makeText(this.activity,
					this.activity.getResources().getString(R.string.suc_del), Toast.LENGTH_LONG)
					.show();
			break;
		case 14:
			Toast.makeText(this.activity,
					this.activity.getResources().getString(R.string.data_null), Toast.LENGTH_LONG)
					.show();
			break;
		case 15:
			// Code 15 only redraws from the adapter's current data; it does not reload anything.
			this.activity.carAdapter.notifyDataSetChanged();
			break;
		case 16:
			// bindOp is set to 1 before the call.
			this.activity.bindOp = 1;
			this.activity.startRequestThread();
			break;
		case 19:
			Toast.makeText(this.activity,
					this.activity.getResources().getString(R.string.car_id_null),
					0).show();
			break;
		case 20:
			Toast.makeText(this.activity,
					this.activity.getResources().getString(R.string.car_no_null), Toast.LENGTH_SHORT).show();
			break;
		case 21:
			Toast.makeText(this.activity,
					this.activity.getResources().getString(R.string.car_no_error), Toast.LENGTH_SHORT)
					.show();
			break;
		case 22:
			Toast.makeText(this.activity,
					this.activity.getResources().getString(R.string.car_id_error),
					0).show();
			break;
		case 23:
			// Code 23 closes the dialog if one exists and only prints a failing dismiss, so
			// clearExpanded, toggleCarForm and the unbind toast still run.
			if (this.activity.progressDialog != null) {
				try {
					this.activity.progressDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			this.activity.clearExpanded();
			this.activity.toggleCarForm();
			Toast.makeText(this.activity,
					this.activity.getResources().getString(R.string.un_bind), Toast.LENGTH_SHORT).show();
			break;
		case 24:
			this.activity.showProgressDialog();
			break;
		case 25:
			// Code 25 cancels rather than dismisses, so any cancel listener on the dialog also
			// runs; a null dialog is skipped.
			if (this.activity.progressDialog != null) {
				try {
					this.activity.progressDialog.cancel();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case 32:
			this.activity.findViewById(R.id.foot_widget).setVisibility(View.VISIBLE);
			break;
		case 26:
			Toast.makeText(this.activity,
					this.activity.getResources().getString(R.string.start_del), Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}

	}
}
