/*
 * Shows a full-screen WebView with JavaScript on, titled by the intent's "title" extra and loading
 * its "url" extra, keeping followed links inside the view.
 */
package com.fenrorel.huameigjj.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// 显示 intent 中 url 的网页，标题为 title
public class WebviewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("title"));
		// The WebView is the whole content view, so tests find it as the only child of
		// android.R.id.content.
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// 链接在本页面内打开
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
