/*
 * Key names for the MMKV store behind SharedPreferencesManager, covering login state, user
 * identity, environment addresses, permission prompts and app preferences. Every key starts with
 * n_c_a_, and the values are written and read through SharedPreferencesManager's put and get
 * methods, whose defaults apply when a key is absent.
 */
package com.elnevik.xqc.util.dataSave;

public class MMKV_KEYS {
    /** 是否登录 **/
    public static final String ISLOGINED_STR = "n_c_a_islogined";
    /** 电话号码 **/
    public static final String PHONE_STR = "n_c_a_phone";
    /** 用户ID **/
    public static final String USERID_STR = "n_c_a_id";
    /** 运营商ID **/
    public static final String OPERATORID_STR = "n_c_a_operatorId";
    /** 微信OpenID **/
    public static final String OPENID_STR = "n_c_a_openId";
    /** token **/
    public static final String TOKEN_STR = "n_c_a_authToken";
    /** 微信union ID **/
    public static final String UNIONID_STR = "n_c_a_unionId";
    /** 环境配置-H5 **/
    public static final String H5_ADDRESS = "n_c_a_h5_address";
    /** 环境配置-接口 **/
    public static final String API_ADDRESS = "n_c_a_api_address";
    /** 环境配置-接口类型 **/
    public static final String API_ADDRESS_TYPE = "n_c_a_api_address_type";

    /** 隐私 **/
    public static final String PRIVACY_AGREE = "n_c_a_privacy_agree";
    /** 相机权限 **/
    public static final String CAMERA_PERSISSION = "n_c_a_camera_permission";
    /** 相册权限 **/
    public static final String PHOTO_PERSISSION = "n_c_a_photo_permission";
    /** 扫描权限 **/
    public static final String SCAN_PERSISSION = "n_c_a_scan_permission";
    /** 定位权限 **/
    public static final String LOCATION_PERSISSION = "n_c_a_loccation_permission";
    /** 是否有定位权限 **/
    public static final String IS_LOCATION_PERSISSION = "n_c_a_isloccation_permission";
    public static final String IS_ADV_DISPLAY = "n_c_a_adv_diaplay";
    /** 微信登录权限 **/
    public static final String WCHAT_LOGIN_PERSISSION = "n_c_a_camera_permission";
    public static final String SAVE_FILTER_DATA = "n_c_a_save_filter";
    /**
     * 语言转换
     */
    public static final String SWICH_LANGUAGE = "n_c_a_swich_language";
    /**加载欢迎页**/
    public static final String LOAD_WELCOME = "n_c_a_load_welcome";
    /**版本更新**/
    public static  final String LOAD_UPDATE = "n_c_a_update_";
}
