/*
 * Shows car brand dictionary entries, one row per entry, with each entry's desc as the row text;
 * CarModelAdapter inherits this.
 */
package com.elnevik.xqc.main.tabMine._carAuth.adapter;

import android.content.Context;

import com.elnevik.xqc.base.ResUtilDescBean;
import com.elnevik.xqc.main.tabMine.adapter.TextListAdapter;

import java.util.ArrayList;

/**
 * 车辆品牌
 */
public class CarBrandAdapter extends TextListAdapter<ResUtilDescBean> {

    public CarBrandAdapter(Context context, ArrayList<ResUtilDescBean> data) {
        super(context, data);
    }

    @Override
    protected String textOf(ResUtilDescBean item) {
        return item.desc;
    }
}
