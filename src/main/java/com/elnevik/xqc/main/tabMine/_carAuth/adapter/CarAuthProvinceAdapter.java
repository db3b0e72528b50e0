/*
 * Lists the 31 province plate abbreviations, one per row, in the fixed order of PROVINCES.
 */
package com.elnevik.xqc.main.tabMine._carAuth.adapter;

import android.content.Context;

import com.elnevik.xqc.main.tabMine.adapter.TextListAdapter;

import java.util.Arrays;

/**
 * 各省车牌简称
 */
public class CarAuthProvinceAdapter extends TextListAdapter<String> {

    private static final String[] PROVINCES = {"京", "津", "沪", "渝", "冀", "豫", "云", "辽", "黑", "湘",
            "皖", "鲁", "新", "苏", "浙", "赣", "鄂", "桂", "甘", "晋", "蒙", "陕", "吉", "闽", "贵", "粤",
            "青", "藏", "川", "宁", "琼"};

    public CarAuthProvinceAdapter(Context context) {
        // Arrays.asList wraps the array as a fixed-size list, so rows can be replaced only through
        // setData, never added or removed in place.
        super(context, Arrays.asList(PROVINCES));
    }

    @Override
    protected String textOf(String item) {
        return item;
    }
}
