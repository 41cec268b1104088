/*
 * Plain serializable holder for a shop id and its type text, with no parsing or request encoding
 * of its own; shopId defaults to 0.
 */
package com.telveren.elive.http.bean;

import java.io.Serializable;

public class CarShopType implements Serializable {

	private static final long serialVersionUID = 1L;

	private int shopId;
	private String shopType;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public int getShopId() {
		return shopId;
	}

	public String getShopType() {
		return shopType;
	}

	public void setShopId(int shopId) {
		this.shopId = shopId;
	}

	public void setShopType(String shopType) {
		this.shopType = shopType;
	}

}
