/*
 * Sends JSON service calls to whichever configured host is reachable and parses the reply into
 * caller-supplied response beans. Each public method builds a request header from the session
 * block, attaches one CallInfo per service, serializes the header with RequestWriter, and posts it
 * through doRequest. It then wraps the response beans in ResponseInfo entries so
 * ResponseHeader.fromResponseJson can parse into them. doRequest also copies the connection's
 * cookies to the WebView cookie manager after every call.
 */
package com.telveren.elive.http;

import android.content.Context;

import cn.melvono.http.HttpConnection;
import com.telveren.elive.http.client.HttpRequester;
import cn.melvono.http.result.HttpResult;
import cn.melvono.log.Log;
import cn.melvono.log.LogFactory;
import cn.melvono.property.PropertyAccessor;

import com.telveren.elive.http.bean.CallInfo;
import com.telveren.elive.http.bean.RequestHeader;
import com.telveren.elive.http.bean.ResponseHeader;
import com.telveren.elive.http.bean.ResponseInfo;
import com.telveren.elive.http.bean.codec.RequestSerializable;
import com.telveren.elive.http.bean.codec.RequestWriter;
import com.telveren.elive.http.bean.codec.ResponseParsable;
import com.telveren.elive.http.bean.helper.SpReqCommon;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONException;

/**
 * 访问服务器
 */
public class RequestServiceImpl implements RequestService {
	private HttpConnection httpClient;
	private static Log log = LogFactory.getLog(RequestServiceImpl.class);
	private Context context;
	
	
	public RequestServiceImpl(HttpConnection httpClient, Context context) {
		this.httpClient = httpClient;
		this.context = context;
	}

	/**
	 * 进行 HTTP 访问
	 * @param params HTTP 访问的请求参数
	 */
	private HttpResult doRequest(String params) {
		// Host selection may probe several hosts over the network and returns null when none
		// answers; then no request is sent and both callers throw JSONException.
		String url = ServiceHostChecker.selectServiceUrl();
		if(url ==null) {
			return null;
		}
		String encode = PropertyAccessor.getPropertyWithDefault("encode", "utf-8");
		android.util.Log.i("base","url:"+url);
		android.util.Log.i("base","encode:"+encode);
		HttpRequester active_client = new HttpRequester(httpClient);
        HttpResult htr = active_client.request(url,params);
        // A new CookieHttpClient over the same shared connection copies cookies from this exchange
        // to the WebView store.
        HttpServiceFactory.createCookieClient(context).syncCookies();
        return htr;
	}
	
	/**
	 * 构造候选的 Service 调用信息
	 */
	private static CallInfo buildCallInfo(RequestHeader header, String serviceName, RequestSerializable serviceBean) {
		// The sequence is the header timestamp as a 14-digit yyyyMMddHHmmss string, so the header
		// must be built first, and all calls in one batch share the same seq.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String seq = sdf.format(header.getTime());
		
		CallInfo call = new CallInfo();
		call.setSeq(seq);
		call.setS_name(serviceName);
		call.setMode(2);
		call.setContent(serviceBean);
		return call;
	}
	
	/**
	 * 构造请求总头
	 */
	private static RequestHeader buildRequestHeader(SpReqCommon session) {
		RequestHeader header = new RequestHeader();
		
		Timestamp time = new Timestamp(System.currentTimeMillis());
		
		header.setF_code(session.getF_code());
		header.setP_id(session.getP_id());
		header.setU_id(session.getU_id());
		
		String s_ver = session.getS_ver();
		// A missing session version falls back to the s_ver property, and software_id falls back
		// to a built-in default; session itself must not be null.
		if (session.getS_ver() == null) {
			s_ver = PropertyAccessor.getProperty("s_ver");
		}
		// 应用ID
		String s_id = PropertyAccessor.getPropertyWithDefault("software_id","100016");
		header.setS_ver(s_ver);
		header.setS_id(s_id);
		header.setTime(time);
		return header;
	}
	
