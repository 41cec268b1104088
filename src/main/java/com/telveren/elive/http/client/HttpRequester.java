/*
 * Wraps an Apache DefaultHttpClient to send GET, form POST and raw-body POST requests and return
 * the response entity or text. Every request goes through executeWithHeaders, which sets
 * Content-Type and Referer, adds caller headers and retries through executeChecked. It then
 * records the Set-Cookie value and the request URL for the next Referer. executeChecked turns
 * transport failures and any status other than 200 into HttpException. Timeouts, cache headers and
 * proxy settings reach the client only when applyParams is called, so methods such as
 * enableConnectTimeout must be followed by it.
 */
package com.telveren.elive.http.client;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

import cn.melvono.http.HttpConnection;
import cn.melvono.http.result.HttpResult;

import com.telveren.elive.http.BaseHttpException;

public final class HttpRequester {
	
    /**
     * Either created here or taken from a shared HttpConnection; applyParams writes into this
     * client's parameters, so with a shared connection the settings affect that client too.
     */
    private DefaultHttpClient httpClient = null;
    private boolean refererEnabled = true;
    /**
     * URLs of completed requests in order; only the last is used as the Referer header, and the
     * list grows by one per completed request while refererEnabled is true.
     */
    private List referers;
    
    /** Cookie */
    private String cookie;
    
    /** 编码设置 */
    private String charset = "ISO-8859-1";
    
    /** 头信息 */
    private String expires = "0";
    private String cacheControl = "no-cache";
    private String pragma = "no-cache";
    
    /** 以下配置为-1表示使用系统默认值 */
    /** 设置连接超时时间 */
    private int connectTimeout = -1;
    /** 设置读取超时时间 */
    private int soTimeout = -1;
    /** 设置缓存大小 */
    private int socketBufferSize = -1;
    
    /** 是否设置代理 */
    private boolean proxyEnabled = false;
    /**
     * Proxy fields are used only when proxyEnabled is true, and only inside applyParams.
     */
    private String proxyScheme = "http";
    private String proxyHost;
    private int proxyPort;
    private String proxyUsername;
    private String proxyPassword;
    
    /** 重试次数 */
    private int retryCount = 0;
    
    /**
     * 创建一个请求器
     */
    public HttpRequester() {
        // A fresh parameter set means no timeouts, proxy or default headers until applyParams
        // fills them in.
        httpClient = new DefaultHttpClient(new BasicHttpParams());
        referers = new ArrayList();
    }

    /**
     * 创建使用共享连接的请求器：沿用其客户端（cookie）与编码
     */
    public HttpRequester(HttpConnection connection) {
        // The cast requires the connection's client to be a DefaultHttpClient, otherwise
        // construction fails with ClassCastException; the connection's encoding replaces the
        // ISO-8859-1 default.
        httpClient = (DefaultHttpClient) connection.getHttpClient();
        charset = connection.getEncoding();
        referers = new ArrayList();
    }

    /**
     * 以 POST 方式发送请求文本，返回响应文本
     */
    public final HttpResult request(String url, String body) {
        try {
            // The raw body is encoded with the current charset, and because no headers are passed
            // it is sent labelled application/x-www-form-urlencoded.
            HttpPost req = new HttpPost(url);
            req.setEntity(new StringEntity(body, charset));
            return new HttpResult(entityToString(executeWithHeaders(req, null)));
        } catch (Exception e) {
            // Any failure, including a non-200 status or a read error, surfaces as
            // BaseHttpException carrying only the message, so the original exception is not
            // attached.
            throw new BaseHttpException(e.getMessage());
        }
    }
    
    /**
     * 设置请求头并执行请求，失败时按重试次数重试
     */
    private HttpEntity executeWithHeaders(HttpUriRequest req, Map headers) throws HttpException {
        // Set before the caller's headers, so a Content-Type in headers replaces it, since
        // setHeader overwrites a header of the same name.
        req.setHeader("Content-Type", "application/x-www-form-urlencoded");
        if (refererEnabled && referers.size() > 0) {
            req.setHeader("Referer", (String) referers.get(referers.size() - 1));
        }
        
        if( headers != null ) {
            for (String key : (Set<String>) headers.keySet()) {
               req.setHeader(key, (String) headers.get(key) );
            }
        }
        
        HttpResponse response = null;
        // Runs retryCount + 1 attempts: with retryCount 0 a single attempt; with 2, attempts at i
        // = 0, 1 and 2, where only the third failure's HttpException is rethrown and earlier ones
        // are discarded.
        for (int i = 0; i < retryCount + 1; i++) {
            try {
                response = executeChecked(req);
                break;
            }
            catch (HttpException ex) {
                if (i == retryCount) {
                    throw ex;
                }
            }
        }
        HttpEntity entity = response.getEntity();
        
        // 缓存返回的cookie
        Header cookie_header = response.getFirstHeader("Set-Cookie");
        // Only the first Set-Cookie header is kept, and a response without one leaves the earlier
        // cookie in place.
        if( cookie_header != null ) {
            this.cookie = cookie_header.getValue();
        }

        // The URL is recorded only after a successful attempt, so a failed request never becomes
        // the next Referer.
        if (refererEnabled) {
            referers.add(req.getURI().toString());
        }
        
        return entity;
    }
    
