/*
 * Beans that render themselves as XML and JSON fragments for RequestWriter to nest.
 */
package com.telveren.elive.http.bean.codec;

public interface RequestSerializable {

	public String toRequestXml();

	public String toRequestJson();

}
