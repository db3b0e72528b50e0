/*
 * Non-cancelable, title-less dialog that shows an endlessly spinning icon with optional notice
 * text; ReqUtil creates one per request and shows or dismisses it around network calls.
 */
package com.elnevik.xqc.util.net;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.elnevik.xqc.R;
import com.elnevik.xqc.databinding.LoadingDialogBinding;

public class LoadingDialog extends Dialog {

    /**
     * 加载等待dialog
     */

    private LoadingDialogBinding binding;

    public LoadingDialog(Context context) {
        super(context, R.style.CustomerDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // An empty BitmapDrawable gives the window a transparent background.
        getWindow().setBackgroundDrawable(new BitmapDrawable());

        binding = LoadingDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Back presses and outside touches cannot close it; only dismiss does.
        setCancelable(false);
        init();
    }

    public void setDialogNotice(String noticeStr) {
        if (binding != null){
            binding.tvNotice.setText(noticeStr);
        }
    }

    private void init() {
        // Turns from 0 to 360 degrees about the icon's centre, each turn lasting 1500 ms.
        Animation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setFillAfter(true);
        rotate.setDuration(1500);
        // A repeat count of -1 is Animation.INFINITE, so the spin repeats without end.
        rotate.setRepeatCount(-1);
        rotate.setInterpolator(new AccelerateDecelerateInterpolator());
        binding.ivIco.startAnimation(rotate);
    }

}
