/*
 * A screen titled "定时充电" whose only actions are going back and opening a right-side drawer.
 * AndroidAnnotations injects the views and then calls init. The drawer is locked closed, so it
 * opens only when tv_set_time is tapped and never by a swipe.
 */
package com.elnevik.xqc.main.tabScan.activity;

import android.app.Activity;
import android.content.Intent;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.Gravity;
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
 * 简单功能业务处理类
 */
@EActivity(R.layout.ac_ds_charge)
public class DsChargeAc extends BaseAc {

  @ViewById
  protected ImageView iv_left;

  @ViewById
  protected TextView tv_center, tv_set_time;

  @ViewById
  protected DrawerLayout dl;

  public static void launchAc(Activity activity) {
    Intent intent = new Intent(activity, DsChargeAc_.class);
    activity.startActivity(intent);
  }

  @AfterViews
  protected void init() {
    iv_left.setVisibility(View.VISIBLE);
    tv_center.setText("定时充电");
    dl.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);//禁止手势滑动打开抽屉
  }

  @Click({ R.id.iv_left,R.id.tv_set_time})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_left:
        finish();
        break;
      case R.id.tv_set_time:
        // The lock mode only blocks the user's swipe gesture, so openDrawer still works from code.
        // The isDrawerOpen check makes a second tap do nothing while the drawer is already open.
        if(!dl.isDrawerOpen(Gravity.RIGHT)){
          dl.openDrawer(Gravity.RIGHT);
        }
        break;
    }
  }


}
