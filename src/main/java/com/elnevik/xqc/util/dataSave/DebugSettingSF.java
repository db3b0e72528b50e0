/*
 * Saves a base URL in the DEBUG_SETTING file and can copy it into HttpDefaultUrl.BASE_URL, so a
 * chosen address survives restarts.
 */
package com.elnevik.xqc.util.dataSave;

import android.text.TextUtils;

import com.elnevik.xqc.util.http.HttpDefaultUrl;

/**
 * 类功能： 调试设置保存（接口地址）
 **/
public class DebugSettingSF extends BaseSF {
    private static DebugSettingSF instance = null;

    private DebugSettingSF() {
        super("DEBUG_SETTING");
    }

    public static DebugSettingSF getInstance() {
        if (instance == null) {
            synchronized (DebugSettingSF.class) {
                if (instance == null) {
                    instance = new DebugSettingSF();
                }
            }
        }
        return instance;
    }
    private static final String BASE_URL = "base_url";

    public void saveBaseUrl(String baseUrl) {
        setStrSetting(BASE_URL, baseUrl);
    }

    public String getBaseUrl() {
        // Returns "" when nothing has been saved.
        return getStrSetting(BASE_URL);
    }

    /**
     * 启动时恢复保存过的接口地址
     */
    public void restoreBaseUrl() {
        String baseUrl = getBaseUrl();
        // A null, empty or never-saved value leaves HttpDefaultUrl.BASE_URL as it was; only a
        // non-empty saved string replaces it.
        if (!TextUtils.isEmpty(baseUrl)) {
            HttpDefaultUrl.BASE_URL = baseUrl;
        }
    }
}
