package com.elnevik.xqc.util.sharedpreferences;

public class AppMsgSharedpreferences extends BaseSharedpreferences {
	
	private static AppMsgSharedpreferences appSP;
	private static final String SHARE_FILE_NAME = "APP_MSG";
	private static final String CURRENT_VERSION_CODE = "CURRENT_VERSION_CODE";
	private static final String CURRENT_VERSION_NAME = "CURRENT_VERSION_NAME";
	
	private AppMsgSharedpreferences() {
		super(SHARE_FILE_NAME);
	}
	
	/**
	 * Creates the single instance for the APP_MSG file on first use. The second null check inside
	 * the lock stops two racing threads from each creating one.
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
	 * Reads back the value stored by saveVersionName(String).
	 */
	public String saveVersionName () {
		return getStrSetting(CURRENT_VERSION_NAME);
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
