/*
 * Reads the signed-in user's stored values from one private SharedPreferences file named
 * PREFERENCE_NAME, where a missing key gives false or "". Tests write that file directly with the
 * keys from Constants.
 */
package com.fenrorel.huameigjj.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrorel.huameigjj.Constants;

// 登录用户信息的本地存储
public class PreferencesUtils {
	public static final String PREFERENCE_NAME = "huameigjj";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCE_NAME,
				Context.MODE_PRIVATE);
	}

	public static boolean getSharePreBoolean(Context context, String key) {
		return getPreferences(context).getBoolean(key, false);
	}

	public static String getSharePreStr(Context context, String key) {
		return getPreferences(context).getString(key, "");
	}

	public static String getBindId(Context context) {
		// The bind id saved under Constants.BINDID, or "" before one is saved.
		return getSharePreStr(context, Constants.BINDID);
	}
}
