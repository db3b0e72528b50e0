/*
 * Supplies one item_benefit_list row per entry of a benefit list, reusing recycled rows through a
 * ViewHolder kept in each view's tag. The constructor stores the list and reads a format string
 * once; getView then fills each row's dates, amount and requirement text and picks the background
 * and overlay icon from the isValib value.
 */
package com.elnevik.xqc.tab_my.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.tab_my.bean.BenefitListBean;

import java.util.List;

public class BenefitListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<BenefitListBean.DataBean> data;
    /**
     * Read once in the constructor; getView passes the start and end dates as its two format
     * arguments.
     */
    private final String formatStr;

    public BenefitListAdapter(Context mContext, List<BenefitListBean.DataBean> data) {
        // Keeps the caller's list reference rather than a copy, so later edits to that list appear
        // once the adapter is refreshed.
        this.data = data;
        inflater = LayoutInflater.from(mContext);
        formatStr = mContext.getResources().getString(R.string.benefit_valid_time);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public BenefitListBean.DataBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates and looks up child views only for a new row; a recycled row gets its holder
        // back from the tag, skipping findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_benefit_list, parent, false);
            viewHolder.benefit_valid_time = (TextView) convertView.findViewById(R.id.benefit_valid_time);
            viewHolder.benefit_require = (TextView) convertView.findViewById(R.id.benefit_require);
            viewHolder.benefit_num = (TextView) convertView.findViewById(R.id.benefit_num);
            viewHolder.benefit_bg = (RelativeLayout) convertView.findViewById(R.id.benefit_bg);
            viewHolder.benefit_invalid = (ImageView) convertView.findViewById(R.id.benefit_invalid);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BenefitListBean.DataBean dataBean = data.get(position);
        viewHolder.benefit_valid_time.setText(String.format(formatStr, dataBean.getValibStartDate(), dataBean.getValibEndDate()));
        viewHolder.benefit_num.setText(dataBean.getMoney());
        viewHolder.benefit_require.setText("满" + dataBean.getDesc() + "元使用");
        // Each branch sets both the background and the overlay visibility because rows are
        // recycled: a row that last showed "2" and now shows "1" must have its overlay hidden
        // again. Any value other than "1" or "2", including null, falls to the last branch.
        if ("1".equals(dataBean.getIsValib())) {
            viewHolder.benefit_bg.setBackgroundResource(R.drawable.benefit_valid);
            viewHolder.benefit_invalid.setVisibility(View.GONE);
        } else if ("2".equals(dataBean.getIsValib())) {
            viewHolder.benefit_bg.setBackgroundResource(R.drawable.benefit_invalid);
            viewHolder.benefit_invalid.setVisibility(View.VISIBLE);
            viewHolder.benefit_invalid.setImageResource(R.drawable.mycoupon_used);
        } else {
            viewHolder.benefit_bg.setBackgroundResource(R.drawable.benefit_invalid);
            viewHolder.benefit_invalid.setVisibility(View.VISIBLE);
            viewHolder.benefit_invalid.setImageResource(R.drawable.mycoupon_invalid);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView benefit_valid_time, benefit_require, benefit_num;
        RelativeLayout benefit_bg;
        ImageView benefit_invalid;
    }
}
