/*
 * Dialog showing an icon, a message, one button and a close icon, built with chainable setters.
 * The button calls the optional ClickListener's onClick and the close icon calls its onCloseClick.
 * In both cases the listener runs first and the dialog is dismissed afterwards, so the listener
 * runs while the dialog is still showing. setListener returns nothing, so it must be called as a
 * separate statement after the chain.
 */
package com.elnevik.xqc.util.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnevik.xqc.R;

public class DialogImgAndTextAndButton extends Dialog {

    private ClickListener listener;

    public DialogImgAndTextAndButton(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // An empty background drawable, so only the layout is drawn.
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.dialog_img_text_button);
        findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onClick();
                }
                dismiss();
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onCloseClick();
                }
                dismiss();
            }
        });
    }

    /**
     * Plain factory, equivalent to calling the constructor.
     */
    public static DialogImgAndTextAndButton build(Context context){

        return new DialogImgAndTextAndButton(context);
    }

    public DialogImgAndTextAndButton setIcon(int iconResId){
        ((ImageView) findViewById(R.id.iv_icon)).setImageResource(iconResId);
        return this;
    }

    public DialogImgAndTextAndButton setMsg(String msg){
        ((TextView) findViewById(R.id.tv_msg)).setText(msg);
        return this;
    }

    public DialogImgAndTextAndButton setBtMsg(String btMsg){
        ((Button) findViewById(R.id.bt_ok)).setText(btMsg);
        return this;
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    public interface ClickListener{
        void onClick();

        void onCloseClick();
    }
}
