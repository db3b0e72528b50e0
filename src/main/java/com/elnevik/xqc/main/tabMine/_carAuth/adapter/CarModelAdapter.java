/*
 * Car model list; it adds nothing to CarBrandAdapter, so each row also shows the entry's desc.
 */
package com.elnevik.xqc.main.tabMine._carAuth.adapter;

import android.content.Context;

import com.elnevik.xqc.base.ResUtilDescBean;

import java.util.ArrayList;

/**
 * 车辆型号
 */
public class CarModelAdapter extends CarBrandAdapter {

    public CarModelAdapter(Context context, ArrayList<ResUtilDescBean> data) {
        super(context, data);
    }
}
