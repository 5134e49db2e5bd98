/*
 * Helpers that build Pair arrays for the SqlUtil calls and escape text for HTML output.
 */
package com.solviren.utils;

import com.solviren.persistence.utils.Pair;

public class UtilMisc {

	/**
	 * Each toPair overload returns a new array holding one to six pairs in argument order. For
	 * example, toPair("id", 5, "name", "x") gives two pairs with id first.
	 */
	static public Pair[] toPair(String key, Object value){
		return new Pair[]{new Pair(key,value)};
	}

	static public Pair[] toPair(String key, Object value, String key2, Object value2){
		return new Pair[]{new Pair(key,value), new Pair(key2,value2)};
	}
	
	static public Pair[] toPair(String key, Object value, String key2, Object value2, String key3, Object value3){
		return new Pair[]{new Pair(key,value), new Pair(key2,value2), new Pair(key3, value3)};
	}

	static public Pair[] toPair(String key, Object value, String key2, Object value2, String key3, Object value3, String key4, Object value4){
		return new Pair[]{new Pair(key,value), new Pair(key2,value2), new Pair(key3,value3), new Pair(key4,value4)};
	}

	static public Pair[] toPair(String key, Object value, String key2, Object value2, String key3, Object value3, String key4, Object value4, String key5, Object value5){
		return new Pair[]{new Pair(key,value), new Pair(key2,value2), new Pair(key3,value3), new Pair(key4,value4), new Pair(key5,value5)};
	}

	static public Pair[] toPair(String key, Object value, String key2, Object value2, String key3, Object value3, String key4, Object value4, String key5, Object value5, String key6, Object value6){
		return new Pair[]{new Pair(key,value), new Pair(key2,value2), new Pair(key3,value3), new Pair(key4,value4), new Pair(key5,value5), new Pair(key6,value6)};
	}

	/**
	 * The text with the characters that mark up HTML written as entities, for page text and attribute values
	 */
	static public String escapeHtml(String s) {
		// Null passes through as null instead of throwing.
		if (s == null) return null;
		// Sized to the input length. Entities make the result longer, and the buffer grows as
		// needed.
		StringBuffer sb = new StringBuffer(s.length());
		// Each character is examined once, so the ampersands of entities already produced are
		// never escaped again.
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				// Escaping both quote kinds lets the result sit in single- or double-quoted
				// attributes. For example, "a<b & 'c'" becomes "a&lt;b &amp; &#39;c&#39;".
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

}
