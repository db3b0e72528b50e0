/*
 * Shows the About screen: a title bar with a back arrow, and the app's version name read from
 * PackageManager; tapping the arrow closes the screen.
 */
package com.elnevik.xqc.main.tabMine.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.base.BaseAc;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 关于
 */

@EActivity(R.layout.ac_about)
public class AboutAc extends BaseAc {

    @ViewById
    protected TextView tv_version_name;//版本名称

    @ViewById
    protected ImageView iv_left;
    @ViewById
    protected TextView tv_center;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    protected void init() {
        iv_left.setVisibility(View.VISIBLE);
        tv_center.setText("关于");
        String name="";
        // Looks up this app's own package with flags 0. If the lookup throws, the stack trace is
        // printed and the version label keeps whatever text the layout gave it.
        try {
            PackageManager pm= getPackageManager();
            PackageInfo pi=pm.getPackageInfo(getPackageName(),0);
            name=pi.versionName;
            tv_version_name.setText("版本号："+name);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Click
    protected void iv_left() {
        finish();
    }

    /**
     * Starts AboutAc_, the AndroidAnnotations subclass that inflates the layout and binds the
     * views and the click handler.
     */
    public static void launchAc(Activity activity) {
        Intent intent = new Intent(activity, AboutAc_.class);
        activity.startActivity(intent);
    }

}
