/*
 * Shows a non-cancelable, title-less pop-up that pages through a list of AdvBean items in a Banner
 * and closes only through its cancel image. A static field mirrors the banner of the dialog most
 * recently constructed or started, so code without a dialog instance can stop or destroy it
 * through the static methods. setData builds the adapter and starts paging. onStart restarts
 * paging only once setData has run, and onStop stops it and drops the static reference if that
 * reference still points here.
 */
package com.elnevik.xqc.util.viewGroup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.elnevik.xqc.R;
import com.elnevik.xqc.start.entity.AdvBean;
import com.elnevik.xqc.start.fragment.adapter.AdvBannerAdapter;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

import java.util.List;

/**
 * Description ：广告弹窗
 */
public class DialogOfAdv extends Dialog {

    /**
     * Static, so every new DialogOfAdv replaces it; stopBanner and destroyBanner act only on the
     * banner of the most recently constructed or shown dialog, and it is cleared when that dialog
     * is dismissed.
     */
    private static Banner ivPopSwper;
    /**
     * Instance banner that always belongs to this dialog, so its own lifecycle calls act on the
     * right view even after the static field moves to another dialog.
     */
    private final Banner swiper;
    private ImageView btCancel;

    private AdvBannerAdapter advBannerAdapter;


    public DialogOfAdv(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.adv_dialog);
        setCancelable(false);

        swiper = findViewById(R.id.iv_pop_swper);
        ivPopSwper = swiper;
        btCancel = findViewById(R.id.bt_cancel);

        swiper.setIndicator(new RectangleIndicator(getContext()));

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }

    @SuppressLint("NotifyDataSetChanged")
    public  void setData(List<AdvBean> bannerList, Activity activity) {
        advBannerAdapter = null;
        // Each call replaces the previous adapter, so a second setData shows only the second list;
        // the "pop" argument is passed to AdvBannerAdapter unchanged.
        advBannerAdapter = new AdvBannerAdapter(bannerList, activity,"pop");
        swiper.setAdapter(advBannerAdapter);
        swiper.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Takes back the static reference when this dialog is shown again after another
        // DialogOfAdv has claimed it.
        ivPopSwper = swiper;
        // A null adapter means setData has not been called yet, so there is nothing to page.
        if (advBannerAdapter != null) {
            swiper.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        swiper.stop();
        // The identity check keeps an older dialog's stop from clearing the reference held by a
        // newer one.
        if (ivPopSwper == swiper) {
            ivPopSwper = null;
        }
    }

    /**
     * Does nothing if no DialogOfAdv currently holds the banner reference.
     */
    public static void stopBanner() {
        if (ivPopSwper != null) {
            ivPopSwper.stop();
        }
    }

    public static void destroyBanner() {
        if (ivPopSwper != null) {
            ivPopSwper.destroy();
        }
    }


}
