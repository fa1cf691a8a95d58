/*
 * Parses push extras text as a JSON object so values can be read by key.
 */
package com.fenrorel.huameigjj.param;

import org.json.JSONException;
import org.json.JSONObject;

// 推送附带的 JSON 参数
public class ParamJson {
	private JSONObject json;

	public ParamJson(String text) {
		try {
			json = new JSONObject(text);
		} catch (JSONException e) {
			// Unparseable text gives an empty object, so every key then reads as "".
			json = new JSONObject();
		}
	}

	// 缺少该键时返回 ""
	public String getString(String key) {
		return json.optString(key, "");
	}
}
