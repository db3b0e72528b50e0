/*
 * Title-less yes/no dialog with two tappable text views. The caller attaches one listener to the
 * no view and another to the ok view. Tapping either one does not close the dialog unless that
 * listener calls dismiss. All constructors request the no-title feature before setContentView and
 * look up the views only after it.
 */
package com.elnevik.xqc.tab_my.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elnevik.xqc.R;

public class DialogOkOrNo extends Dialog {

    public DialogOkOrNo(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.dialog_ok_or_no);
        initView(context);
    }

    public DialogOkOrNo(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.dialog_ok_or_no);
        initView(context);
    }

    protected DialogOkOrNo(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.dialog_ok_or_no);
        initView(context);
    }

    private TextView v_no_TV;
    private TextView v_ok_TV;

    /**
     * If the layout lacks either id, that field stays null, and the matching setter then throws.
     */
    private void initView(Context context) {
        v_no_TV = (TextView) findViewById(R.id.v_no_TV);
        v_ok_TV = (TextView) findViewById(R.id.v_ok_TV);
    }

    public void setNoListener(View.OnClickListener clickListener) {
        v_no_TV.setOnClickListener(clickListener);
    }

    public void setOkListener(View.OnClickListener clickListener) {
        v_ok_TV.setOnClickListener(clickListener);
    }
}
