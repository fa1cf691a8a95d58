/*
 * Logs info messages under one shared tag; a null msg logs as "null".
 */
package com.fenrorel.huameigjj.utils;

import android.util.Log;

public class LogUtil {
	private static final String TAG = "huameigjj";

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}
}
