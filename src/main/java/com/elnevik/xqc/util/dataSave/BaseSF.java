/*
 * Wraps one private SharedPreferences file, named at construction, with typed get and set helpers.
 * Subclasses pass distinct file names so their keys stay apart.
 */
package com.elnevik.xqc.util.dataSave;

import android.content.Context;
import android.content.SharedPreferences;

import com.elnevik.xqc.XqcApplication;

/**
 * 本地保存基类：一个文件名对应一份 SharedPreferences
 */
public class BaseSF {

    private final String fileName;

    public BaseSF(String fileName) {
        this.fileName = fileName;
    }

    private SharedPreferences sp() {
        // Fetched from the application on each call instead of being held in a field.
        return XqcApplication.getInstence().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public void setStrSetting(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a following get
        // already sees the new value.
        sp().edit().putString(key, value).apply();
    }

    public String getStrSetting(String key) {
        // Missing keys read as "", 0 or false in these getters, so a stored empty string and an
        // absent key look the same.
        return sp().getString(key, "");
    }

    public void setIntSetting(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public int getIntSetting(String key) {
        return sp().getInt(key, 0);
    }

    public void setBooSetting(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public boolean getBooleanSetting(String key) {
        return sp().getBoolean(key, false);
    }

    public void removeSetting(String key) {
        sp().edit().remove(key).apply();
    }

    public void clearSetting() {
        sp().edit().clear().apply();
    }
}
