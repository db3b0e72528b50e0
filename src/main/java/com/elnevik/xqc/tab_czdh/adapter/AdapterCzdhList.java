/*
 * Backs a ListView of charging stations: each row shows a CzdhListItemBean's name, address,
 * distance, and idle/total counts for DC piles (the a fields) and AC piles (the b fields), with
 * buttons to share, collect, navigate or open details. getView reuses rows through the ViewHoder
 * stored as the view tag. It re-binds every click listener on each call, so each listener looks up
 * itemList by the row's position at click time. Collect clicks go to the ItemOnClickListener given
 * at construction, while share, navigation and detail clicks are handled here. updateListView
 * swaps in a new list reference and redraws.
 */
package com.elnevik.xqc.tab_czdh.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.elnevik.xqc.R;
import com.elnevik.xqc.tab_czdh.activity.PowerStationActivity;
import com.elnevik.xqc.tab_czdh.bean.CzdhListItemBean;
import com.elnevik.xqc.tab_czdh.util.AMapUtil;
import com.elnevik.xqc.util.ToastUtil;
import com.elnevik.xqc.util.share.ShareUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class AdapterCzdhList extends BaseAdapter {
    /**
     * Used for inflating rows, sharing, toasts, string lookup and starting PowerStationActivity.
     */
    private Activity activity;
    private ArrayList<CzdhListItemBean> itemList;
    private LayoutInflater mFlate;

    //点击关注、取消关注需要记住位置
    private ItemOnClickListener itemOnClickListener;

    //定义接口
    public interface ItemOnClickListener {
        /**
         * Receives the bean at the clicked row; the adapter itself never changes mark, so the
         * collect icon only changes once getView binds the row again.
         */
        void itemOnClickListener(CzdhListItemBean itemBean);
    }


    public AdapterCzdhList(final Activity activity, final ArrayList<CzdhListItemBean> itemList,
                           final ItemOnClickListener itemOnClickListener) {
        this.activity = activity;
        this.itemList = itemList;
        this.itemOnClickListener = itemOnClickListener;
        mFlate = LayoutInflater.from(activity);
    }

    /**
     * Only the reference is replaced, not copied, and notifyDataSetChanged makes the ListView call
     * getCount and getView again. Listeners already set on visible rows read from the new list on
     * their next click, since they look it up at click time.
     */
    public void updateListView(ArrayList<CzdhListItemBean> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay tied to a station across
        // updateListView.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHoder hoder;
        // Only a fresh row is inflated and searched with findViewById; a recycled convertView
        // brings its ViewHoder back through getTag.
        if (null == convertView) {
            convertView = mFlate.inflate(R.layout.czdh_list_item, null);
            hoder = new ViewHoder();
            hoder.share_Iv = (ImageView) convertView.findViewById(R.id.share_Iv);
            hoder.collect_Iv = (ImageView) convertView.findViewById(R.id.collect_Iv);
            hoder.stationName_tv = (TextView) convertView.findViewById(R.id.stationName);
            hoder.km_number = (TextView) convertView.findViewById(R.id.km_number);
            hoder.leisure_a = (TextView) convertView.findViewById(R.id.leisure_a);
            hoder.total_a = (TextView) convertView.findViewById(R.id.total_a);
            hoder.leisure_b = (TextView) convertView.findViewById(R.id.leisure_b);
            hoder.total_b = (TextView) convertView.findViewById(R.id.total_b);
            hoder.address_tv = (TextView) convertView.findViewById(R.id.address_tv);
            hoder.xiangqin_button = (Button) convertView.findViewById(R.id.xiangqin_button);
            hoder.daohang_button = (Button) convertView.findViewById(R.id.daohang_button);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }
        final CzdhListItemBean czdhListItemBean = itemList.get(position);
        if (czdhListItemBean != null) {
            //判断当前bean是否收藏
            String mark = czdhListItemBean.getMark();
            // A mark of "1" means collected and shows the pressed drawable; any other value,
            // including empty or null, shows the normal one.
            if ("1".equals(mark)) {
                hoder.collect_Iv.setBackgroundResource(R.drawable.pop_collect_btn_dow);
            } else {
                hoder.collect_Iv.setBackgroundResource(R.drawable.pop_collect_btn_nor);
            }

            final String stationName = czdhListItemBean.getStationName();
            final String address = czdhListItemBean.getAddress();
            String dcPileTotal = czdhListItemBean.getDcPileTotal();
            String dcPileIdle = czdhListItemBean.getDcPileIdle();
            String acPileTotal = czdhListItemBean.getAcPileTotal();
            String acPileIdle = czdhListItemBean.getAcPileIdle();
            String km = czdhListItemBean.getKmNumber();
            // Values reach the bean through optString, which gives "" for a missing key and can
            // give the text "null" for a JSON null. Empty, "null" and Java null therefore all take
            // the fallback; for example dcPileIdle "null" shows as "空闲0".
            if (!"".equals(stationName) && !"null".equals(stationName) && stationName != null) {
                hoder.stationName_tv.setText(stationName);
            } else {
                hoder.stationName_tv.setText("");
            }
            if (!"".equals(dcPileIdle) && !"null".equals(dcPileIdle) && dcPileIdle != null) {
                hoder.leisure_a.setText("空闲" + dcPileIdle);
            } else {
                hoder.leisure_a.setText("空闲0");
            }
            if (!"".equals(dcPileTotal) && !"null".equals(dcPileTotal) && dcPileTotal != null) {
                hoder.total_a.setText("共" + dcPileTotal + "个");
            } else {
                hoder.total_a.setText("共0个");
            }
            if (!"".equals(acPileIdle) && !"null".equals(acPileIdle) && acPileIdle != null) {
                hoder.leisure_b.setText("空闲" + acPileIdle);
            } else {
                hoder.leisure_b.setText("空闲0");
            }
            if (!"".equals(acPileTotal) && !"null".equals(acPileTotal) && acPileTotal != null) {
                hoder.total_b.setText("共" + acPileTotal + "个");
            } else {
                hoder.total_b.setText("共0个");
            }
            if (!"".equals(address) && !"null".equals(address) && address != null) {
                hoder.address_tv.setText(address);
            } else {
                hoder.address_tv.setText("");
            }

            // Only the empty string gets the placeholder. From ParseJsonData.computeKm the value
            // is either a one-decimal number such as "12.3", shown as "12.3公里", or "Infinity" when
            // coordinates did not parse, shown as "Infinity公里".
            if (!"".equals(km)) {
                hoder.km_number.setText(km + "公里");
            } else {
                hoder.km_number.setText("- 公里");
            }
        }


        hoder.share_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared text is name/address/; StringBuilder appends a null name or address
                // as "null".
                String stationName = itemList.get(position).getStationName();
                String address = itemList.get(position).getAddress();
                StringBuilder sb = new StringBuilder();
                sb.append(stationName).append("/").append(address).append("/");
                ShareUtil.oneKeyShare(activity, sb.toString());
            }
        });

        hoder.collect_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered the click does nothing.
                if (itemOnClickListener != null) {
                    CzdhListItemBean czdhListItemBeanA = itemList.get(position);
                    itemOnClickListener.itemOnClickListener(czdhListItemBeanA);
                }
            }
        });


        hoder.daohang_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation needs the package com.autonavi.minimap; when AMapUtil.getInstallInfo
                // reports false, a toast is shown and nothing starts.
                if (!AMapUtil.getInstallInfo("com.autonavi.minimap")) {
                    ToastUtil.showToast(activity, activity.getString(R.string.not_Install_navigate));
                } else {
                    String stationLat = itemList.get(position).getStationLat();
                    String stationLng = itemList.get(position).getStationLng();
                    LatLng latLng;
                    // Coordinates are stored as strings. Empty or non-numeric text makes
                    // parseDouble throw NumberFormatException, and null makes it throw
                    // NullPointerException; either way the click ends silently.
                    try {
                        latLng = new LatLng(Double.parseDouble(stationLat), Double.parseDouble(stationLng));
                    } catch (NumberFormatException | NullPointerException e) {
                        return;
                    }
                    AMapUtil.startNaviSystem(latLng);
                }
            }
        });
        hoder.xiangqin_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PowerStationActivity.class);
                // CzDBean 充电站和地图交互用到的数据
                intent.putExtra("czDBean", (Serializable) itemList.get(position));
                activity.startActivity(intent);
            }
        });
        return convertView;
    }


    /**
     * Caches one row's views so recycled rows skip the lookups; the a and b text views hold the DC
     * and AC counts as bound in getView.
     */
    class ViewHoder {
        TextView stationName_tv;
        ImageView share_Iv;
        ImageView collect_Iv;
        TextView km_number;
        TextView leisure_a;
        TextView total_a;
        TextView leisure_b;
        TextView total_b;
        TextView address_tv;
        Button xiangqin_button;
        Button daohang_button;
    }
}
