/*
 * Shows station-name strings in a list, one row per name, using TextListAdapter.
 */
package com.elnevik.xqc.tab_czdh.adapter;

import android.content.Context;

import com.elnevik.xqc.main.tabMine.adapter.TextListAdapter;

import java.util.List;

/**
 * 搜索到的站点名称列表（一行一个名称）
 */
public class FilterAdapter extends TextListAdapter<String> {

    public FilterAdapter(Context context, List<String> list) {
        super(context, list);
    }

    public void updateListView(List<String> list) {
        setData(list);
    }

    @Override
    protected String textOf(String item) {
        // Each row's text is the string itself, so no mapping is needed.
        return item;
    }
}
