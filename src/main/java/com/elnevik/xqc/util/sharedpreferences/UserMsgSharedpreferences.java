/*
 * Lazily created singleton over the base preference store named APP_USER. It holds the logged-in
 * user's id, key, phone and profile JSON, the current charge state, pile type, pile id and bill
 * payment number, plus boolean search conditions under keys the caller chooses. clearUserInfo
 * drops only the login identity and leaves the charge and search data in place.
 */
package com.elnevik.xqc.util.sharedpreferences;

public class UserMsgSharedpreferences extends BaseSharedpreferences {
	
	private static UserMsgSharedpreferences userSP;
	private static final String SHARE_FILE_NAME = "APP_USER";
	private static final String USER_CD_STATE = "USER_CD_STATE";
	/**
	 * The stored key is PILE_TYPE, which differs from the constant's name.
	 */
	private static final String CD_PILE_TYPE = "PILE_TYPE";
	private static final String CD_PILE_ID = "CD_PILE_ID";
	private static final String USER_CD_BILL_PAY_NO = "USER_CD_BILL_PAY_NO";
	private static final String USER_ID = "USER_ID";

	private static final String USER_KEY = "USER_KEY";
	private static final String USER_PHONE = "USER_PHONE";

	private static final String USER_DETAIL = "USER_DETAIL";
	
	private UserMsgSharedpreferences() {
		super(SHARE_FILE_NAME);
	}
	
	/**
	 * Same lazy double-checked creation as the other preference singletons; the class lock is
	 * taken only while no instance exists yet.
	 */
	public static UserMsgSharedpreferences getInstance() {
		if(userSP == null){
			synchronized (UserMsgSharedpreferences.class) {
				if(userSP == null){
					userSP = new UserMsgSharedpreferences();
				}
			}
		}
		return userSP;
	}

	/**
	 * 保存用户充电状态
	 * @param cdState
	 */
	public void saveUserCdState(boolean cdState) {
		setBooSetting(USER_CD_STATE, cdState);
	}

	/**
	 * 获取用户充电状态
	 * @return
	 */
	public boolean getUserCdState () {
		return getBooleanSetting(USER_CD_STATE);
	}


	/**
	 * 保存用户充电充电桩类型
	 * @param pileType
	 */
	public void saveCdPileType(String pileType) {
		setStrSetting(CD_PILE_TYPE, pileType);
	}

	/**
	 * 获取用户充电充电桩类型
	 * @return
	 */
	public String getCdPileType() {
		return getStrSetting(CD_PILE_TYPE);
	}

	/**
	 * 保存支付参数
	 * @param cdBillPayNo
	 */
	public void saveCdBillPayNo (String cdBillPayNo) {
		setStrSetting(USER_CD_BILL_PAY_NO, cdBillPayNo);
	}

	/**
	 * 获取支付参数
	 * @return
	 */
	public String getCdBillPayNo () {
		return getStrSetting(USER_CD_BILL_PAY_NO);
	}


	/**
	 * 保存充电桩Id
	 * @param smResultId
	 */
	public void saveCdDeviceId (String smResultId) {
		// Stored under CD_PILE_ID, so the device id and the pile id are one value.
		setStrSetting(CD_PILE_ID, smResultId);
	}

	/**
	 * 获取充电桩Id
	 * @return
	 */
	public String getCdDeviceId () {
		return getStrSetting(CD_PILE_ID);
	}

	/**
	 * 保存用户Id
	 * @param saveUserId
	 */
	public void saveUserId (String saveUserId) {
		setStrSetting(USER_ID, saveUserId);
	}

	/**
	 * 保存用户手机号
	 * @param userPhone
	 */
	public void saveUserPhone (String userPhone) {
		setStrSetting(USER_PHONE, userPhone);
	}

	/**
	 * 保存用户key
	 * @param saveUserKey
	 */
	public void saveUserKey (String saveUserKey) {
		setStrSetting(USER_KEY, saveUserKey);
	}

	/**
	 * 保存用户主页JsonStr
	 * @param saveUserDetail
	 */
	public void saveUserDetail (String saveUserDetail) {
		setStrSetting(USER_DETAIL, saveUserDetail);
	}

	/**
	 * 获取用户Id
	 * @return
	 */
	public String getUserId () {
		return getStrSetting(USER_ID);
	}

	/**
	 * 获取用户手机号
	 * @return
	 */
	public String getUserPhone () {
		return getStrSetting(USER_PHONE);
	}

	/**
	 * 获取用户key
	 * @return
	 */
	public String getUserKey () {
		return getStrSetting(USER_KEY);
	}

	/**
	 * 获取用户主页JsonStr
	 * @return
	 */
	public String getUserDetail () {
		return getStrSetting(USER_DETAIL);
	}


	/**
	 * 保存搜索条件
	 * @param key
	 * @param value
	 */
	public void saveSearchCondition (String key, boolean value){
		// The key is the caller's and shares this store with the fixed keys above, so a key equal
		// to one of them, such as USER_ID, overwrites that value.
		setBooSetting(key, value);
	}

	public boolean getSearchCondition (String key){
		return  getBooleanSetting(key);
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

	/**
	 * 清除用户信息
	 */
	public void clearUserInfo () {
		// Only these three keys are removed; charge state, pile type and id, payment number, user
		// detail and search conditions remain. Each removal goes through the override above, which
		// delegates to the base class.
		removeSetting(USER_KEY);
		removeSetting(USER_ID);
		removeSetting(USER_PHONE);
	}
}
