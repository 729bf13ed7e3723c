/*
 * Fetches weather for an area from a forecast site using a signed URL. setRequest stores the area,
 * type and callback, then posts to the app server's weather service, and AppIdResponseListener
 * handles the reply. startFetch runs a WeatherFetchThread, and WeatherHandler calls it on message
 * 0. fetchForecast builds the signed query from the area, the type and the current time as
 * yyyyMMddHHmm, adding a short appid and an HMAC-SHA1 key made with secretKey. httpGet performs a
 * blocking GET and returns the body text.
 */
package com.daltadex.button.network;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.daltadex.button.MainApplication;
import com.daltadex.button.support.ServerLogger;
import com.daltadex.library.utils.DateLibrary;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 到第三方网站获取天气状况
 */
public class WeatherFetcher {
	
	/**
	 * Default type, replaced by setRequest.
	 */
	String forecastType = "forecast_v";
	/**
	 * buildSignedUrl reads accessKey and secretKey. A null key, or an accessKey shorter than six
	 * characters, throws there, and fetchForecast turns that into a null URL.
	 */
	String areaId, accessKey, secretKey;
	/**
	 * Created with the object, so the handler binds to the looper of the thread that constructs
	 * the fetcher.
	 */
	Handler handler = new WeatherHandler(this);
	WeatherCallback callback;
	Context context = MainApplication.getAppContext();
	private ServerApiController serverController = ServerApiController.getInstance();

	/**
	 * Returns the body decoded as UTF-8 only for status 200. Any other status, or any exception,
	 * gives null, and exceptions are logged.
	 */
	final String httpGet(String url){
	    String result = null;
	    HttpGet getMethod = new HttpGet(url);
	    HttpClient httpClient = new DefaultHttpClient();
	    try{
	        HttpResponse response = httpClient.execute(getMethod);
	        if(response.getStatusLine().getStatusCode() == 200)
	            result = EntityUtils.toString(response.getEntity(), "UTF-8");
	    } catch (Exception e) {
	        ServerLogger.i(e.toString());
	    }
	    return result;
	}

	/**
	 * The parameter city is used as the area id. This method builds and returns the signed URL
	 * only; it sends no request.
	 */
	final String fetchForecast(
		String city,
		String type) {
		String weatherUrl = null;
		String date = DateLibrary.getDateByFormat("yyyyMMddHHmm", new Date(System.currentTimeMillis()));
		try {
			String signedUrl = buildSignedUrl(city, type, date);
			weatherUrl = signedUrl;
		} catch (Exception e) {
			ServerLogger.e("", e);
		}
		return weatherUrl;
	}

	/**
	 * The parameter areaId shadows the field. stringToSign is the URL up to "&appid=" plus the
	 * full accessKey. It is HMAC-signed with the field secretKey. The signature must be computed
	 * before the appid is appended.
	 */
	private String buildSignedUrl(
		String areaId,
		String type,
		String date) throws NoSuchAlgorithmException, InvalidKeyException, UnsupportedEncodingException {
		final String schemePrefix = "http://open.weather.com.cn";
		StringBuilder commonBuilder = new StringBuilder();
		commonBuilder.append(schemePrefix)
		.append("/data/?")
		.append("areaid=").append(areaId)
		.append("&type=").append(type)
		.append("&date=").append(date)
		.append("&appid=");
		String stringToSign = commonBuilder.toString() + accessKey;
		String sign = signUrlEncoded(stringToSign, secretKey);
		// The URL carries only the first six characters of accessKey, followed by &key= and the
		// URL-encoded signature.
		commonBuilder.append(accessKey.substring(0, 6))
		.append("&key=").append(sign);
		return commonBuilder.toString();
	}

	/**
	 * Sends the session base params to the app server's weather service, and AppIdResponseListener
	 * receives the reply.
	 */
	private void requestForecast() {
		JSONObject params = serverController.createBaseParams();
		serverController.doByJson(
			ServiceUrls.weatherUrl,
			params,
			new AppIdResponseListener(this)
		);
	}

	/**
	 * Each call starts a new WeatherFetchThread.
	 */
	final void startFetch() {
		WeatherFetchThread t = new WeatherFetchThread(this);
		t.start();
	}

	/**
	 * Returns the raw 20-byte HMAC-SHA1 of data, keyed with the UTF-8 bytes of key.
	 */
	private byte[] hmacSha1(String data, String key)
		throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException {
		byte[] keyBytes = key.getBytes("UTF-8");
		SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HmacSHA1");
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(signingKey);
		byte[] rawHmac = mac.doFinal(data.getBytes("UTF-8"));
		return rawHmac;
	}

	private String signUrlEncoded(String data, String key)
		throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException {
		byte[] signBytes = hmacSha1(data, key);
		// NO_WRAP keeps the 28-character Base64 form of the 20 bytes on one line. URL encoding
		// then escapes "+", "/" and "=" for the query string.
		String sign = Base64.encodeToString(signBytes, Base64.NO_WRAP);  // base64
		String urlEncodedSign = URLEncoder.encode(sign, "UTF-8");
		return urlEncodedSign;
	}

	/**
	 * Stores the inputs and then sends the server request; each call sends a new request.
	 */
	public void setRequest(String city, String type, WeatherCallback callback) {
		this.areaId = city;
        this.forecastType = type;
		this.callback = callback;
		requestForecast();
	}
}
