/*
 * A title-less dialog showing the dialog_cz_or_cd layout with two clickable text views, each wired
 * to its own caller-supplied listener. Every constructor requests no title, clears the window
 * background and inflates the layout in that order, then caches both views so the two setters can
 * be called right after construction.
 */
package com.elnevik.xqc.tab_smcd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elnevik.xqc.R;

public class DialogCzOrCd extends Dialog {

    private TextView v_cz_TV;
    private TextView v_cd_TV;

    public DialogCzOrCd(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // An empty BitmapDrawable draws nothing, which removes the window's default frame
        // background.
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.dialog_cz_or_cd);
        initView(context);
    }

    public DialogCzOrCd(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.dialog_cz_or_cd);
        initView(context);
    }

    protected DialogCzOrCd(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.dialog_cz_or_cd);
        initView(context);
    }

    /**
     * The context argument is unused; both views come from the content view set just before this
     * call.
     */
    private void initView(Context context) {
        v_cz_TV = (TextView) findViewById(R.id.v_cz_TV);
        v_cd_TV = (TextView) findViewById(R.id.v_cd_TV);
    }

    /**
     * Dismissing the dialog is left to the listener.
     */
    public void setCzListener(View.OnClickListener clickListener){
        v_cz_TV.setOnClickListener(clickListener);
    }

    /**
     * Separate from v_cz_TV, so each choice can be handled independently.
     */
    public void setCdListener(View.OnClickListener clickListener){
        v_cd_TV.setOnClickListener(clickListener);
    }


}
