/*
 * Shows the fixed map-icon explanation in a dialog with no title, closed by its close icon.
 */
package com.elnevik.xqc.main.tabNearby.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.Window;

import com.elnevik.xqc.R;

/**
 * 地图图标说明
 */
public class DialogForNearbyMapDesc extends Dialog {

    public DialogForNearbyMapDesc(Context context) {
        super(context);
        // Window features must be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // An empty BitmapDrawable replaces the default window background, so only the layout's own
        // background shows.
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.dialog_nearby_map_desc);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
