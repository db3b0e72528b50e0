/*
 * Shows a titleless notice dialog from a fixed layout, with one button that only closes it. Unlike
 * the other dialogs here it stays cancelable and has no callback, so back press or an outside tap
 * also closes it.
 */
package com.elnevik.xqc.util.viewGroup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elnevik.xqc.R;

public class ShowNoticeDialog extends Dialog {

    private TextView btSure;

    public ShowNoticeDialog(Context context) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.show_notice_dialog);

        btSure = findViewById(R.id.bt_sure);

        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
