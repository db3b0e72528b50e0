/*
 * A ListView that declares an adapter contract by which an adapter marks which view types are
 * section headers. Its constructors pass straight to ListView.
 */
package com.elnevik.xqc.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组列表：适配器说明哪种条目是分组标题
 */
public class PinnedSectionListView extends ListView {

    /** 适配器：viewType 为分组标题时返回 true */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
