/*
 * Keeps one OnCityResultCallback in a lazily created, process-wide singleton, so code that
 * registers a callback and code that later fetches it can share it without passing references.
 * setOnResultListener replaces any earlier callback, getOnCityResultCallback returns null when
 * none is set, and clear drops the reference.
 */
package com.elnevik.xqc.tab_czdh.util;

import android.content.Intent;

public class CitySelectListenerManager {
    private OnCityResultCallback onCityResultCallback;
    private static CitySelectListenerManager instance;

    public static CitySelectListenerManager getInstance() {
        // Checking and creating under the class lock keeps concurrent first calls from making two
        // instances.
        synchronized (CitySelectListenerManager.class) {
            if (instance == null) {
                instance = new CitySelectListenerManager();
            }
        }
        return instance;
    }


    public interface OnCityResultCallback {
        void onResultCallback(Intent intent);
    }

    public void setOnResultListener(OnCityResultCallback onCityResultCallback) {
        this.onCityResultCallback = onCityResultCallback;
    }

    public OnCityResultCallback getOnCityResultCallback() {
        return onCityResultCallback;
    }

    public void clear() {
        onCityResultCallback = null;
    }

}
