/*
 * Base list adapter that renders each item as one line of text chosen by the subclass's textOf,
 * and marks at most one row as selected. Both setData and setSelectedPos redraw the visible rows.
 */
package com.elnevik.xqc.main.tabMine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnevik.xqc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of text per item (layout item_text_select); the selected row is highlighted.
 * Base of the bank, debug url, province, brand and model lists.
 */
public abstract class TextListAdapter<T> extends BaseAdapter {

    protected final Context mContext;
    private List<T> data;
    /**
     * A value of -1 means no row is selected; it is not reset when the data changes.
     */
    private int selectedPos = -1;

    public TextListAdapter(Context context, List<T> data) {
        mContext = context;
        // A null list becomes an empty one, so getCount starts at 0.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /**
     * 行文字
     */
    protected abstract String textOf(T item);

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the row positions, so they are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_text_select, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv_text);
        tv.setText(textOf(getItem(position)));
        // This is set to true or false on every bind, so a recycled row never keeps another row's
        // highlight.
        tv.setSelected(position == selectedPos);
        return convertView;
    }
}