	/**
	 * 构造请求内容的 Json 串
	 */
	private static String buildRequestJson(RequestHeader header) {
		StringBuffer requestJson = new StringBuffer();
		
		RequestWriter.appendJson(requestJson, null, header);
		
		StringBuffer serviceNames = new StringBuffer();
		// call_info must already be set, as both public methods do before calling this; the joined
		// service names are only used in the log lines.
		for (int i = 0; i < header.getCall_info().length; i ++) {
			String s_name = header.getCall_info()[i].getS_name();
			if (i > 0) {
				serviceNames.append(",");
			}
			serviceNames.append(s_name);
		}
		log.debug("----------> begin request \"" + serviceNames + "\"");
		log.debug(requestJson.toString());
		log.debug("----------> end request \"" + serviceNames + "\"");
		return requestJson.toString();
	}

	@Override
	public final ResponseHeader requestService(String serviceName, RequestSerializable serviceBean,
			ResponseParsable respBean, SpReqCommon session) throws JSONException {
		//构造请求总头信息
		RequestHeader header = buildRequestHeader(session);
		
		//构造请求内容信息
		header.setCall_info(new CallInfo[] {
			buildCallInfo(header, serviceName, serviceBean)	
		});
		
		//获取请求内容的 Json 串
		String requestJson = buildRequestJson(header);
		
		//访问服务器，获取响应
		HttpResult htr = doRequest(requestJson);
		if (htr == null) {
			throw new JSONException("No service host is reachable");
		}
		
		log.debug("<---------- begin Response");
		log.debug(htr.getResponseText());
		log.debug("<---------- end Response");
		
		// 记录响应内容字符串
        Log log = LogFactory.getLog(RequestServiceImpl.class);
    	// The response text is logged again at info level through a local logger that shadows the
    	// static one.
    	String responseTxt = htr.getResponseText();
        log.info(responseTxt);
        
        //组装 ResponseHeader 用于接收被解析的响应串
        ResponseHeader respHeader = new ResponseHeader();
        // A single ResponseInfo holds respBean, so the parser is given the caller's bean to
        // populate.
        ResponseInfo[] infos = new ResponseInfo[] { new ResponseInfo() };
        infos[0].setContent(respBean);
        respHeader.setResp_info(infos);
        
        //解析响应串
        respHeader.fromResponseJson(htr.getResponseBody());
        
		return respHeader;
	}

	@Override
	public final ResponseHeader requestServiceBatch(
			@SuppressWarnings("rawtypes") List calls, SpReqCommon currentSession)
			throws JSONException {
		// 构造请求总头信息
		RequestHeader header = buildRequestHeader(currentSession);
		
		// 构造请求内容信息
		CallInfo[] callInfos = new CallInfo[calls.size()];
		// Every list element must be a CallRequest, or the cast throws ClassCastException; an
		// empty list still sends a request with no calls.
		for (int i = 0; i < calls.size(); i ++) {
			CallRequest cr = (CallRequest) calls.get(i);
			
			callInfos[i] = buildCallInfo(header, cr.getServiceName(), cr.getRequest());
		}
		header.setCall_info(callInfos);
		
		
		//获取请求内容的 Json 串
		String requestJson = buildRequestJson(header);
		
		//访问服务器，获取响应
		HttpResult htr = doRequest(requestJson);
		if (htr == null) {
			throw new JSONException("No service host is reachable");
		}
		
		//组装 ResponseHeader 用于接收被解析的响应串
        ResponseHeader respHeader = new ResponseHeader();
        // Response infos are built in the same order as the calls, so the i-th CallRequest
        // supplies the i-th response bean.
        ResponseInfo[] infos = new ResponseInfo[calls.size()];
        for (int i = 0; i < calls.size(); i ++) {
           infos[i] = new ResponseInfo();
           infos[i].setContent(((CallRequest) calls.get(i)).getResponse());
        }
        respHeader.setResp_info(infos);
        
        //解析响应串
        respHeader.fromResponseJson(htr.getResponseBody());
		return respHeader;
	}
}
