/*
 * Holds one service call for a batch request: the service name and request bean that
 * requestServiceBatch serializes, and the response bean it hands to the parser at the same list
 * position.
 */
package com.telveren.elive.http;

import com.telveren.elive.http.bean.codec.RequestSerializable;
import com.telveren.elive.http.bean.codec.ResponseParsable;

/**
 * 请求(request)与响应(response)的包容器
 */
public final class CallRequest {
	private ResponseParsable response;

	private RequestSerializable request;
	
	private String serviceName;

	public final String getServiceName() {
		return serviceName;
	}

	public final void setRequest(RequestSerializable request) {
		this.request = request;
	}

	public final void setResponse(ResponseParsable response) {
		this.response = response;
	}

	public final void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public final RequestSerializable getRequest() {
		return request;
	}

	public final ResponseParsable getResponse() {
		return response;
	}
}
