/*
 * Shares one host string and one service string across the process through static fields; each
 * setter replaces the value for every caller.
 */
package com.telveren.elive.http.bean;

import java.io.Serializable;

public class ServiceBean implements Serializable{
	
	private static final long serialVersionUID = 1L;
	/**
	 * Because these fields are static, they are not written when an instance is serialized.
	 */
	private static String host;
	private static String service;
	
	public static String getHost() {
		return host;
	}
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	public static String getService() {
		return service;
	}
	
	public static void setHost(String host) {
		ServiceBean.host = host;
	}
	
	public static void setService(String service) {
		ServiceBean.service = service;
	}
	
}
