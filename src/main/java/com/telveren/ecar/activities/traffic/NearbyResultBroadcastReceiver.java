/*
 * Handles two broadcasts for NearbyResultActivity using the list position in the intent.
 * show.detail opens the detail for that position. show.map copies that shop's name, address and
 * coordinates from carShopList into a one-item InsResultBean and starts ECarMapActivity with flag
 * nearby.
 */
package com.telveren.ecar.activities.traffic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telveren.ecar.activities.map.ECarMapActivity;
import com.telveren.ecar.animation.ActivityStarter;
import com.telveren.elive.http.bean.CarShop;
import com.telveren.elive.http.bean.InsResultBean;
import com.telveren.elive.http.bean.NearbyBean;

/**
 * 广播接收器，处理显示详情和显示地图的通知
 *
 */
final class NearbyResultBroadcastReceiver extends BroadcastReceiver {
	final NearbyResultActivity activity;

	private NearbyResultBroadcastReceiver(
			NearbyResultActivity paramNearbyResultActivity) {
		this.activity = paramNearbyResultActivity;
	}

	/**
	 * The byte argument is unused and exists only to expose the private constructor to the
	 * package.
	 */
	NearbyResultBroadcastReceiver(
			NearbyResultActivity paramNearbyResultActivity, byte marker) {
		this(paramNearbyResultActivity);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (action.equals("show.detail")) {

			// A missing position extra defaults to 0, the first shop.
			int position = intent.getIntExtra("position", 0);

			NearbyResultActivity.showDetail(activity, position);
		} else if (action.equals("show.map")) {
			int position = intent.getIntExtra("position", 0);
			Intent intent1 = new Intent(activity, ECarMapActivity.class);
			intent1.putExtra("flag", "nearby");

			InsResultBean resultBean = new InsResultBean();

			NearbyBean bean = new NearbyBean();

			bean.setAddress(((CarShop) activity.carShopList.get(position)).getAddress());
			bean.setName(((CarShop) activity.carShopList.get(position))
					.getCar_shop_name());
			// Latitude is stored as local_x and longitude as local_y.
			bean.setLocal_x(((CarShop) activity.carShopList.get(position))
					.getLatitude());
			bean.setLocal_y(((CarShop) activity.carShopList.get(position))
					.getLongitude());
			resultBean.add(bean);
			intent1.putExtra("resultBean", resultBean);

			ActivityStarter.start(activity, intent1);
		}
	}
}
