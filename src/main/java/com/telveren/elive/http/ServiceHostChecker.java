/*
 * Picks the first configured service URL whose host answers a reachability probe, trying url_path,
 * url_path1 and url_path2 in that order. selectServiceUrl returns the full URL and records host
 * and URL in ServiceBean, or returns the test URL unprobed when the test flag is set.
 * findReachableHost ignores the flag and returns only the host.
 */
package com.telveren.elive.http;

import cn.melvono.property.PropertyAccessor;
import cn.melvono.util.PropertiesHelper;

import com.telveren.elive.http.bean.ServiceBean;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ServiceHostChecker {
	/**
	 * Each host is probed up to retryCount times with timeoutMillis each, so one unreachable host
	 * can block for 4 times 3000 ms, about 12 seconds.
	 */
	private static int retryCount = 4;
	private static int timeoutMillis =3000;
	
	public static String selectServiceUrl() {
		PropertiesHelper.getInstance();
		Boolean usetest = PropertiesHelper.getBooleanProperty("url_path_usetest", false);
		
		if(usetest) {
			return PropertyAccessor.getProperty("url_path_test");
		}else {
			
			List<String> serviceUrls = new ArrayList<String>();
			serviceUrls.add(PropertyAccessor.getProperty("url_path"));
			serviceUrls.add(PropertyAccessor.getProperty("url_path1"));
			serviceUrls.add(PropertyAccessor.getProperty("url_path2"));
			
			for (String serviceUrl : serviceUrls) {
				StringBuffer sb = new StringBuffer(); 
				Pattern p = Pattern.compile("(?<=http://).+?(?=/)");
				Matcher m = p.matcher(serviceUrl); 
				while(m.find()) { 
					sb.append(m.group().trim());
				}
				try {
					InetAddress ad = InetAddress.getByName(sb.toString());
					for(int i=0; i<retryCount ; i++) {
						// The first successful probe wins; unknown hosts and I/O errors are
						// printed, and the next URL is tried.
						if(ad.isReachable(timeoutMillis)) {
							ServiceBean.setHost(sb.toString());
							ServiceBean.setService(serviceUrl);
							return serviceUrl;
						}
					}
				} catch (UnknownHostException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
	
	public static String findReachableHost() {
		
		List<String> serviceUrls = new ArrayList<String>();
		serviceUrls.add(PropertyAccessor.getProperty("url_path"));
		serviceUrls.add(PropertyAccessor.getProperty("url_path1"));
		serviceUrls.add(PropertyAccessor.getProperty("url_path2"));
		
		for (String serviceUrl : serviceUrls) {
			StringBuffer sb = new StringBuffer(); 
			Pattern p = Pattern.compile("(?<=http://).+?(?=/)");
			Matcher m = p.matcher(serviceUrl); 
			while(m.find()) { 
				sb.append(m.group().trim());
			}
			try {
				InetAddress ad = InetAddress.getByName(sb.toString());
				for(int i=0; i<retryCount ; i++) {
					if(ad.isReachable(timeoutMillis)) {
						return sb.toString();
					}
				}
			} catch (UnknownHostException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
