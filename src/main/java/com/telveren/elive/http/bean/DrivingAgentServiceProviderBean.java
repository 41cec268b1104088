package com.telveren.elive.http.bean;

/**
 * 代驾服务商: the same fields as a violation agent (id, name, mobile, description, other info rows).
 */
public class DrivingAgentServiceProviderBean extends IllegalAgentServiceProviderBean {

	private static final long serialVersionUID = 1L;
}
