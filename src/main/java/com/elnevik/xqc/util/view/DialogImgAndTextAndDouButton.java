/*
 * Dialog with an icon, a message, two buttons and an optional close icon, configured through
 * chainable setters. Either button calls its matching ClickListener method and then dismisses the
 * dialog. The close icon cancels instead and never reaches the listener. When setCloseIsShow is
 * given false, the icon is removed, leaving the two buttons and the platform's cancel paths.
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

public class DialogImgAndTextAndDouButton extends Dialog {

    private ClickListener listener;

    public DialogImgAndTextAndDouButton(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.dialog_img_text_doubutton);
        // The listener is called before dismiss, so it runs while the dialog is still on screen.
        // Without a listener, the click only dismisses.
        findViewById(R.id.bt_0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.bt0Click();
                }
                dismiss();
            }
        });
        findViewById(R.id.bt_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.bt1Click();
                }
                dismiss();
            }
        });
        // The close icon never calls the listener. It cancels, like the back key, so a cancel
        // listener hears of it.
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    public static DialogImgAndTextAndDouButton build(Context context){

        return new DialogImgAndTextAndDouButton(context);
    }

    public DialogImgAndTextAndDouButton setIcon(int iconResId){
        ((ImageView) findViewById(R.id.iv_icon)).setImageResource(iconResId);
        return this;
    }

    public DialogImgAndTextAndDouButton setMsg(String msg){
        ((TextView) findViewById(R.id.tv_msg)).setText(msg);
        return this;
    }

    public DialogImgAndTextAndDouButton setBt0Msg(String bt0Msg){
        ((Button) findViewById(R.id.bt_0)).setText(bt0Msg);
        return this;
    }

    public DialogImgAndTextAndDouButton setBt1Msg(String bt1Msg){
        ((Button) findViewById(R.id.bt_1)).setText(bt1Msg);
        return this;
    }

    /**
     * GONE also frees the icon's space in the layout.
     */
    public DialogImgAndTextAndDouButton setCloseIsShow(boolean boo){
        if (boo){
            findViewById(R.id.iv_close).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.iv_close).setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Returns void, so it cannot end a setter chain.
     */
    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    public interface ClickListener{
        void bt0Click();

        void bt1Click();
    }
}
