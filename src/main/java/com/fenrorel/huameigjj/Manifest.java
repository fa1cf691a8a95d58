/*
 * Exposes the package's JPush message permission name as a string constant.
 */
package com.fenrorel.huameigjj;

public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.fenrorel.huameigjj.permission.JPUSH_MESSAGE";
	}
}
