/*
 * Turns the stored session and login state into a query string of six key=value pairs, putting
 * empty strings where a value is missing.
 */
package com.telveren.elive.common;

import android.content.Context;

import cn.melvono.property.PropertyAccessor;

import com.telveren.ecar.account.bean.S_LoginResponse;
import com.telveren.elive.http.bean.UInfo;

public final class SessionParams {
	/**
	 * 构造 QueryString 格式的Session信息
	 * 
	 * @param context Context
	 * @return a={a_val}&b={b_val}&c={c_val}
	 */
	public static String buildQueryParams(Context context) {
		SessionBean session = SessionStore.getSession(context);
		StringBuffer buff = new StringBuffer();
		S_LoginResponse login = null;
		// When no visitor login is stored, a blank login carrying a new UInfo is used, so the user
		// info lookups below never meet a null UInfo.
		if(session.getVisitor()!=null){
			login = session.getVisitor();
		}
		else if(session.getVisitor()!=null){
			login = session.getVisitor();
		}
		else {
			login = new S_LoginResponse();
			login.setU_info(new UInfo());
		}
		buff.append("u_id=").append(longToString(login.getU_info().getU_id()));
		buff.append("&p_id=").append(longToString(login.getU_info().getP_id()));
		// getSession never returns null, but the bean's reqCommon must be set; a null f_code or
		// s_ver becomes empty.
		buff.append("&f_code=").append(stringOrEmpty(session.getReqCommon().getF_code()));
		buff.append("&s_ver=").append(stringOrEmpty(session.getReqCommon().getS_ver()));
		buff.append("&s_id=").append(PropertyAccessor.getPropertyWithDefault("software_id", ""));
		buff.append("&app_id=").append(stringOrEmpty(null));
		return buff.toString();
	}
	
	private static String longToString(Long n) {
		return (n == null) ? "" : n.toString();
	}
	
	private static String stringOrEmpty(String s) {
		return (s == null) ? "" : s;
	}
}
