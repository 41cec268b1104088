package com.telveren.elive.http;

import com.telveren.elive.http.bean.ResponseHeader;
import com.telveren.elive.http.bean.codec.RequestSerializable;
import com.telveren.elive.http.bean.codec.ResponseParsable;
import com.telveren.elive.http.bean.helper.SpReqCommon;

import java.util.List;

import org.json.JSONException;

/**
 * 访问服务器的接口
 */
public interface RequestService {
	/**
	 * 访问服务器
	 * 
	 * @param serviceName
	 *            服务名称
	 * @param requestBean
	 *            请求(request)对象
	 * @param responseBean
	 *            响应(response)对象
	 * @param currentSession
	 *            当前 Session 数据
	 * @return 请求所返回的，包含有响应对象的响应头，没有则装载返回码和返回消息的响应头
	 * @throws JSONException
	 */
	public ResponseHeader requestService(String serviceName,
			RequestSerializable requestBean, ResponseParsable responseBean,
			SpReqCommon currentSession) throws JSONException;
	
	/**
	 * 访问服务器
	 * @param calls
	 *            CallRequest 列表，每项包含服务名称、请求对象与响应对象
	 * @param currentSession
	 *            当前 Session 数据
	 * @return 请求所返回的，包含有响应对象的响应头，没有则装载返回码和返回消息的响应头
	 * @throws JSONException
	 */
	public ResponseHeader requestServiceBatch(
			@SuppressWarnings("rawtypes") List calls,
			SpReqCommon currentSession) throws JSONException;
}
