/*
 * Shows one of seven long images at full screen width with a matching title, chosen by the imgType
 * extra. The public constants 0 to 6 index the parallel arrays iv_resurce and str_resurce, so both
 * must keep the same order. initView measures the image, sizes the ImageView to the screen width
 * at the image's aspect ratio, loads it, and shows the buy button only for types 2 to 4.
 */
package com.elnevik.xqc.main.start.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.base.BaseAc;
import com.elnevik.xqc.util.http.DisplayImgUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.ac_long_img)
public class LongImgAc extends BaseAc {
    @ViewById(R.id.iv_content)
    protected ImageView imgContent;
    @ViewById
    protected TextView bt_buy;
    private int iv_resurce[] = {R.mipmap.agreement_zc, R.mipmap.agreement_cz, R.drawable.wdbx_crywb, R.drawable.wdbx_zhaqb, R.drawable.wdbx_jtywb, R.mipmap.myintegral_explain,R.mipmap.refund_txt};
    private String[] str_resurce = {"注册协议", "充值协议", "成人意外宝", "账户安全宝", "交通意外宝","积分说明","\"象前充app\"退款须知"};
    public static final int AGREEMENT_ZC = 0;
    public static final int AGREEMENT_CZ = 1;
    public static final int WDBX_CRYWB = 2;
    public static final int WDBX_ZHAQB = 3;
    public static final int WDBX_JTYWB = 4;
    public static final int MYINTEGRAL_EXPLAIN = 5;
    public static final int AGREEMENT_REQUEST_REFUND = 6;

    @AfterViews
    protected void initView() {
        int imgType = (int) getIntent().getExtras().get("imgType");
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first decode reads bounds only; the second decodes fully at sample size 1, and its
        // outWidth and outHeight give the size used below.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), iv_resurce[imgType], opts);
        opts.inSampleSize = 1;
        opts.inJustDecodeBounds = false;
        BitmapFactory.decodeResource(getResources(), iv_resurce[imgType], opts);
        int ivW = opts.outWidth;
        int ivH = opts.outHeight;
        int screenW = this.getWindowManager().getDefaultDisplay().getWidth();
        // Height scales by screen width over image width: a 750x3000 image on a 1080-wide screen
        // gets 1080 / 750 * 3000 = 4320.
        double h = (double) screenW / ivW * ivH;
        //根据屏幕宽 设定imageview宽高
        ViewGroup.LayoutParams param = imgContent.getLayoutParams();
        param.width = screenW;
        param.height = (int) h;
        imgContent.setLayoutParams(param);

        //加载图片
        DisplayImgUtil.displayImg(LongImgAc.this, imgContent, iv_resurce[imgType]);
        if(imgType!=WDBX_CRYWB&&imgType != WDBX_ZHAQB&&imgType!=WDBX_JTYWB){
            bt_buy.setVisibility(View.GONE);
        }else {
            bt_buy.setVisibility(View.VISIBLE);
        }
        initTitle(str_resurce[imgType]);
    }

    public static void launchActivity(Activity activity, int imgType) {
        Intent intent = new Intent(activity, LongImgAc_.class);
        // imgType should be one of the constants above, since initView indexes both arrays with
        // it.
        intent.putExtra("imgType", imgType);
        activity.startActivity(intent);
    }
}
