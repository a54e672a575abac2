/*
 * Holds server address constants and builds Retrofit instances. One targets the file server
 * constant, and the other targets the base URL returned by the parent's getBaseUrl. Both use the
 * HTTP client from AdSDK and the shared Gson from JsonUtils for JSON conversion. Each call builds
 * a fresh Retrofit instance, because nothing is cached here.
 */
package com.brinotia.poemxxx.config;

import com.brinotia.AdSDK;
import com.brinotia.base.config.BaseUrlConfig;
import com.brinotia.base.util.JsonUtils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpUrlConfig extends BaseUrlConfig {
	public final static String POETRY_ENJOY_BASEURL = "http://poem.example:18080/poem/share/poetry/";
	public final static String URL_BASE_PUBLIC = "http://poem.example:18080/";
	public final static String URL_PREFIX = "/poem";
	public final static String URL_BASE_FILE = "http://poem.example:9006/";//文件服务器地址
	public final static String URL_PEOTERY_REPORT = "/poem/poetry/report";
	public static Retrofit buildFileServer() {
		Retrofit retrofit = new Retrofit.Builder()
				.client(AdSDK.getHttpClient())
				.baseUrl(URL_BASE_FILE)
				.addConverterFactory(GsonConverterFactory.create(JsonUtils.GSON))
				.build();
		return retrofit;
	}
	public static Retrofit buildPoemServer() {
		Retrofit retrofit = new Retrofit.Builder()
				.client(AdSDK.getHttpClient())
				.baseUrl(getBaseUrl())
				.addConverterFactory(GsonConverterFactory.create(JsonUtils.GSON))
				.build();
		return retrofit;
	}
}
