/*
 * Shows the order_detail_ac layout with an empty init, so no data is loaded or bound.
 */
package com.elnevik.xqc.main.tabScan.activity;

import com.elnevik.xqc.R;
import com.elnevik.xqc.base.BaseAc;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.order_detail_ac)
public class OrderDetailAc extends BaseAc {

  @AfterViews
  protected void init() {

  }

}
