/*
 * Renders ItemConRecAdapter entries as order-list rows; each entry wraps either a consumption
 * record or a trade record. convert takes every displayed value, icon and color id from the
 * wrapper's getters, so the row code never checks which kind of record it holds.
 */
package com.elnevik.xqc.main.tabMine.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.elnevik.xqc.R;
import com.elnevik.xqc.main.tabMine.bean.ItemConRecAdapter;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class OrderListAdapter extends CommonAdapter<ItemConRecAdapter> {

    public OrderListAdapter(Context context, List<ItemConRecAdapter> datas) {
        super(context, R.layout.ac_my_order_list_lv_item, datas);
    }

    /**
     * Tints the row's shape background in place. The background of rl_shape_soild must be a
     * GradientDrawable, or the cast throws ClassCastException.
     */
    private void setBackgroundView(ViewHolder viewHolder, int color){

        GradientDrawable drawable = (GradientDrawable) viewHolder.getView(R.id.rl_shape_soild).getBackground();
        drawable.setColor(color);
    }

    @Override
    protected void convert(ViewHolder viewHolder, ItemConRecAdapter item, int position) {

        // getSolidColor and getTextColor return color resource ids, which are resolved to color
        // values here before use.
        setBackgroundView(viewHolder, mContext.getResources().getColor(item.getSolidColor()));
        viewHolder.setImageResource(R.id.iv_img, item.getImgRes());
        viewHolder.setText(R.id.tv_order_id, item.getBillId());
        viewHolder.setText(R.id.tv_type, item.getType());
        // The amount is shown after the yuan sign and a space, e.g. "¥ 30.00".
        viewHolder.setText(R.id.tv_amount_money, "¥ " + item.getAmountMoney());
        viewHolder.setText(R.id.tv_pay_type, item.getPayType());
        viewHolder.setText(R.id.tv_end_time, item.getEndTime());
        viewHolder.setText(R.id.tv_pay_status, item.getBillStatus());
        viewHolder.setTextColor(R.id.tv_amount_money, mContext.getResources().getColor(item.getTextColor()));
    }
}
