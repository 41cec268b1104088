/*
 * Holds a raw List, started empty by the constructor, that a caller can read, fill or replace;
 * setPngList accepts any list, including null.
 */
package com.telveren.elive.http.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CarPng implements Serializable {
	private static final long serialVersionUID = 1L;
	private List pngList;
	
	public CarPng(){
		pngList = new ArrayList();		
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public List getPngList() {
		return pngList;
	}

	public void setPngList(List pngList) {
		this.pngList = pngList;
	}
	

}
