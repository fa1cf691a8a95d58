package com.fenrorel.huameigjj.activity;

// 其他网站的网页
public class Webview1Activity extends WebviewActivity {
}
