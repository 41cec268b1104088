/*
 * Serializable holder for four string fields (f_code, p_id, s_ver, u_id) with plain getters and
 * setters. Every field stays null until its setter is called.
 */
package com.telveren.elive.http.bean.helper;

import java.io.Serializable;

public class SpReqCommon implements Serializable{
	
	/**
	 * Fixed at 1 so that stored or sent instances stay compatible while the field set is
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;
	
	private String f_code;
	private String p_id;
	private String s_ver;
	private String u_id;

	public SpReqCommon() {
		
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getF_code() {
		return f_code;
	}

	public String getP_id() {
		return p_id;
	}

	public String getS_ver() {
		return s_ver;
	}

	public String getU_id() {
		return u_id;
	}

	public void setF_code(String code) {
		f_code = code;
	}

	public void setP_id(String id) {
		p_id = id;
	}

	public void setS_ver(String ver) {
		s_ver = ver;
	}

	public void setU_id(String id) {
		u_id = id;
	}
	
	
}
