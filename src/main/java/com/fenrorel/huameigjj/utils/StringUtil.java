/*
 * Splits a URL's query into a name-to-value map without decoding anything.
 */
package com.fenrorel.huameigjj.utils;

import java.util.HashMap;
import java.util.Map;

public class StringUtil {
	// url 中的参数，名 → 值（未解码）
	public static Map<String, String> URLRequest(String url) {
		Map<String, String> params = new HashMap<String, String>();
		int start = url.indexOf('?');
		if (start < 0) {
			return params;
		}
		for (String pair : url.substring(start + 1).split("&")) {
			int eq = pair.indexOf('=');
			// eq > 0 drops pairs with no '=' or an empty name, so "a?x=1&y&=2" gives {x=1}; a
			// repeated name keeps its last value.
			if (eq > 0) {
				params.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		return params;
	}
}
