/*
 * Adapter for a station's charger rows, each showing name, power, type, standard and a line of gun
 * statuses. update and clear refill the list passed in the constructor and refresh the view.
 * convert builds the gun line as HTML through descString, which writes each status icon's resource
 * id as an img source. The ImageGetter from getImageGetterInstance parses that id back into a
 * drawable and sizes it to the pixel value dp2px returns for 18.
 */
package com.elnevik.xqc.main.tabNearby.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.XqcApplication;
import com.elnevik.xqc.main.tabNearby.bean.ResStationDetailGunItemBean;
import com.elnevik.xqc.main.tabNearby.bean.ResStationDetailItemBean;
import com.elnevik.xqc.util.toolsMethod.UtilMethod;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;

public class NearbyStationDetailAcAdapter extends CommonAdapter<ResStationDetailItemBean> {

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * Refills the list made in the constructor rather than swapping references, so the adapter
     * keeps owning its own list.
     */
    public void update(ArrayList<ResStationDetailItemBean> dates) {
        mDatas.clear();
        mDatas.addAll(dates);
        notifyDataSetChanged();
    }

    public NearbyStationDetailAcAdapter(Context context) {
        super(context, R.layout.ac_nearby_station_detail_item, new ArrayList<ResStationDetailItemBean>());
    }

    @Override
    protected void convert(ViewHolder viewHolder, ResStationDetailItemBean item, int position) {
        viewHolder.setText(R.id.tv_name, item.name);
        viewHolder.setText(R.id.tv_power, item.power);
        viewHolder.setText(R.id.tv_type, item.typeDict.desc);//有风险
        // A missing dictionary or empty description sets a blank text, so a recycled row doesn't
        // keep the previous charger's standard.
        if (null != item.nationalStandardDict && !TextUtils.isEmpty(item.nationalStandardDict.desc)) {
            viewHolder.setText(R.id.tv_standard, item.nationalStandardDict.desc);//有风险
        } else {
            viewHolder.setText(R.id.tv_standard, "");
        }

        //根据结果实时更新textView
        if (null != item.gunStatus && item.gunStatus.size() != 0) {
            ((TextView) viewHolder.getView(R.id.tv_state)).setText(Html.fromHtml(descString(item.gunStatus), getImageGetterInstance(), null));
        } else {
            // Cleared for the same reason: row views are reused.
            viewHolder.setText(R.id.tv_state, "");
        }
    }

    /**
     * One segment per gun: its number, an img tag whose src is an icon resource id, then three
     * non-breaking spaces. Status ids "0" to "3" pick busy, idle, offline and abnormal icons; any
     * other id keeps the busy default.
     */
    private String descString(ArrayList<ResStationDetailGunItemBean> gunStatus) {
        StringBuffer sb = new StringBuffer();
        for (ResStationDetailGunItemBean gunStatu : gunStatus) {
            int gunResId = R.mipmap.busy_ico;
            if (String.valueOf(0).equals(gunStatu.gunStatusDict.id)) {
                gunResId = R.mipmap.busy_ico;
            } else if (String.valueOf(1).equals(gunStatu.gunStatusDict.id)) {
                gunResId = R.mipmap.idle_ico;
            } else if (String.valueOf(2).equals(gunStatu.gunStatusDict.id)) {
                gunResId = R.mipmap.offline_ico;
            } else if (String.valueOf(3).equals(gunStatu.gunStatusDict.id)) {
                gunResId = R.mipmap.abnormal_ico;
            }
            sb.append(gunStatu.gunNo + "<img src='" + gunResId + "'/>&#160;&#160;&#160;");
        }
        return sb.toString();
    }

    //按资源id加载图片显示
    public Html.ImageGetter getImageGetterInstance() {
        Html.ImageGetter imgGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                int fontH = UtilMethod.dp2px(XqcApplication.getInstence(), 18.0F);
                //由source拿到id
                int id = Integer.parseInt(source);
                Drawable d = XqcApplication.getInstence().getResources().getDrawable(id);

                int height = fontH;
                // Keeps the aspect ratio at a fixed height: a 40×20 icon with fontH 54 gives
                // 40/20×54 = 108 wide. If that rounds to 0, the intrinsic width is used instead.
                int width = (int) ((float) d.getIntrinsicWidth() / d.getIntrinsicHeight() * fontH);
                if (width == 0) {
                    width = d.getIntrinsicWidth();
                }
                d.setBounds(0, 0, width, height);// 设置图片的宽高
                return d;
            }
        };
        return imgGetter;
    }
}
