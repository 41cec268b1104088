/*
 * Keeps one static array of twenty drawable resource ids that is shared by all callers and read or
 * replaced through static methods.
 */
package com.telveren.elive.http.bean;

import com.telveren.ecar.zhejiang2hangzhou.R;

import java.io.Serializable;

public class CarPngList implements Serializable{
	
	private static final long serialVersionUID = 1L;
	/**
	 * Because it is static, it is not part of any serialized instance; getPncList returns this
	 * array itself, so writing into it changes it for every caller.
	 */
	private static int[] pncList = { R.drawable.car_image1,
			R.drawable.car_image2, R.drawable.car_image3,
			R.drawable.car_image4, R.drawable.car_image5,
			R.drawable.car_image6, R.drawable.car_image7,
			R.drawable.car_image8, R.drawable.car_image9,
			R.drawable.car_image10, R.drawable.car_image11,
			R.drawable.car_image12, R.drawable.car_image13,
			R.drawable.car_image14, R.drawable.car_image15,
			R.drawable.car_image16, R.drawable.car_image17,
			R.drawable.car_image18, R.drawable.car_image19,
			R.drawable.car_image20 };

	

	public static int[] getPncList() {
		return pncList;
	}

	public static void setPncList(int[] pncList) {
		CarPngList.pncList = pncList;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
	

}
