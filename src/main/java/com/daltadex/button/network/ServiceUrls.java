/*
 * Holds the server endpoints as constants, each built once at class initialization by appending a
 * service path to getBaseUrl. The paths are grouped by prefix. The servicelogin paths cover login,
 * logout, verification and the two other login services. The business paths cover data, pet,
 * device, article, notification and logging services. The external paths cover weather and the wx
 * service, and the account path covers passwords. Callers read these fields directly: ArticleApi
 * uses articleFavorUrl, and WeatherFetcher uses weatherUrl.
 */
package com.daltadex.button.network;

public class ServiceUrls {

	/**
	 * Every field below is built from this value when the class loads, so changing it moves all
	 * endpoints together.
	 */
	public final static String getBaseUrl() {
        return "https://service.example/";
	}

	public final static String loginUrl = getBaseUrl() + "servicelogin/sys_login_service.rb";//用户登录

	public final static String logoutUrl = getBaseUrl() + "servicelogin/login_out.rb";//用户登出

	public final static String verifyUrl = getBaseUrl() + "servicelogin/verify_service.rb"; //验证码

	public final static String healthyDataUrl = getBaseUrl() + "business/healthy_data_service.rb";

	public final static String sportPathUrl = getBaseUrl() + "business/sport_path_service.rb";

	public final static String petInfoUrl = getBaseUrl() + "business/pet_info_service.rb";

	public final static String opinionUrl = getBaseUrl() + "business/opinion_service.rb";//用户留言

	public final static String physicalExamUrl = getBaseUrl() + "business/physical_exam_service.rb";//体检

	public final static String versionUrl = getBaseUrl() + "business/version_service.rb";

	/**
	 * Same path as versionUrl.
	 */
	public final static String versionUpdateUrl = getBaseUrl() + "business/version_service.rb";

	public final static String dogFeatureUrl = getBaseUrl() + "business/dog_feature_service.rb";//狗识别特征

	public final static String headImageUrl = getBaseUrl() + "business/head_image_service.rb";

	public final static String articleFavorUrl = getBaseUrl() + "business/article_favor_service.rb";// 用户收藏

	public final static String notifyParamsUrl = getBaseUrl() + "business/notify_params_service.rb";

	public final static String noviceNotifyUrl = getBaseUrl() + "business/novice_notify_service.rb";

	/**
	 * Requested by WeatherFetcher.requestForecast; the forecast itself comes from the separate
	 * host that WeatherFetcher signs for.
	 */
	public final static String weatherUrl = getBaseUrl() + "external/weather_service.rb";

	public final static String exceptionLogUrl = getBaseUrl()
			+ "business/exception_log_service.rb";

	public final static String wxLoginUrl = getBaseUrl() + "servicelogin/wx_login_service.rb";

	public final static String wxUrl = getBaseUrl() + "external/wx_service.rb";

	public final static String deviceBindUrl = getBaseUrl() + "business/device_bind_service.rb";
	
	public final static String userInfoUrl = getBaseUrl() + "business/user_info_service.rb";

	public final static String sportDataUrl = getBaseUrl() + "business/sport_data_service.rb";

	public final static String securityInfoUrl = getBaseUrl() + "business/security_info_service.rb";
	
	public final static String hdLoginUrl = getBaseUrl() + "servicelogin/hd_login_service.rb";
	
	public final static String passwordUrl = getBaseUrl() + "account/password_service.rb";
}
