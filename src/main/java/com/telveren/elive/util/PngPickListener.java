/*
 * Applies an icon picked in the grid dialog to one car. It writes the index into the row's
 * car_png, saves it to the stored car found by the row's name, refreshes the list and closes the
 * dialog.
 */
package com.telveren.elive.util;

import android.view.View;
import android.widget.AdapterView;

import com.telveren.ecar.dao.CarInfoRepository;
import com.telveren.ecar.database.bean.CarInfo;

import java.util.Map;

final class PngPickListener implements AdapterView.OnItemClickListener {
	final CarNoAdapter owner;
	private final int position;
	
	PngPickListener(CarNoAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int iconIndex, long id) {
		((Map) owner.pngList.get(this.position)).put("car_png", String.valueOf(iconIndex));
		
		CarInfoRepository car = new CarInfoRepository();
		// The row's display name is the key for the stored car.
		String cacheKey = (String)((Map)owner.dataList.get(position)).get("name");
		CarInfo info = car.getCar(cacheKey);
		
		info.setCar_png(iconIndex);
		car.updateCar(cacheKey, info);
		car.clearAll();
		
		owner.notifyDataSetChanged();
		owner.iconDialog.dismiss();
	}
	
}
