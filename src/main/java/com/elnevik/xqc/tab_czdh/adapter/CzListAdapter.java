/*
 * Binds station items to list rows and reports four per-row actions to a callback. The adapter
 * keeps its own copy of the items, which updateData replaces wholesale. getView reuses rows
 * through a ViewHoder stored in each row's tag, and ViewHoder.setValues fills the texts and icons
 * and wires the four tap targets. Each tap calls CzClickListener.itemOnClickListener with a flag
 * from 0 to 3 and the row's item.
 */
package com.elnevik.xqc.tab_czdh.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.tab_czdh.bean.CzdhListItemBean;
import com.elnevik.xqc.util.share.ShareControlUtil;

import java.util.ArrayList;

public class CzListAdapter extends BaseAdapter {

    /**
     * Never null; it starts empty and is only changed by copying items in.
     */
    private ArrayList<CzdhListItemBean> itemList = new ArrayList<CzdhListItemBean>();

    private CzClickListener czClickListener;
    private Activity activity;
    private LayoutInflater mFlate;

    /**
     * Looks up the row's child views once per inflated row, so recycled rows skip findViewById.
     */
    class ViewHoder {
        LinearLayout v_fenxiang_LL;
        LinearLayout v_shoucang_LL;
        ImageView v_shoucang_IV;
        TextView v_name_TV;
        TextView v_juli_TV;
        TextView v_kuaichong_desc_TV;
        TextView v_manchong_desc_TV;
        TextView v_address_desc_TV;
        LinearLayout v_xiangqing_LL;
        ImageView v_daohang_IV;

        ViewHoder(View convertView){
            v_fenxiang_LL = (LinearLayout) convertView.findViewById(R.id.v_fenxiang_LL);
            v_shoucang_LL = (LinearLayout) convertView.findViewById(R.id.v_shoucang_LL);
            v_shoucang_IV = (ImageView) convertView.findViewById(R.id.v_shoucang_IV);
            v_name_TV = (TextView) convertView.findViewById(R.id.v_name_TV);
            v_juli_TV = (TextView) convertView.findViewById(R.id.v_juli_TV);
            v_kuaichong_desc_TV = (TextView) convertView.findViewById(R.id.v_kuaichong_desc_TV);
            v_manchong_desc_TV = (TextView) convertView.findViewById(R.id.v_manchong_desc_TV);
            v_address_desc_TV = (TextView) convertView.findViewById(R.id.v_address_desc_TV);
            v_xiangqing_LL = (LinearLayout) convertView.findViewById(R.id.v_xiangqing_LL);
            v_daohang_IV = (ImageView) convertView.findViewById(R.id.v_daohang_IV);
        }

        void setValues(final CzdhListItemBean czItemBean){
            // The icon shows pop_collect_btn_dow only when mark is exactly "1"; any other value,
            // including null, shows pop_collect_btn_nor.
            if("1".equals(czItemBean.mark)){
                v_shoucang_IV.setImageResource(R.drawable.pop_collect_btn_dow);
            }else{
                v_shoucang_IV.setImageResource(R.drawable.pop_collect_btn_nor);
            }
            v_name_TV.setText(czItemBean.stationName);
            // For example, dcPileIdle 2 and dcPileTotal 5 give "空闲2/共5个"; the next line does the
            // same with the ac counts.
            v_kuaichong_desc_TV.setText("空闲"+czItemBean.dcPileIdle+"/共"+czItemBean.dcPileTotal+"个");
            v_manchong_desc_TV.setText("空闲"+czItemBean.acPileIdle+"/共"+czItemBean.acPileTotal+"个");
            v_address_desc_TV.setText("地址: "+czItemBean.address);
            // For example, a station type T at 3.2 km gives "T  |  3.2公里".
            v_juli_TV.setText(czItemBean.stationType+"  |  "+czItemBean.kmNumber+"公里");
            // The share row is hidden whenever ShareControlUtil.isShowShare returns false for this
            // activity.
            if(!ShareControlUtil.isShowShare(activity)){
                v_fenxiang_LL.setVisibility(View.GONE);
            }
            // Flags map to views: 0 v_fenxiang_LL, 1 v_shoucang_LL, 2 v_daohang_IV, 3
            // v_xiangqing_LL. The listeners are set again on every bind, so a recycled row reports
            // its current item.
            v_fenxiang_LL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    czClickListener.itemOnClickListener(0, czItemBean);
                }
            });
            v_shoucang_LL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    czClickListener.itemOnClickListener(1, czItemBean);
                }
            });
            v_daohang_IV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    czClickListener.itemOnClickListener(2, czItemBean);
                }
            });
            v_xiangqing_LL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    czClickListener.itemOnClickListener(3, czItemBean);
                }
            });
        }
    }

    public CzListAdapter(Activity activity, ArrayList<CzdhListItemBean> itemList, CzClickListener czClickListener) {
        this.activity = activity;
        // A null list leaves the adapter empty instead of failing.
        if (itemList != null) {
            this.itemList.addAll(itemList);
        }
        // Each click handler calls this listener without a null check, so it must be non-null
        // before the rows are tapped.
        this.czClickListener = czClickListener;
        mFlate = LayoutInflater.from(activity);
    }

    public void updateData(ArrayList<CzdhListItemBean> itemList){
        // Replaces the contents instead of keeping the caller's list, so later changes to the
        // argument do not reach the adapter; the argument must not be null.
        this.itemList.clear();
        this.itemList.addAll(itemList);
        notifyDataSetChanged();
    }

    public ArrayList<CzdhListItemBean> getData(){
        // Returns the live backing list; changes made through it show only after
        // notifyDataSetChanged.
        return itemList;
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int i) {
        return itemList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it changes when the data is replaced.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHoder hoder;
        if (convertView == null) {
            // A new row is inflated only when no recycled view is given; its holder travels with
            // it in the tag.
            convertView = mFlate.inflate(R.layout.czdh_list_item, null);
            hoder = new ViewHoder(convertView);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }

        hoder.setValues(itemList.get(i));

        return convertView;
    }

    public interface CzClickListener {
        void itemOnClickListener(int flag, CzdhListItemBean czItemBean);
    }
}
