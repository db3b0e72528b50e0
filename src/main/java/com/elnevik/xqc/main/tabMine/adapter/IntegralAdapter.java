/*
 * Binds each ResIntegralDetail to a points-history row showing the point-type description, a
 * signed point amount and the gain time. Whether the amount is a deduction is decided from the
 * amount text itself, not from pointType.
 */
package com.elnevik.xqc.main.tabMine.adapter;

import android.content.Context;

import com.elnevik.xqc.R;
import com.elnevik.xqc.main.tabMine.bean.ResIntegralDetail;
import com.elnevik.xqc.util.toolsMethod.UtilMethod;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class IntegralAdapter extends CommonAdapter<ResIntegralDetail> {

    public IntegralAdapter(Context context, List<ResIntegralDetail> datas) {
        super(context, R.layout.ac_integral_detail_lv_item, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, ResIntegralDetail itemData, int position) {
        String points = itemData.gainPoint;
        viewHolder.setText(R.id.tv_integral_des, itemData.pointTypeDict.desc);
        viewHolder.setText(R.id.tv_integral_count, points);
        // Any '-' in the string marks a deduction, shown unchanged in the deduction color.
        // Otherwise a '+' is prefixed, so "20" shows as "+20" in the theme color. points must be
        // non-null, or contains throws.
        if (points.contains("-")) {//减积分
            viewHolder.setText(R.id.tv_integral_count, points);
            viewHolder.setTextColor(R.id.tv_integral_count, mContext.getResources().getColor(R.color.fu_integral));
        } else {//加积分
            viewHolder.setText(R.id.tv_integral_count, "+" +points);
            viewHolder.setTextColor(R.id.tv_integral_count, mContext.getResources().getColor(R.color.c_theme));
        }
        viewHolder.setText(R.id.tv_date, UtilMethod.longToDataTime(itemData.gainTime, "yyyy-MM-dd HH:mm:ss"));
    }
}
