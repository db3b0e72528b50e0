/*
 * Feeds a PinnedSectionListView with a flat list of Content rows, where SECTION rows are province
 * headers and ITEM rows are cities. Each row's type field drives getItemViewType, pinning (type 1
 * headers stay at the top) and isEnabled (headers cannot be clicked). getView binds both text
 * views of one shared layout, then styles the row as a header or as a city depending on the type.
 */
package com.elnevik.xqc.tab_czdh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.tab_czdh.bean.Content;
import com.elnevik.xqc.util.view.PinnedSectionListView;

import java.util.ArrayList;

//如果要在GridView中使用pinnedSectionListView的话，需要在Adapter中实现接口PinnedSectionGridView.PinnedSectionGridAdapter。如果是ListView，则在Adapter中实现
public class ProvinceAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter{
    private Context context;
    private ArrayList<Content> list;

    public ArrayList<Content> getList() {
        return list;
    }

    /**
     * A null list is replaced with an empty one, so getCount works before data arrives.
     */
    public void setList(ArrayList<Content> list) {
        if (list != null){
            this.list = list;
        } else {
            this.list = new ArrayList<Content>();
        }
    }

    public ProvinceAdapter(Context context,ArrayList<Content> list) {
        setList(list);
        this.context = context;
    }

    /**
     * Unlike setList, stores the list exactly as given, with no empty-list substitution, then
     * redraws.
     */
    public void updateListView(ArrayList<Content> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == 1;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover Content.ITEM (0) and Content.SECTION (1), since ListView recycles views by
        // type and expects getItemViewType to stay within 0 to count-1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).type;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Content getItem(int position) {
        return list.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.city_item, null);
            vh.province = (TextView) convertView.findViewById(R.id.province_tv);
            vh.city = (TextView) convertView.findViewById(R.id.city_tv);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        Content content = getItem(position);
        vh.province.setText(content.province);
        // Keeps the text before the first colon: a header's city "" gives "", and a city row's
        // name such as "X" stays "X".
        String cityStr = content.city.split(":")[0];
        vh.city.setText(cityStr);
        if (content.type == Content.SECTION) {
            // SECTION是一级标题，放大省份文字，隐藏城市
            vh.province.setTextSize(18);
            vh.city.setVisibility(View.GONE);
        } else {
            //ITEM是二级标题，隐藏省份，只显示城市
            vh.province.setVisibility(View.GONE);
            vh.province.setText("");
        }

        return convertView;
    }


    class ViewHolder {
        public TextView province;
        public TextView city;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows are not selectable; city rows use BaseAdapter's default.
        return getItem(position).type == Content.SECTION ? false : super.isEnabled(position);
    }
}
