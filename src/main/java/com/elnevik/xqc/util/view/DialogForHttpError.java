/*
 * Full-screen, transparent-styled dialog that tells the user a request failed and offers back and
 * refresh actions. Callers obtain it through build, choose one of four error kinds with
 * setDialogStyle, and attach a ClickListener. The setters return the dialog, so they can be
 * chained before show. The back icon and the refresh text call the listener without a null check,
 * so setClickListener must run before the user can tap them.
 */
package com.elnevik.xqc.util.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnevik.xqc.R;

public class DialogForHttpError extends Dialog {

    private TextView tv_title;
    private TextView tv_lin1;
    private TextView tv_lin2;
    private ImageView iv_content;

    /**
     * Style codes accepted by setDialogStyle. Each one picks an image, a title and two lines of
     * text.
     */
    public static final int DIALOG_FOR_SEVER_ERROR    = 0;
    public static final int DIALOG_FOR_TIME_OUT       = 1;
    public static final int DIALOG_FOR_NET_ERROR      = 2;
    public static final int DIALOG_DEVICE_ERROR       = 3;

    private ImageView iv_back;
    private TextView tv_refresh;
    private TextView tv_check_url;

    public static DialogForHttpError build(Context context){

        return new DialogForHttpError(context);
    }

    /**
     * Private, so instances come only from build. The layout is set before init because init looks
     * up its views.
     */
    private DialogForHttpError(@NonNull Context context) {
        super(context, R.style.Transparent);
        setContentView(R.layout.dialog_for_http_error);
        init();
    }

    public DialogForHttpError setClickListener(ClickListener clickListenerTemp) {
        clickListener = clickListenerTemp;
        return this;
    }

    private ClickListener clickListener;

    private void init() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.back();
            }
        });
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);
        tv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.refresh();
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_lin1 = (TextView) findViewById(R.id.tv_lin1);
        tv_lin2 = (TextView) findViewById(R.id.tv_lin2);
        iv_content = (ImageView) findViewById(R.id.iv_content);
    }

    /**
     * Fills the image, title and two lines from the matching case. An unknown code matches no
     * case, so the texts stay empty and the image id stays 0.
     */
    public DialogForHttpError setDialogStyle(int style){

        String title = "";
        String lin1 = "";
        String lin2 = "";
        int content_res_id = 0;
        switch (style){
            case DIALOG_FOR_SEVER_ERROR:
                content_res_id = R.mipmap.serverbusy_tip;
                lin1 = "* 服务器繁忙,请稍后重试";
                // The second line is the same for all four styles, and setLin2Visiable can hide
                // it.
                lin2 = "* 如果未拔枪,充电桩会继续充电";
                title = "服务器繁忙";
                break;
            case DIALOG_FOR_TIME_OUT:
                content_res_id = R.mipmap.timeout_tip;
                lin1 = "* 设备连接超时,请稍后重试";
                lin2 = "* 如果未拔枪,充电桩会继续充电";
                title = "连接超时";
                break;
            case DIALOG_FOR_NET_ERROR:
                content_res_id = R.mipmap.networkanormal_tip;
                lin1 = "* 网络异常,请检查网络后重试";
                lin2 = "* 如果未拔枪,充电桩会继续充电";
                title = "网络异常";
                break;
            case DIALOG_DEVICE_ERROR:
                content_res_id = R.mipmap.equipment_tip;
                lin1 = "* 设备连接异常,请稍等";
                lin2 = "* 如果未拔枪,充电桩会继续充电";
                title = "设备连接异常";
                break;
        }
        iv_content.setImageResource(content_res_id);
        tv_lin1.setText(lin1);
        tv_lin2.setText(lin2);
        tv_title.setText(title);
        return this;
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden line takes no space in the layout.
     */
    public DialogForHttpError setLin2Visiable(boolean visiable){
        if (visiable){
            tv_lin2.setVisibility(View.VISIBLE);
        }else{
            tv_lin2.setVisibility(View.GONE);
        }
        return this;
    }


    /**
     * Chainable wrapper around setOnDismissListener.
     */
    public DialogForHttpError setDismissListener(DialogInterface.OnDismissListener onDismissListener){
        setOnDismissListener(onDismissListener);
        return this;
    }


    /**
     * Any exception from the base dismiss is printed and swallowed, so callers can dismiss without
     * guarding the call.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface ClickListener{
        void back();
        void refresh();
    }
}
