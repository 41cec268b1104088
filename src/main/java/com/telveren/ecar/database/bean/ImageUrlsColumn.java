/*
 * Column names for image URL rows, plus a builder that ties one ImageUrls entry to a record id.
 */
package com.telveren.ecar.database.bean;

import android.content.ContentValues;

import com.telveren.elive.http.bean.ImageUrls;

import java.io.Serializable;

public class ImageUrlsColumn implements Serializable {

	private static final long	serialVersionUID	= 1L;

	public static String		URL					= "url";

	public static String		RECORD_ID			= "record_id";

	public static String[] getColumnArray() {

		return new String[] { URL, RECORD_ID };
	}

	/**
	 * The record id is stored under "record_id", the same text RecordDataColumn uses, so each URL
	 * row matches one record.
	 */
	public static ContentValues getValues(String recordId, ImageUrls imageUrl) {

		ContentValues values = new ContentValues();
		values.put(URL, imageUrl.getImage_url());
		values.put(RECORD_ID, recordId);
		return values;
	}

}
