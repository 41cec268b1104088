/*
 * Builds request bodies as text: appendXml writes <name>value</name> elements and appendJson
 * writes "key":value members. Both add to a caller's StringBuffer and return it, so calls can be
 * chained. Both skip null values and expand arrays. They hand RequestSerializable values to that
 * value's own renderer and pass everything else through formatValue and the matching escape
 * routine.
 */
package com.telveren.elive.http.bean.codec;

import cn.melvono.util.DateFormats;

import java.util.Date;

/**
 * 将通讯类转换成json格式与xml格式的帮助类
 * 
 */
public final class RequestWriter {

	/**
	 * Dates become a 14-character timestamp with the pattern yyyyMMddHHmmss and no separators.
	 * Anything else goes through String.valueOf, so a null array entry in JSON becomes the quoted
	 * text "null".
	 */
	private static String formatValue(Object value) {
		if (value instanceof Date) {
			return DateFormats.formatDate((Date) value, "yyyyMMddHHmmss");
		} else {
			return String.valueOf(value);
		}
	}

	/** Escapes text for use as XML element content. */
	private static String escapeXml(String s) {
		StringBuilder b = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			// Quotes pass through unchanged, so the result fits element text only, not attribute
			// values.
			switch (c) {
			case '&': b.append("&amp;"); break;
			case '<': b.append("&lt;"); break;
			case '>': b.append("&gt;"); break;
			default: b.append(c);
			}
		}
		return b.toString();
	}

	/** Escapes text for use inside a JSON string literal. */
	private static String escapeJson(String s) {
		StringBuilder b = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\') {
				b.append('\\').append(c);
			} else if (c < 0x20) {
				b.append(String.format("\\u%04x", (int) c));
			} else {
				b.append(c);
			}
		}
		return b.toString();
	}

	/**
	 * <pre>
	 * 生成一个格式为 &lt;name&gt;XML&lt;/name&gt;节点的字符串,
	 * 当value=null时，忽略此节点
	 * </pre>
	 */
	public static StringBuffer appendXml(StringBuffer buffer, String name, Object value) {
		if (value != null) {
			// Each entry becomes its own element with the same tag, and nested arrays are
			// flattened the same way. For example, name "id" with {1, null, 2} gives
			// <id>1</id><id>2</id>, and an empty array adds nothing.
			if (value instanceof Object[]) {
				StringBuffer sb = new StringBuffer();
				for (Object v : (Object[]) value) {
					sb.append(appendXml(new StringBuffer(), name, v));
				}
				buffer.append(sb.toString());
			} else {
				String content = null;
				// Serializable values supply finished XML, so their content is inserted without
				// escaping.
				if (value instanceof RequestSerializable) {
					content = ((RequestSerializable) value).toRequestXml();
				} else {
					content = escapeXml(formatValue(value));
				}
				buffer.append("<" + name + ">").append(content).append("</" + name + ">");
			}
		}
		return buffer;
	}

	/** 生成一个格式为 "key":json,json为RequestSerializable的json格式，或者数组和普通类型转换而成的json格式 */
	public static StringBuffer appendJson(StringBuffer buffer, String key, Object value) {
		// A null value leaves buffer untouched. A null key appends the content with no "key":
		// prefix.
		if (value != null) {
			String content = "";
			// Entries are comma-joined inside brackets. Serializable entries are wrapped in braces
			// and all others become quoted strings, so {1, true} gives ["1","true"] and an empty
			// array gives [].
			if (value instanceof Object[]) {
				// 为数组型
				StringBuffer sb = new StringBuffer();
				Object[] os = (Object[]) value;
				for (int i = 0; i < os.length; i++) {
					if (sb.length() > 0)
						sb.append(",");
					Object v = os[i];
					if (v instanceof RequestSerializable) {
						sb.append("{" + ((RequestSerializable) v).toRequestJson() + "}");
					} else {
						sb.append("\"" + escapeJson(formatValue(v)) + "\"");
					}
				}
				content = "[" + sb.toString() + "]";
			} else if (value instanceof RequestSerializable) {
				// toRequestJson must return bare members, because the braces are added here.
				content = "{" + ((RequestSerializable) value).toRequestJson() + "}";
			} else {
				content = "\"" + escapeJson(formatValue(value)) + "\"";
			}
			// A comma is added whenever buffer is not empty, so buffer must hold only earlier members. For
			// example, key "a" with {"x", bean} appends "a":["x",{...}].
			buffer.append(buffer.length() > 0 ? "," : "").append(key == null ? (content) : ("\"" + key + "\":") + content);
		}
		return buffer;
	}

}
