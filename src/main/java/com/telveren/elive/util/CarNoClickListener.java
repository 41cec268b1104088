/*
 * Handles taps on a car row by view id. The delete button asks for confirmation and hands this
 * listener to DeleteConfirmListener. The icon opens a grid dialog of all car icons, and a pick
 * there goes to PngPickListener.
 */
package com.telveren.elive.util;

import android.app.AlertDialog;
import android.view.View;

import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.http.bean.CarPngList;
import com.telveren.elive.ui.IosGridView;

final class CarNoClickListener implements View.OnClickListener {
	final CarNoAdapter owner;
	/**
	 * This is the row position captured when the row was built; DeleteConfirmListener reads it
	 * through this object.
	 */
	int position;

	public CarNoClickListener(CarNoAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_del:
			new AlertDialog.Builder(owner.context)
			.setMessage(R.string.sure_del)
			.setPositiveButton(owner.context.getResources().getString(R.string.dialog_confirm),
					new DeleteConfirmListener(CarNoClickListener.this))
					.setNegativeButton(owner.context.getResources().getString(R.string.cancel), null).show();
			break;
		case R.id.car_png:
			int[] temp = CarPngList.getPncList();
			ImageListAdapter listAdapter = new ImageListAdapter(owner.context, temp);
			owner.iconGrid = new IosGridView(CarNoClickListener.this.owner.context, listAdapter,
					new PngPickListener(owner, position));
			// The dialog is stored on the adapter so PngPickListener can dismiss it after a pick.
			owner.iconDialog = new AlertDialog.Builder(owner.context).setView(owner.iconGrid).create();
			owner.iconDialog.show();
			break;
		default:
			break;
		}
	}
}
