/*
 * Fills a Phone bean with what DeviceInfo reports for model, device serial, SIM subscriber id,
 * screen width and height, brand, network type, and OS name and version. p_id is always the fixed
 * string "1". The Context is passed only to the lookups that need it.
 */
package com.telveren.elive.http.bean.helper;

import android.content.Context;

import com.telveren.elive.common.DeviceInfo;
import com.telveren.elive.http.bean.Phone;

/**
 * 收集手机设备信息
 *
 */
public final class PhoneInfoHelper {
	
	public static Phone buildPhone(Context context){
		Phone phone = new Phone();
		phone.setP_id("1");
		phone.setP_model(DeviceInfo.getDeviceModel());
		phone.setP_serial(DeviceInfo.getDeviceImei(context));
		phone.setP_imsi(DeviceInfo.getSimSubscriberId(context));
		Long width = Long.valueOf(DeviceInfo.getScreenWidth(context));
		phone.setP_width(width == null || width.equals("") ? -1 : width);
		Long height = Long.valueOf(DeviceInfo.getScreenHeight(context));
		phone.setP_height(height == null || height.equals("") ? -1 : height);
		phone.setP_brand(DeviceInfo.getDeviceBrand());
		phone.setP_network(DeviceInfo.getNetworkTypeName(context));
		phone.setP_system(DeviceInfo.getOsName());
		phone.setP_sysver(DeviceInfo.getOsVersion());
		return phone;
	}

}
