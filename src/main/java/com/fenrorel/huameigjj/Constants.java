/*
 * Central table of server endpoint URLs, SharedPreferences key names and third-party app
 * identifiers. Every endpoint is HOST_URL plus a path, so changing HOST_URL alone repoints all
 * requests. HOST_URL1 keeps only the scheme and host, and MyReceiver compares push links against
 * it. Key constants such as IS_LOGIN, LOGINID, LOGINNAME and LOGINPSW are read through
 * PreferencesUtils by MyReceiver when it adds login data to links opened from a push.
 */
package com.fenrorel.huameigjj;

public class Constants {
	/**
	 * HOST_URL is declared further down but is referenced through the class name, which Java
	 * allows. Because it is a final String set from a literal, it is a compile-time constant, so
	 * this concatenation is folded at compile time and never sees an unset field.
	 */
	public static final String getVerifyCode = Constants.HOST_URL
			+ "moveApp/shortMessage.do";
	// 获取验证码的接口
	public static final String verPassword = Constants.HOST_URL
			+ "moveApp/verPassword.do";
	// 注册账号向服务器提交验证码
	public static final String newRegistration = Constants.HOST_URL
			+ "moveApp/shortMessageRegister.do";
	// 注册新用户
	public static final String checkUpdate = Constants.HOST_URL
			+ "moveApp/sysClient.do?productCode=android&cellphonetype=android";
	// 更新检查
	public static final String aboutUs = Constants.HOST_URL
			+ "moveApp/aboutUs.do?cellphonetype=android";
	// 关于我们
	public static final String businessManagement = Constants.HOST_URL
			+ "moveApp/businessManagement.do?cellphonetype=android";
	// 业务管理
	public static final String registrationAgreement = Constants.HOST_URL
			+ "moveApp/registrationAgreement.do";
	// 用户协议
	public static final String resetPassword = Constants.HOST_URL
			+ "moveApp/resetPassword.do";
	// 忘记密码
	public static final String loginUrl = Constants.HOST_URL + "moveApp/login.do";
	// 登陆接口
	public static final String homePage = Constants.HOST_URL
			+ "moveApp/moveAppMainHome.do?cellphonetype=android";
	// 首页
	public static final String interactiveCommunication = Constants.HOST_URL
			+ "moveApp/interactiveCommunication.do?cellphonetype=android";
	// 在线互动
	public static final String personalCenter = Constants.HOST_URL
			+ "moveApp/personalCenter.do?cellphonetype=android";
	// 个人中心
	public static final String alipaysUrl = Constants.HOST_URL
			+ "moveApp/getUserCertify.do";
	/**
	 * The alipaysUrl variants differ only in path. URLs that already carry a query string such as
	 * ?cellphonetype=android must have further parameters appended with & rather than ?.
	 */
	public static final String alipaysUrl1 = Constants.HOST_URL
			+ "moveApp/zfbkjLoginGetAuthV2.do?cellphonetype=android";
	public static final String alipaysUrl2 = Constants.HOST_URL
			+ "moveApp/zfbkjLoginGetUserInfo.do";
	public static final String alipaysUrl3 = Constants.HOST_URL
			+ "moveApp/getUserJm.do";
	public static final String myNewsList = Constants.HOST_URL + "moveApp/myNewsList.do";
	// 我的消息列表
	public static final String loanProgressQuery = Constants.HOST_URL
			+ "moveApp/loanProgressQuery.do";
	// 贷款进度查询
	public static final String proofPrint = Constants.HOST_URL + "moveApp/proofPrint.do";
	// 证明打印
	public static final String changePsw = Constants.HOST_URL
			+ "moveApp/modifyPassword.do";
	// 密码修改
	public static final String myAccumulationFund = Constants.HOST_URL
			+ "moveApp/myAccumulationFund.do";
	// 我的公积金
	public static final String getNewVerifyCode = Constants.HOST_URL
			+ "moveApp/getJyShortMessage.do";
	// 获取验证码
	public static final String inviteFriends = Constants.HOST_URL
			+ "moveApp/inviteFriends.do?cellphonetype=android";
	// 分享
	public static final String bindPhone = Constants.HOST_URL + "moveApp/bindPhone.do";
	// 修改手机号
	public static final String sharedURL = Constants.HOST_URL + "moveApp/afterShare.do";
	// 分享后更新接口
	public static final String getMessageCount = Constants.HOST_URL
			+ "moveApp/getMessageCount.do";
	// 实时获取未读消息条数
	public static final String LONGITUDE = "longitude";
	// 经度
	public static final String LATITUDE = "latitude";
	// 纬度
	public static final String LOGINTIME = "login_time";
	// 登录时间
	public static final String LOGINOFFTIME = "login_offLine_time";
	// 离线时间
	public static final String PHONE_CODE = "phone_code";
	// 验证手机号
	public static final String LOGINPSW = "login_psw";
	// 密码
	public static final String BINDID = "bind_id";
	// id
	public static final String LOGINID = "login_id";
	// 证件号码
	public static final String LOGINNAME = "login_name";
	// 姓名
	public static final String TOKEN = "jpush_token";
	// 极光推送token
	public static final String IS_LOGIN = "is_logined";
	// 是否登录
	public static final String ISBINDPHONE = "is_bind_phone";
	// 是否绑定
	public static long GET_PHONE_CODE_TIME;
	// 获取验证码时间间隔
	public static String logoURL = "";
	/**
	 * Every endpoint above uses this base with its trailing slash, so each path is added without a
	 * leading slash; for example getVerifyCode becomes this base followed by
	 * moveApp/shortMessage.do.
	 */
	public static final String HOST_URL = "http://www.fund-service.example/cmsly/";
	// 正式
	public static final String HOST_URL1 = "http://www.fund-service.example";
	// 正式

	public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

	public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";

	public static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";

	/**
	 * Action string for an app-wide quit broadcast; senders and receivers must use this exact
	 * value for the intent to match.
	 */
	public static final String QUIT_APP_BROADCAST = "com.fenrorel.jggjj.quit_app";

	/**
	 * Built from HOST_URL like the others, so it is also a compile-time constant; its query string
	 * already fixes configId and cellphonetype.
	 */
	public final static String TIP_MSG_URL_STRING = Constants.HOST_URL + "moveApp/sysConfigSer.do?configId=1008&cellphonetype=android";// 预约提示

}
