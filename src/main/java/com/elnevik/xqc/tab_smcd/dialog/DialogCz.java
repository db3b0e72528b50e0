/*
 * A title-less dialog showing the dialog_cz layout with a message text and one clickable text
 * view. Each constructor builds the view the same way and caches both text views, so setMsg and
 * setCzListener work as soon as the dialog exists.
 */
package com.elnevik.xqc.tab_smcd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elnevik.xqc.R;

public class DialogCz extends Dialog {

    private TextView v_cz_TV;
    private TextView v_msg_TV;

    public DialogCz(Context context) {
        super(context);
        // Android requires window features to be requested before setContentView, so this call
        // must stay ahead of the layout inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A BitmapDrawable with no bitmap draws nothing, so this swaps out the window's default
        // background and leaves only the layout's own background visible.
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.dialog_cz);
        initView(context);
    }

    public DialogCz(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.dialog_cz);
        initView(context);
    }

    protected DialogCz(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.dialog_cz);
        initView(context);
    }

    /**
     * Relies on initView having run in the constructor; without it, v_msg_TV would still be null
     * here.
     */
    public void setMsg(String msg){
        v_msg_TV.setText(msg);
    }

    private void initView(Context context) {

        v_cz_TV = (TextView) findViewById(R.id.v_cz_TV);
        v_msg_TV = (TextView) findViewById(R.id.v_msg_TV);
    }

    /**
     * Only the v_cz_TV view gets the listener; the dialog is not dismissed unless the listener
     * does it.
     */
    public void setCzListener(View.OnClickListener clickListener){
        v_cz_TV.setOnClickListener(clickListener);
    }

}
