/*
 * Lists debug server addresses, one row per item showing its url; row highlighting comes from
 * TextListAdapter.
 */
package com.elnevik.xqc.main.tabMine.adapter;

import android.content.Context;

import com.elnevik.xqc.main.tabMine.bean.ResDebugUrlItem;

import java.util.List;

/**
 * 测试地址列表
 */
public class DebugUrlAdapter extends TextListAdapter<ResDebugUrlItem> {

    public DebugUrlAdapter(Context context, List<ResDebugUrlItem> data) {
        super(context, data);
    }

    @Override
    protected String textOf(ResDebugUrlItem item) {
        return item.url;
    }
}
