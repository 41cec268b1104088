/*
 * Checks a server response header. It returns normally only when the header's result is 0;
 * otherwise it throws BaseHttpException with a message.
 */
package com.telveren.elive.common;

import android.util.Log;

import com.telveren.elive.http.BaseHttpException;
import com.telveren.elive.http.bean.ResponseHeader;

/**
 * 解析响应对象
 */

public final class ResponseChecker {
	/** 校验响应头 */
	public static void checkResponseHeader(ResponseHeader responseHeader) {
		// 网络连接失败方式
		String errorMsg = "网络连接失败！";
		// A missing header or result is treated as a network failure and keeps the default
		// message.
		if (null == responseHeader || null == responseHeader.getResult()) {
			throw new BaseHttpException(errorMsg);
		}

		if (0 != responseHeader.getResult()) {

			errorMsg = null;

			if (0 != responseHeader.getResult()) {

				// The message comes from the first resp_info entry when there is one; otherwise it
				// is the header's own message, which may be null.
				if (null == responseHeader.getResp_info()
						|| 0 == responseHeader.getResp_info().length) {
					Log.e("base", "返回Resp_info数据节点为空");

					errorMsg = responseHeader.getMessage();

				} else {
					errorMsg = responseHeader.getResp_info()[0].getR_mesg();
				}
			}

			throw new BaseHttpException(errorMsg);
		}
	}
}
