// Stand-in for the QR-code scanner library, which no registry reachable here serves: only the display
// set-up that this app calls, which records the screen's size and density for the scanner's views.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.util.DisplayMetrics;

public class ZXingLibrary {
	static int screenWidth;
	static int screenHeight;
	static float density;

	public static void initDisplayOpinion(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		density = dm.density;
	}
}
