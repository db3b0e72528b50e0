/*
 * Title-less dialog that lets the user pick a sex by tapping one of two text views. The tapped
 * choice is passed to the registered callback as the Chinese word, then the dialog closes.
 * setSelectCallBack must run before either view is tapped, since the click handlers call the
 * callback without a null check.
 */
package com.elnevik.xqc.main.tabMine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elnevik.xqc.R;

public class DialogForSelectSex extends Dialog {

    private DialogForSelectSecCallBack selectSecCallBack;

    public DialogForSelectSex(@NonNull Context context) {
        super(context);
        // requestWindowFeature must come before setContentView; calling it after content is added
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // An empty BitmapDrawable replaces the default window background, so only the layout's own
        // drawing shows.
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.dialog_for_select_sex);

        setCancelable(true);

        TextView tvMan = (TextView) this.findViewById(R.id.tv_man);
        tvMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The callback runs before dismiss, so it sees the dialog still showing.
                selectSecCallBack.selectCallBack("男");
                dismiss();
            }
        });

        TextView tvWomen = (TextView) this.findViewById(R.id.tv_women);
        tvWomen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSecCallBack.selectCallBack("女");
                dismiss();
            }
        });



    }

    /**
     * Returns this so creation, callback setup and show can be chained.
     */
    public DialogForSelectSex setSelectCallBack(DialogForSelectSecCallBack selectSecCallBack) {
        this.selectSecCallBack = selectSecCallBack;
        return this;
    }

    /**
     * Callers subclass this and implement selectCallBack, which receives "男" or "女".
     */
    public static abstract class DialogForSelectSecCallBack {
        public abstract void selectCallBack(String sex);
    }
}