    /**
     * 执行请求，状态码不是200时抛出异常
     */
    private HttpResponse executeChecked(HttpUriRequest req) throws HttpException {
        HttpResponse response;
        // Exceptions from execute, such as connection or timeout errors, are wrapped so the retry
        // loop handles a single exception type.
        try {
            response = httpClient.execute(req);
        } 
        catch (Exception ex) {
            throw new HttpException("HTTP请求失败", ex);
        }
        
        int statusCode = response.getStatusLine().getStatusCode();
        // Only exactly 200 counts as success; any other code, such as 204 or 404, fails.
        if (statusCode == HttpStatus.SC_OK) {
            return response;
        }
        
        // The body of a rejected response is consumed so the connection is released before
        // throwing; a failure while doing so is printed and does not change the outcome.
        try {
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                entity.consumeContent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } 
        
        throw new HttpException("HTTP请求失败，错误代码：" + statusCode);
    }
    
    /**
     * 把请求返回的实例转换为字符串
     * @param entity - 请求返回的实例
     */
    public final String entityToString(HttpEntity entity) throws IOException {
        // Decodes with the requester's charset, which EntityUtils uses when the entity declares no
        // charset of its own.
        return EntityUtils.toString(entity, charset);
    }
    
    /**
     * 通过GET类型访问获取数据
     */
    public final HttpEntity get(String url) throws HttpException {
        // GET sends no extra headers but still carries the form Content-Type and the Referer.
        return executeWithHeaders(new HttpGet(url), null);
    }
    
    /**
     * 通过POST类型请求获取数据
     */
    public final HttpEntity post(String url, Map params, Map headers) throws HttpException, IOException {
        // Local copy of the field; the form parameters are URL-encoded with it.
        String charset = getCharset();
        
        // 构造HttpPost的实例
        HttpPost req = new HttpPost(url);
        List<BasicNameValuePair> param_list = new ArrayList<BasicNameValuePair>();
        if( params != null ) {
            // Every key and value must be a String, or the casts throw ClassCastException; a null
            // params map sends an empty form.
            String[] keys = (String[])params.keySet().toArray(new String[]{});
            for (String key : keys) {
                param_list.add(new BasicNameValuePair(key, (String)params.get(key)));
            }
        }
        HttpEntity entity = new UrlEncodedFormEntity(param_list, charset);
        req.setEntity(entity);

        return executeWithHeaders(req, headers);
    }
    
    /**
     * 把设置的配置应用到HttpClient实例中
     */
    public final void applyParams() {
        // Writes into the client's existing parameter object, so earlier settings that are not
        // overwritten here remain.
        HttpParams params = httpClient.getParams();
        // 配置HTTP
        List<Header> defaultHeaders = new ArrayList<Header>();
        defaultHeaders.add(new BasicHeader("Expires", expires));
        defaultHeaders.add(new BasicHeader("Cache-Control", cacheControl));
        defaultHeaders.add(new BasicHeader("Pragma", pragma));
        params.setParameter(ClientPNames.DEFAULT_HEADERS, defaultHeaders);
        
        // The -1 defaults, and also 0, fail these checks and leave the client's own values in
        // place.
        if (connectTimeout > 0) {
            HttpConnectionParams.setConnectionTimeout(params, connectTimeout);
        }
        if (soTimeout > 0) {
            HttpConnectionParams.setSoTimeout(params, soTimeout);
        }
        if (socketBufferSize > 0) {
            HttpConnectionParams.setSocketBufferSize(params, socketBufferSize);
        }
        
        if (proxyEnabled) {
            params.setParameter(ConnRoutePNames.DEFAULT_PROXY,
                                new HttpHost(proxyHost, proxyPort, proxyScheme));
            // Credentials are registered only when a username is set, scoped to the proxy host and
            // port.
            if (proxyUsername != null) {
                httpClient.getCredentialsProvider().setCredentials(
                    new AuthScope(proxyHost, proxyPort),
                    new UsernamePasswordCredentials(proxyUsername, proxyPassword));
            }
        }
    }

    /**
     * 获取当前的编码
     */
    public final String getCharset() {
        return charset;
    }

    public final void setCharset(String charset) {
        this.charset = charset;
    }
    /**
     * 设置连接超时为10秒
     */
    public final void enableConnectTimeout() {
        // 10 * 1000 ms = 10,000 ms; it is only stored here and reaches the client on the next
        // applyParams.
        connectTimeout = 1000 * 10;
    }
    
    /**
     * 设置readTimeout为10秒
     */ 
    public final void enableSoTimeout() {
        // Also 10,000 ms, and likewise without effect until applyParams runs.
        soTimeout = 1000 * 10;
    }
}
