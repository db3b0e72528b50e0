/*
 * Lazily created singleton over the base preference store named APP_MSG. It keeps the app's
 * version code and name and a growing JSON array of unsent request round-trip records, which
 * saveTripTime and getTripTimeJson share under the TRIP_TIME key.
 */
package com.elnevik.xqc.util.sharedpreferences;

import android.text.TextUtils;

import com.elnevik.xqc.util.net.HttpTripTimeBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

public class AppMsgSharedpreferences extends BaseSharedpreferences {
	
	private static AppMsgSharedpreferences appSP;
	private static final String SHARE_FILE_NAME = "APP_MSG";
	private static final String CURRENT_VERSION_CODE = "CURRENT_VERSION_CODE";
	private static final String CURRENT_VERSION_NAME = "CURRENT_VERSION_NAME";
	private static final String TRIP_TIME = "TRIP_TIME";
	
	private AppMsgSharedpreferences() {
		super(SHARE_FILE_NAME);
	}
	
	/**
	 * Creates the single instance on the first call under a class lock; the inner check stops a
	 * thread that waited on the lock from creating a second one.
	 */
	public static AppMsgSharedpreferences getInstance() {
		if(appSP == null){
			synchronized (AppMsgSharedpreferences.class) {
				if(appSP == null){
					appSP = new AppMsgSharedpreferences();
				}
			}
		}
		return appSP;
	}
	
	public void saveVersionCode(int versionCode) {
		setIntSetting(CURRENT_VERSION_CODE, versionCode);
	}

	public void saveVersionName(String versionName) {
		setStrSetting(CURRENT_VERSION_NAME, versionName);
	}

	public int getVersionCode () {
		return getIntSetting(CURRENT_VERSION_CODE);
	}

	/**
	 * Returns the stored version name; it is the read counterpart of saveVersionName(String).
	 */
	public String saveVersionName () {
		return getStrSetting(CURRENT_VERSION_NAME);
	}
	
	/**
	 * 记录一次接口往返时间：追加到未上传的记录（JSON 数组）中
	 */
	public synchronized void saveTripTime(HttpTripTimeBean bean) {
		String old = getTripTimeJson();
		// An empty stored value starts a new array. Otherwise the stored text must parse as a JSON
		// array, because Gson throws on malformed text or a non-array value. Example: stored [{a}]
		// plus bean b writes back [{a},{b}].
		JsonArray list = TextUtils.isEmpty(old) ? new JsonArray() : JsonParser.parseString(old).getAsJsonArray();
		list.add(new Gson().toJsonTree(bean));
		setStrSetting(TRIP_TIME, list.toString());
	}

	/**
	 * 未上传的往返时间记录（JSON 数组），没有时为空串
	 */
	public String getTripTimeJson() {
		return getStrSetting(TRIP_TIME);
	}

	/**
	 * 删除一个值
	 * @param setName
	 */
	@Override
	public void removeSetting(String setName) {
		super.removeSetting(setName);
	}
		
	
	/**
	 * 清空所有值
	 */
	@Override
	public void clearSetting() {
		super.clearSetting();
	}
}
