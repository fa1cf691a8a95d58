/*
 * Robolectric tests of the app's push receiver, driven by broadcasts shaped like the push SDK's. A
 * tapped notification whose extras have type "2" opens their url. Pages on PAGE's host go to
 * WebviewActivity, with flags in the url (iszjhm, isxingming, ispswd, islogin) turning into
 * appended user values. Other hosts go to Webview1Activity unchanged. A received notification
 * while the app's own package is the top task shows a dialog instead, whose buttons clear the
 * notification and may open the page. Sign-in state, the top task and the posted notification are
 * set up through preferences and shadows before each push.
 */
package com.fenrorel.huameigjj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.fenrorel.huameigjj.activity.Webview1Activity;
import com.fenrorel.huameigjj.activity.WebviewActivity;
import com.fenrorel.huameigjj.utils.PreferencesUtils;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {
	/**
	 * The tests expect the title "公积金" to be taken from this page's menutitle value.
	 */
	static final String PAGE = "http://www.fund-service.example/cmsly/moveApp/x.do?menutitle=%E5%85%AC%E7%A7%AF%E9%87%91";
	/**
	 * What is appended when all three user flags are set: the stored LOGINID, the stored name
	 * URL-encoded, and LOGINPSW, in that order.
	 */
	static final String SIGNED_IN = "&zjhm=110101&xingming=%E5%BC%A0%E4%B8%89&password=pw1";

	Application app;
	NotificationManager notifications;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	// 如推送 SDK 一样向应用发送广播
	void push(String action, String extras) {
		Intent intent = new Intent(action);
		intent.addCategory(app.getPackageName());
		intent.putExtra(JPushInterface.EXTRA_EXTRA, extras);
		// Id 7 matches postNotification, so tests can check that handling the push cancels that
		// notification.
		intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
		intent.putExtra(JPushInterface.EXTRA_ALERT, "新消息");
		app.sendBroadcast(intent);
		// Idling runs onReceive and whatever it posts before the test inspects the results.
		shadowOf(Looper.getMainLooper()).idle();
	}

	void signIn(boolean signedIn) {
		// Writes the same file and keys that PreferencesUtils reads; commit() stores them
		// synchronously, before the push is sent.
		app.getSharedPreferences(PreferencesUtils.PREFERENCE_NAME, Context.MODE_PRIVATE).edit()
				.putBoolean(Constants.IS_LOGIN, signedIn).putString(Constants.LOGINID, "110101")
				.putString(Constants.LOGINNAME, "张三").putString(Constants.LOGINPSW, "pw1")
				.putString(Constants.BINDID, "b9").commit();
	}

	void appOnTop(String packageName) {
		// Makes ActivityManager report one task whose top activity belongs to packageName; the
		// tests show a dialog appears only when that is the app's own package.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(packageName, "Top");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
	}

	void postNotification() {
		// Posts notification 7 so the tests can see it cancelled after a dialog button is clicked.
		notifications.notify(7, new Notification.Builder(app, "push").setContentText("新消息").build());
	}

	Intent nextStarted() {
		// Pops the next recorded startActivity intent, or null when none was started.
		return shadowOf(app).getNextStartedActivity();
	}

	static String json(String type, String url) {
		// Values are inserted unescaped, so they must contain no quotes or backslashes.
		return "{\"type\":\"" + type + "\",\"url\":\"" + url + "\"}";
	}

	@Test
	public void tappedNotificationOpensThePageWithTheUsersValues() {
		signIn(true);
		String url = PAGE + "&iszjhm=1&isxingming=1&ispswd=1";
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, json("2", url));

		Intent opened = nextStarted();
		assertEquals(WebviewActivity.class.getName(), opened.getComponent().getClassName());
		// The flags stay in the url and the user values follow them.
		assertEquals(url + SIGNED_IN, opened.getStringExtra("url"));
		assertEquals("公积金", opened.getStringExtra("title"));
		assertTrue(opened.getBooleanExtra("isScan", false));
		// setup() runs the activity through onCreate and onResume, so the WebView has already been
		// told to load the url.
		WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, opened).setup().get();
		WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(url + SIGNED_IN, shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
		assertEquals("公积金", page.getTitle());
	}

	@Test
	public void pageThatNeedsSignInAlertsOrAddsTheBindId() {
		signIn(false);
		// With islogin=1 and no sign-in, a sign-in alert appears and nothing is started.
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, json("2", PAGE + "&islogin=1"));
		assertEquals("您还没有登录，请登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertNull(nextStarted());

		signIn(true);
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, json("2", PAGE + "&islogin=1"));
		// Once signed in, islogin=1 appends the stored bind id and then zjhm, with no iszjhm flag
		// in the url.
		assertEquals(PAGE + "&islogin=1&bindId=b9&zjhm=110101", nextStarted().getStringExtra("url"));
	}

	@Test
	public void pageOfAnotherHostOpensInWebview1() {
		String url = "https://other.example/a?menutitle=x";
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, json("2", url));
		Intent opened = nextStarted();
		assertEquals(Webview1Activity.class.getName(), opened.getComponent().getClassName());
		assertEquals(url, opened.getStringExtra("url"));
		// Another host keeps the url unchanged and gets an empty title, although the url has a
		// menutitle.
		assertEquals("", opened.getStringExtra("title"));
	}

	@Test
	public void ignoredPushesOpenNothing() {
		// Type "1", a missing type and text that is not JSON all open nothing when tapped.
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, json("1", PAGE));
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"url\":\"" + PAGE + "\"}");
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, "no json");
		// These actions are ignored even with type "2" extras.
		for (String action : new String[] { JPushInterface.ACTION_REGISTRATION_ID,
				JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.ACTION_RICHPUSH_CALLBACK,
				JPushInterface.ACTION_CONNECTION_CHANGE }) {
			push(action, json("2", PAGE));
		}
		// Every ignored push is checked at once: an intent or dialog from any one of them fails
		// one of these two checks.
		assertNull(nextStarted());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void pushOnTopShowsTheNoticeAndViewNowOpensThePage() {
		signIn(true);
		appOnTop(app.getPackageName());
		postNotification();
		// The app is on top, so merely receiving the push, without a tap, shows the notice dialog.
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, json("2", PAGE + "&iszjhm=1"));

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The title is fixed and the message is the push's alert text; type "2" adds a negative
		// button to defer.
		assertEquals("通知", shadowOf(dialog).getTitle());
		assertEquals("新消息", shadowOf(dialog).getMessage());
		assertEquals("稍后查看", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		// The positive button cancels notification 7, dismisses the dialog and opens the page with
		// the user values, as a tap would.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertNull(shadowOf(notifications).getNotification(7));
		assertFalse(dialog.isShowing());
		Intent opened = nextStarted();
		assertEquals(WebviewActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(PAGE + "&iszjhm=1&zjhm=110101", opened.getStringExtra("url"));
		assertEquals("公积金", opened.getStringExtra("title"));
	}

	@Test
	public void oneButtonNoticeClearsTheNotification() {
		appOnTop(app.getPackageName());
		postNotification();
		// Type "1" has a single acknowledge button, which clears the notification without opening
		// anything.
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, json("1", PAGE));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("我知道了", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(notifications).getNotification(7));
		assertFalse(dialog.isShowing());
		assertNull(nextStarted());
	}

	@Test
	public void noNoticeWhenTheAppIsNotOnTopOrThePushHasNoExtras() {
		appOnTop("com.other.app");
		// With another package on top, no dialog appears.
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, json("2", PAGE));
		appOnTop(app.getPackageName());
		// Empty extras give no dialog even with the app on top.
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
