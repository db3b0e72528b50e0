/*
 * Lazily created singleton over the base preference store named APP_CZDH that holds one JSON
 * string under CZDH_LIST, written whole by saveCzdhList and read back by getCzdhList.
 */
package com.elnevik.xqc.util.sharedpreferences;

public class CzdhListSharedpreferences extends BaseSharedpreferences {
	
	private static CzdhListSharedpreferences appSP;
	private static final String SHARE_FILE_NAME = "APP_CZDH";
	private static final String CZDH_LIST = "CZDH_LIST";
	
	private CzdhListSharedpreferences() {
		super(SHARE_FILE_NAME);
	}

	public static CzdhListSharedpreferences getInstance() {
		if(appSP == null){
			synchronized (CzdhListSharedpreferences.class) {
				if(appSP == null){
					appSP = new CzdhListSharedpreferences();
				}
			}
		}
		return appSP;
	}

	/**
	 * Replaces the whole stored list; nothing is merged or checked as JSON here.
	 */
	public void saveCzdhList(String czdhListJsonStr) {
		setStrSetting(CZDH_LIST, czdhListJsonStr);
	}

	public String getCzdhList () {
		return getStrSetting(CZDH_LIST);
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
