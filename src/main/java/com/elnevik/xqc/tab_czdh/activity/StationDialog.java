/*
 * A dialog fragment with an empty initView that, once created, switches to a full-screen black
 * theme without a title bar.
 */
package com.elnevik.xqc.tab_czdh.activity;

import android.os.Bundle;

import com.elnevik.xqc.util.dialog.BaseDialogFragment;

public class StationDialog extends BaseDialogFragment {
    @Override
    protected void initView() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }
}
