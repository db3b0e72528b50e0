/*
 * Shows a non-cancelable reward dialog with a GIF from the app assets that plays once, plus a
 * number and a unit label filled from a ChargeTaskFinishBean. The constructor loads the GIF
 * through Glide and wires the confirm button, and setMsg then picks which reward field to display.
 * Pressing the button clears the application-wide XqcApplication.isShowDialogOfChargeTask flag and
 * then dismisses.
 */
package com.elnevik.xqc.util.viewGroup;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.elnevik.xqc.R;
import com.elnevik.xqc.XqcApplication;
import com.elnevik.xqc.start.entity.ChargeTaskFinishBean;

/**
 * Description ：互利双享对话框
 */
public class DialogOfChargeTask extends Dialog {

    private ImageView ivChargeTask;
    private TextView btChargeTask;
    private TextView chargeTaskNumber, chargeTaskDescUni;
    private static XqcApplication xqcApplication;

    public DialogOfChargeTask(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.charge_task_dialog);
        setCancelable(false);
        xqcApplication = XqcApplication.getInstence();

        btChargeTask = findViewById(R.id.bt_charge_task);
        ivChargeTask = findViewById(R.id.iv_charge_task);
        chargeTaskNumber = findViewById(R.id.charge_task_number);
        chargeTaskDescUni = findViewById(R.id.charge_task_desc_uni);

        // The asset is loaded as a file URI, and DiskCacheStrategy.RESOURCE tells Glide to keep
        // the decoded resource in its disk cache rather than the source data.
        Glide.with(context).asGif().load("file:///android_asset/charge_task_finish.gif").listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed( GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                // Returning false lets Glide carry on with its default failure handling.
                return false;
            }

            @Override
            public boolean onResourceReady( GifDrawable resource,  Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                if (resource instanceof GifDrawable){
                    GifDrawable gifDrawable = (GifDrawable) resource;
                    // A loop count of 1 makes the animation play once instead of repeating.
                    gifDrawable.setLoopCount(1);//1,0动画重复次数
                }
                // Returning false lets Glide place the drawable into ivChargeTask itself.
                return false;
            }
        }).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(ivChargeTask);

        btChargeTask.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is the only place in this class that resets the shared flag.
                XqcApplication.isShowDialogOfChargeTask = false;
                LogUtils.i("DialogOfChargeTask","btChargeTask");
                dismiss();
            }
        });
    }

    @SuppressLint("SetTextI18n")
    public void setMsg( ChargeTaskFinishBean bean) {
        // A null bean leaves the layout's default text in place.
        if (bean != null) {
            // awardMode 1 shows the integral field. Any other mode is treated as a coupon:
            // couponType 2 shows couponDiscount, and any other type shows couponAmount. For
            // example, awardMode 0 with couponType 1 and couponAmount 5 displays 5 with the last
            // unit label.
            if (bean.awardMode == 1) {
                // Appending an empty string converts the value to text through String.valueOf, so
                // an int is never passed to setText(int), which would read it as a resource id.
                chargeTaskNumber.setText(bean.integral + "");
                chargeTaskDescUni.setText("积分");
            } else {
                if (bean.couponType == 2) {
                    chargeTaskNumber.setText(bean.couponDiscount + "");
                    chargeTaskDescUni.setText("折券");
                } else {
                    chargeTaskNumber.setText(bean.couponAmount + "");
                    chargeTaskDescUni.setText("元券");
                }
            }
        }
    }

}
