/*
 * Shows a share screen whose one button hands off to ShareUtil.oneKeyShare, and offers
 * launchActivity so other screens can open it.
 */
package com.elnevik.xqc.main.tabMine.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.elnevik.xqc.R;
import com.elnevik.xqc.base.BaseAc;
import com.elnevik.xqc.util.toolsMethod.ShareUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 分享界面
 */

@EActivity(R.layout.ac_share)
public class ShareAc extends BaseAc implements View.OnClickListener {

    @ViewById
    protected Button bt_share;

    @AfterViews
    protected void initView() {
        initTitle(R.string.my_share);
    }


    @Override
    @Click({R.id.bt_share})
    public  void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_share:
                // No content arguments are given; all three are passed as null.
                ShareUtil.oneKeyShare(this, null, null, null);
                break;
        }
    }

    /**
     * 启动分享界面
     */
    public static void launchActivity(Activity activity){
        // ShareAc_ is the subclass that AndroidAnnotations generates for @EActivity, and it must
        // be the class that is started.
        Intent intent = new Intent(activity, ShareAc_.class);
        activity.startActivity(intent);
    }
}
