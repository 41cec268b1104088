/*
 * Holds two selection indices and a service city name, starting at 0, 0 and a fixed default city,
 * with only plain getters and setters and no parsing or request methods.
 */
package com.telveren.elive.http.bean;

import java.io.Serializable;

public class NearbySelectedCity implements Serializable {
	private int firstSelected = 0;
	private int secondSelected = 0;
	private String serviceCity = "福州";
	
	public int getFirstSelected() {
		return firstSelected;
	}
	public int getSecondSelected() {
		return secondSelected;
	}
	public String getServiceCity() {
		return serviceCity;
	}
	public void setFirstSelected(int firstSelected) {
		this.firstSelected = firstSelected;
	}
	public void setSecondSelected(int secondSelected) {
		this.secondSelected = secondSelected;
	}
	public void setServiceCity(String serviceCity) {
		this.serviceCity = serviceCity;
	}
}
