/*
 * Vertical car-authentication form that inflates view_car_auth_data into itself. It offers click
 * hooks for the photo and submit views and the trimmed text of its two inputs. It can be filled
 * from a local photo path or from a saved ResCarAuthBean. Callers attach the listeners; the view
 * itself sends nothing.
 */
package com.elnevik.xqc.main.tabMine._carAuth.view_holder;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.main.tabMine._carAuth.bean.ResCarAuthBean;
import com.elnevik.xqc.util.toolsMethod.UtilMethod;

/**
 * 车辆认证资料: 行驶证照片, 车辆识别代号, 发动机号, 提交按钮
 */
public class ViewCarAuthData extends LinearLayout {

    private final ImageView ivCamera;
    private final TextView tvDriving;
    private final EditText etVin;
    private final EditText etEngine;
    private final Button btAuth;

    public ViewCarAuthData(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_car_auth_data, this);
        ivCamera = (ImageView) findViewById(R.id.iv_camera);
        tvDriving = (TextView) findViewById(R.id.tv_driving);
        etVin = (EditText) findViewById(R.id.et_vin);
        etEngine = (EditText) findViewById(R.id.et_engine);
        btAuth = (Button) findViewById(R.id.bt_auth);
    }

    public void setCamareOnclick(View.OnClickListener listener) {
        ivCamera.setOnClickListener(listener);
    }

    public void setBtOnclick(View.OnClickListener listener) {
        btAuth.setOnClickListener(listener);
    }

    /**
     * Reads the et_vin input, trimmed.
     */
    public String getCardNum() {
        return UtilMethod.getTextTrim(etVin);
    }

    public String getEngineNum() {
        return UtilMethod.getTextTrim(etEngine);
    }

    /**
     * 显示本地行驶证照片
     */
    public void setCamaerImg(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass reads only the image size, so no pixels are allocated before the sample
        // size is known.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        // Before layout the view reports a width or height of 0, so the screen size is used as the
        // target instead.
        int reqW = ivCamera.getWidth() > 0 ? ivCamera.getWidth() : getResources().getDisplayMetrics().widthPixels;
        int reqH = ivCamera.getHeight() > 0 ? ivCamera.getHeight() : getResources().getDisplayMetrics().heightPixels;
        opts.inSampleSize = calcSampleSize(opts, reqW, reqH);
        opts.inJustDecodeBounds = false;
        ivCamera.setImageBitmap(BitmapFactory.decodeFile(path, opts));
        tvDriving.setText(path);
    }

    /**
     * Returns the largest power of two that keeps both decoded sides at or above the target. For a
     * 4000x3000 image and a 1000x700 target, 2 gives 2000x1500 and 4 gives 1000x750, while 8 would
     * give 500 wide, so the result is 4.
     */
    private static int calcSampleSize(BitmapFactory.Options opts, int reqW, int reqH) {
        int size = 1;
        while (opts.outWidth / (size * 2) >= reqW && opts.outHeight / (size * 2) >= reqH) {
            size *= 2;
        }
        return size;
    }

    /**
     * 显示已提交的认证资料 (认证中/已认证/拒绝)
     */
    public void setVaues(ResCarAuthBean bean) {
        etVin.setText(bean.vin);
        etEngine.setText(bean.engineNo);
        // Only the photo's URL text is shown; the image view keeps whatever it already held.
        tvDriving.setText(bean.drivingUrl);
    }
}
