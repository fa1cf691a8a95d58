/*
 * Initializes push, image loading, the QR library and one shared Volley request queue when the
 * process starts. It keeps itself in a static field so other code can reach it through
 * getInstance. getInstance and getHttpQueues return null until onCreate has run.
 */
package com.fenrorel.huameigjj;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

public class MyApplication extends Application {
	private static final String TAG = "JPush";
	public static ImageLoader imageLoader;
	private static MyApplication myapp;
	// 全局HTTPQUEST
	public static RequestQueue queues;

	@Override
	public void onCreate() {
		Log.d(TAG, "[ExampleApplication] onCreate");
		myapp = this;
		super.onCreate();
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);

		// Keeps at most the five latest push notifications in the tray.
		JPushInterface.setLatestNotificationNumber(this, 5);

		// 初始化图片加载
		ImageLoaderConfiguration config = ImageLoaderConfiguration
				.createDefault(this);
		ZXingLibrary.initDisplayOpinion(this);
		// The global loader must be configured here before setImageLoader calls displayImage on
		// it.
		ImageLoader.getInstance().init(config);
		queues = Volley.newRequestQueue(this);
	}

	public static MyApplication getInstance() {
		return myapp;
	}

	public void setImageLoader(String path, ImageView im,
			int defaultResourceID, int errorResourceID) {

		// defaultResourceID is shown both while loading and when path is empty, and
		// errorResourceID when loading fails. RGB_565 stores 2 bytes per pixel instead of the 4
		// used by ARGB_8888, which halves bitmap memory.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultResourceID)
				.showImageForEmptyUri(defaultResourceID)
				.showImageOnFail(errorResourceID).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoader.getInstance().displayImage(path, im, options);
	}

	public static RequestQueue getHttpQueues() {
		return queues;
	}
}
