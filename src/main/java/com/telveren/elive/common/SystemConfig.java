/*
 * Serializable system settings with one flag, automatic software update, which starts false.
 */
package com.telveren.elive.common;

import java.io.Serializable;

/**
 * 系统设置
 */

public class SystemConfig implements Serializable {

	private static final long serialVersionUID = 898748056800911996L;
	/** 是否自动更新软件 */
	private boolean isAutoUpdateSoftware = false;

	public boolean isAutoUpdateSoftware() {
		return isAutoUpdateSoftware;
	}

	public void setAutoUpdateSoftware(boolean isAutoUpdateSoftware) {
		this.isAutoUpdateSoftware = isAutoUpdateSoftware;
	}

}
