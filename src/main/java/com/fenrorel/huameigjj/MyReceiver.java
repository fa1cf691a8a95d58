/*
 * Handles JPush broadcasts and logs each one. When a notification arrives while this app's
 * activity is on top, it shows a system dialog; when the user taps a notification or the dialog's
 * view button, it opens a web view. Both paths read type and url from the extras JSON. Links that
 * point at HOST_URL1's host get stored login data (bindId, zjhm, xingming, password) from
 * PreferencesUtils added before WebviewActivity opens, while other links go to Webview1Activity
 * unchanged. The link-building steps appear both in onReceive and in systemDialog, so a change to
 * one must be mirrored in the other.
 */
package com.fenrorel.huameigjj;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.fenrorel.huameigjj.activity.Webview1Activity;
import com.fenrorel.huameigjj.activity.WebviewActivity;
import com.fenrorel.huameigjj.param.ParamJson;
import com.fenrorel.huameigjj.utils.LogUtil;
import com.fenrorel.huameigjj.utils.PreferencesUtils;
import com.fenrorel.huameigjj.utils.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction()
				+ ", extras: " + printBundle(bundle));

		// Registration and custom-message actions are matched only so they are not logged as
		// unhandled; nothing else is done for them.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			int notificationId = bundle
					.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);

			String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
			String content = bundle.getString(JPushInterface.EXTRA_ALERT);
			// The dialog is shown only when extras are present and this app owns the top activity;
			// otherwise the log line above is the only result.
			if (!TextUtils.isEmpty(extras)) {
				if (isApplicationInForeground(context)) {
					systemDialog(notificationId, context, extras, content);
				}
			}

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

			String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
			if (!TextUtils.isEmpty(extras)) {
				ParamJson json = new ParamJson(extras);
				String url = json.getString("url");
				String type = json.getString("type");
				// An empty type or type 1 means the tap opens nothing; every other type treats url
				// as a link to open.
				if (TextUtils.isEmpty(type)) {

				} else if (type.equals("1")) {
				} else {
					if (isHostUrl(url)) {
						String menutitle = "";
						if (url.contains("menutitle")) {
							// The title is the text between menutitle= and the next & or the end
							// of the string, then URL-decoded. For
							// ...?menutitle=My%20Page&islogin=1 the substring is My%20Page and the
							// title becomes My Page.
							int index = url.indexOf("menutitle=");
							int end = url.indexOf("&", index);
							String t = url.substring(
									index + "menutitle=".length(),
									end < 0 ? url.length() : end);
							menutitle = URLDecoder.decode(t);
						}
						boolean is_logined = PreferencesUtils.getSharePreBoolean(
								context, Constants.IS_LOGIN);
						// Links marked islogin require a login. Without one, a dialog asks the
						// user to sign in and nothing opens; with one, bindId is appended, and
						// zjhm is appended unless already present.
						if (url.contains("islogin")) {
							if (!is_logined) {
								AlertDialog dialog = new AlertDialog.Builder(
										context).setTitle("提示")
										.setMessage("您还没有登录，请登录")
										.setPositiveButton("确定", null).create();
								// A receiver has no activity window, so the dialog needs the
								// system alert window type to be shown from this context at all.
								dialog.getWindow().setType(
										WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
								dialog.show();
								return;
							}

							// Parameters are appended with &, so these links are expected to
							// already contain a query string.
							url += "&bindId="
									+ PreferencesUtils.getBindId(context);

							if (!url.contains("&zjhm=")) {
								url += "&zjhm="
										+ PreferencesUtils.getSharePreStr(
												context, Constants.LOGINID);
							}

						}

						if (is_logined) {
							// Checking for &zjhm= first keeps this branch and the islogin branch
							// above from adding the parameter twice.
							if (url.contains("iszjhm")) {
								if (!url.contains("&zjhm=")) {
									url += "&zjhm="
											+ PreferencesUtils.getSharePreStr(
													context, Constants.LOGINID);
								}
							}

							if (url.contains("isxingming")) {
								String name = null;
								try {
									// The stored name is URL-encoded in UTF-8 so spaces and
									// non-ASCII characters survive in the query; for example, a
									// space becomes +.
									name = URLEncoder.encode(PreferencesUtils
											.getSharePreStr(context,
													Constants.LOGINNAME),
											"UTF-8");
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
								url += "&xingming=" + name;
							}
							
							if (url.contains("ispswd")) {
								url += "&password="
										+ PreferencesUtils.getSharePreStr(
												context, Constants.LOGINPSW);
							}
						}

						Intent i = new Intent(context, WebviewActivity.class);
						// FLAG_ACTIVITY_NEW_TASK is required to start an activity from a
						// non-activity context such as this receiver.
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						i.putExtra("isScan", true);
						i.putExtra("url", url);
						i.putExtra("title", menutitle);
						context.startActivity(i);
					} else {
						Intent i = new Intent(context, Webview1Activity.class);
						// 打开自定义的Activity
						i.putExtra("url", url);
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						i.putExtra("title", "");
						context.startActivity(i);
					}
				}
			}

		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent
				.getAction())) {
			Log.d(TAG,
					"[MyReceiver] 用户收到到RICH PUSH CALLBACK: "
							+ bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else if (JPushInterface.ACTION_CONNECTION_CHANGE
				.equals(intent.getAction())) {
			boolean connected = intent.getBooleanExtra(
					JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w(TAG, "[MyReceiver]" + intent.getAction()
					+ " connected state change to " + connected);
		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	/**
	 * Builds and shows a non-cancelable notification dialog whose buttons depend on the type in
	 * extras. An empty type or type 1 gives a single acknowledge button. Type 2 gives later and
	 * view buttons, and the view button repeats the link-building of the notification-opened path.
	 */
	private void systemDialog(final int notificationId, final Context context,
			final String extras, final String content) {
		try {
			// The work is posted to the main looper so the dialog is built on the UI thread.
			Handler mHandler = new Handler(Looper.getMainLooper());
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					try {
						final ParamJson paramJson = new ParamJson(extras);
						AlertDialog.Builder builder = new AlertDialog.Builder(
								context);
						builder.setTitle("通知").setMessage(content)
								.setCancelable(false);
						String type = paramJson.getString("type");
						if (TextUtils.isEmpty(type)) {
							builder.setPositiveButton("我知道了",
									new OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Each button clears the tray notification with the
											// same ID, so acting on the dialog also removes that
											// notification.
											JPushInterface
													.clearNotificationById(
															context, notificationId);
											dialog.dismiss();
										}
									});
						} else if (type.equals("1")) {
							builder.setPositiveButton("我知道了",
									new OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											JPushInterface
													.clearNotificationById(
															context, notificationId);
											dialog.dismiss();
										}
									});
						} else if (type.equals("2")) {
							builder.setNegativeButton("稍后查看",
									new OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											JPushInterface
													.clearNotificationById(
															context, notificationId);
											dialog.dismiss();
										}
									}).setPositiveButton(
									"现在查看",
									new OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											String url = paramJson
													.getString("url");
											JPushInterface
													.clearNotificationById(
															context, notificationId);
											if (isHostUrl(url)) {
												String menutitle = "";
												if (url.contains("menutitle")) {
													// Here the title comes from the parameter map of
													// StringUtil.URLRequest instead of the manual
													// substring used in onReceive.
													Map<String, String> params = StringUtil
															.URLRequest(url);
													menutitle = URLDecoder
															.decode(params
																	.get("menutitle"));
												}

												boolean is_logined = PreferencesUtils
														.getSharePreBoolean(
																context,
																Constants.IS_LOGIN);

												// The same login gate and parameter rules apply as
												// in onReceive; the sign-in prompt is a new system
												// alert dialog.
												if (url.contains("islogin")) {
													if (!is_logined) {
														AlertDialog loginDialog = new AlertDialog.Builder(
																context)
																.setTitle("提示")
																.setMessage(
																		"您还没有登录，请登录")
																.setPositiveButton(
																		"确定",
																		null)
																.create();
														loginDialog.getWindow()
																.setType(
																		WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
														loginDialog.show();
														return;
													}

													url += "&bindId="
															+ PreferencesUtils
																	.getBindId(context);

													if (!url
															.contains("&zjhm=")) {
														url += "&zjhm="
																+ PreferencesUtils
																		.getSharePreStr(
																				context,
																				Constants.LOGINID);
													}

												}

												if (is_logined) {
													if (url.contains("iszjhm")) {
														if (!url.contains("&zjhm=")) {
															url += "&zjhm="
																	+ PreferencesUtils
																			.getSharePreStr(
																					context,
																					Constants.LOGINID);
														}
													}

													if (url.contains("isxingming")) {
														String name = null;
														try {
															name = URLEncoder
																	.encode(PreferencesUtils
																			.getSharePreStr(
																					context,
																					Constants.LOGINNAME),
																			"UTF-8");
														} catch (UnsupportedEncodingException e) {
															e.printStackTrace();
														}
														url += "&xingming="
																+ name;
													}
													
													if(url.contains("ispswd")){
														url += "&password="+PreferencesUtils.getSharePreStr(context, Constants.LOGINPSW);
													}
												}

												Intent i = new Intent(context,
														WebviewActivity.class);
												i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												i.putExtra("isScan", true);
												i.putExtra("url", url);
												i.putExtra("title", menutitle);

												context.startActivity(i);
												dialog.dismiss();
											} else {
												// 打开自定义的Activity
												Intent i = new Intent(context,
														Webview1Activity.class);
												i.putExtra("url", url);
												i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												i.putExtra("title", "");
												context.startActivity(i);
											}
										}
									});
						}

						AlertDialog dialog = builder.create();
						dialog.getWindow().setType(
								WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
						dialog.show();
					} catch (Exception e) {
						LogUtil.i(e.getMessage());
					}
				}
			});
		} catch (Exception e) {
		}
	}

	private static boolean isHostUrl(String url) {
		Uri uri = Uri.parse(url);
		Uri host = Uri.parse(Constants.HOST_URL1);
		return host.getScheme().equalsIgnoreCase(uri.getScheme())
				&& uri.getUserInfo() == null
				&& host.getHost().equalsIgnoreCase(uri.getHost());
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		// Extras are printed by type: the notification ID as an int, the connection state as a
		// boolean, the extras JSON as one line per key, and everything else as a string.
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
				// Empty extras are logged and skipped rather than parsed.
				if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
					Log.i(TAG, "This message has no Extra data");
					continue;
				}

				try {
					JSONObject json = new JSONObject(
							bundle.getString(JPushInterface.EXTRA_EXTRA));
					Iterator<String> it = json.keys();

					while (it.hasNext()) {
						String myKey = it.next();
						sb.append("\nkey:" + key + ", value: [" + myKey + " - "
								+ json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					// Malformed extras are only logged; the keys already appended still go into
					// the result.
					Log.e(TAG, "Get message extra JSON error!");
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	// 当前最上层的Activity属于本应用时返回true
	public static boolean isApplicationInForeground(
			final Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the single top running task is fetched. The app counts as in the foreground when
		// that task's top activity belongs to this package, and an empty list counts as
		// background.
		List<RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (topActivity.getPackageName().equals(context.getPackageName())) {
				return true;
			}
		}

		return false;
	}
}
