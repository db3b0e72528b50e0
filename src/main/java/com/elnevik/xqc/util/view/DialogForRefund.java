/*
 * Modal dialog with a title, a message, an image and a confirm button. It cannot be cancelled by
 * the back key or an outside touch, so only its exit icon or confirm button closes it. Each of
 * those dismisses first and then reports to the optional DoSomethingAfterDismiss callback, with 0
 * for the exit icon and 1 for confirm.
 */
package com.elnevik.xqc.util.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnevik.xqc.R;

public class DialogForRefund extends Dialog {

    private DoSomethingAfterDismiss mAfterDismiss;

    public DialogForRefund(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // An empty drawable replaces the default window background, so only the layout's own
        // content is drawn.
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.dialog_for_refund);
        setCancelable(false);
        findViewById(R.id.iv_dialog_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mAfterDismiss!=null){
                    mAfterDismiss.afterClick(0);
                }
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mAfterDismiss!=null){
                    mAfterDismiss.afterClick(1);
                }
            }
        });
    }

    public void setAfterDismiss(DoSomethingAfterDismiss afterDismiss){
        mAfterDismiss = afterDismiss;
    }

    /**
     * A String argument picks this overload over Dialog's setTitle and writes into the layout's
     * title view, because the window title bar is turned off.
     */
    public void setTitle(String title){
        ((TextView)findViewById(R.id.tv_dialog_title)).setText(title);
    }

    public void setMsg(String msg){
        ((TextView)findViewById(R.id.tv_dialog_content)).setText(msg);
    }

    public void setMaimImage(int resId){
        ((ImageView)findViewById(R.id.iv_dialog_main)).setImageResource(resId);
    }

    public void setbtText(String btText){
        ((TextView)findViewById(R.id.tv_confirm)).setText(btText);
    }

    /**
     * Sets a click handler on the bt_ok view, replacing any previous one. It neither dismisses the
     * dialog nor calls the callback.
     */
    public void setClick(View.OnClickListener click){
        findViewById(R.id.bt_ok).setOnClickListener(click);
    }

    public interface DoSomethingAfterDismiss{
        void afterClick(int option);
    }
}
