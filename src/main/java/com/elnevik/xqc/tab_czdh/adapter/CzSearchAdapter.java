package com.elnevik.xqc.tab_czdh.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.tab_czdh.bean.CzdhListItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists station names for the search screen. It keeps its own copy of the filtered items, which
 * update swaps, and it reuses each row's TextView through the view tag.
 */
public class CzSearchAdapter extends BaseAdapter {

    /**
     * Never null; a null list in the constructor leaves it empty.
     */
    private ArrayList<CzdhListItemBean> filterDateList = new ArrayList<CzdhListItemBean>();
    private Activity activity;

    public CzSearchAdapter(Activity activity, ArrayList<CzdhListItemBean> filterDateList){
        if(filterDateList != null){
            this.filterDateList.addAll(filterDateList);
        }
        this.activity = activity;
    }

    public void update(List<CzdhListItemBean> filterDateList) {
        // A null argument keeps the current items, but the list still refreshes.
        if(filterDateList != null){
            this.filterDateList.clear();
            this.filterDateList.addAll(filterDateList);
        }
        notifyDataSetChanged();
    }

    public ArrayList<CzdhListItemBean> getData(){
        // The live list; the search screen reads its tapped item from here by position.
        return filterDateList;
    }

    @Override
    public int getCount() {
        return filterDateList.size();
    }

    @Override
    public Object getItem(int i) {
        return filterDateList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        TextView item;
        if(convertView == null){
            convertView = activity.getLayoutInflater().inflate(R.layout.adapter_item_cz_search, null);
            item = (TextView)convertView.findViewById(R.id.item_station_name);
            // The tag holds the name TextView itself, because each row has only one field to fill.
            convertView.setTag(item);
        }else{
            item = (TextView)convertView.getTag();
        }

        item.setText(filterDateList.get(i).stationName);

        return convertView;
    }
}
