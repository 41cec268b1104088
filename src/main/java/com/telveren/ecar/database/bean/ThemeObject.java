/*
 * Serializable holder for one theme's id, name, version, icon, URL, page name, size and status.
 * ThemeColumn.getValues reads all eight getters to build a row.
 */
package com.telveren.ecar.database.bean;

import java.io.Serializable;

public class ThemeObject implements Serializable {

	private static final long	serialVersionUID	= 1L;

	public static long getSerialversionuid() {

		return serialVersionUID;
	}

	/**
	 * themeID and themeStatus are ints that default to 0. The six String fields start as "", so
	 * their getters return null only if a setter stores null.
	 */
	private int		themeID;

	private String	themeName		= "";

	private String	themeVersion	= "";

	private String	themeIcon		= "";

	private String	themeURL		= "";

	private String	themePageName	= "";

	/**
	 * themeSize is kept as a String rather than a number and goes into theme_size as text.
	 */
	private String	themeSize		= "";

	private int		themeStatus;

	public int getThemeID() {

		return themeID;
	}

	public String getThemeIcon() {

		return themeIcon;
	}

	public String getThemeName() {

		return themeName;
	}

	public String getThemePageName() {

		return themePageName;
	}

	public String getThemeSize() {

		return themeSize;
	}

	public int getThemeStatus() {

		return themeStatus;
	}

	public String getThemeURL() {

		return themeURL;
	}

	public String getThemeVersion() {

		return themeVersion;
	}

	public void setThemeID(int themeID) {

		this.themeID = themeID;
	}

	public void setThemeIcon(String themeIcon) {

		this.themeIcon = themeIcon;
	}

	public void setThemeName(String themeName) {

		this.themeName = themeName;
	}

	public void setThemePageName(String themePageName) {

		this.themePageName = themePageName;
	}

	public void setThemeSize(String themeSize) {

		this.themeSize = themeSize;
	}

	/**
	 * ThemeColumn.getValues(int) can also write a status on its own, without a ThemeObject.
	 */
	public void setThemeStatus(int themeStatus) {

		this.themeStatus = themeStatus;
	}

	public void setThemeURL(String themeURL) {

		this.themeURL = themeURL;
	}

	public void setThemeVersion(String themeVersion) {

		this.themeVersion = themeVersion;
	}

}
