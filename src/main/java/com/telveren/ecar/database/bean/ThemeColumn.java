/*
 * Names the eight columns for a ThemeObject and builds ContentValues either for a whole theme or
 * for its status alone.
 */
package com.telveren.ecar.database.bean;

import android.content.ContentValues;

import java.io.Serializable;

public class ThemeColumn implements Serializable {

	private static final long	serialVersionUID	= 1L;

	public static String		THEME_ID			= "theme_id";

	public static String		THEME_NAME			= "theme_name";

	public static String		THEME_VERSION		= "theme_version";

	public static String		THEME_ICON			= "theme_icon";

	public static String		THEME_URL			= "theme_url";

	public static String		THEME_PAGE_NAME		= "theme_page_name";

	public static String		THEME_SIZE			= "theme_size";

	public static String		THEME_STATUS		= "theme_status";

	public static String[] getColumnArray() {

		return new String[] { THEME_ID, THEME_NAME, THEME_VERSION, THEME_ICON, THEME_URL, THEME_PAGE_NAME, THEME_SIZE, THEME_STATUS };
	}

	/**
	 * Returns a one-element array holding only the page name column, separate from the full list
	 * in getColumnArray.
	 */
	public static String[] getColumnMarkArray() {

		return new String[] { THEME_PAGE_NAME };
	}

	public static long getSerialversionuid() {

		return serialVersionUID;
	}

	/**
	 * Fills all eight columns. THEME_ID and THEME_STATUS go in as integers and the others as
	 * strings.
	 */
	public static ContentValues getValues(ThemeObject themeObject) {

		ContentValues values = new ContentValues();
		values.put(THEME_ID, themeObject.getThemeID());
		values.put(THEME_NAME, themeObject.getThemeName());
		values.put(THEME_VERSION, themeObject.getThemeVersion());
		values.put(THEME_URL, themeObject.getThemeURL());
		values.put(THEME_ICON, themeObject.getThemeIcon());
		values.put(THEME_PAGE_NAME, themeObject.getThemePageName());
		values.put(THEME_SIZE, themeObject.getThemeSize());
		values.put(THEME_STATUS, themeObject.getThemeStatus());
		return values;
	}

	/**
	 * Holds only theme_status, so an update that uses it changes that one column and leaves the
	 * rest of the row as it is.
	 */
	public static ContentValues getValues(int themeStatus) {

		ContentValues values = new ContentValues();
		values.put(THEME_STATUS, themeStatus);
		return values;
	}

}
