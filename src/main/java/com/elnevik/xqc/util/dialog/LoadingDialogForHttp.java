/*
 * Builds a loading dialog with no title and a blank background, whose layout shows a frame
 * animation; the animation starts as soon as the dialog is constructed, not when it is shown.
 */
package com.elnevik.xqc.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.view.Window;
import android.widget.ImageView;

import com.elnevik.xqc.R;

public class LoadingDialogForHttp extends Dialog {

    public LoadingDialogForHttp(Context context) {
        super(context);
        // Must come before setContentView, because Android rejects window feature requests made
        // after the content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.dialog_loading_for_http);
        initView();
    }

    public LoadingDialogForHttp(Context context, int theme) {
        super(context, theme);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.dialog_loading_for_http);
        initView();
    }

    private void initView() {
        // The layout must contain v_IV and the drawable must be an animation-list, or the
        // AnimationDrawable cast below fails.
        ImageView iv = (ImageView) findViewById(R.id.v_IV);
        //开始加载
        iv.setImageResource(R.drawable.loading_for_http_img_array);
        //得到动画对象
        AnimationDrawable animationDrawable = (AnimationDrawable) iv.getDrawable();
        //开始动画
        animationDrawable.start();
    }

}
