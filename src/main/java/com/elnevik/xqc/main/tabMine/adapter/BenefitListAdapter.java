/*
 * Fills one list row per ResBenefitItem. CommonAdapter inflates the row layout and calls convert
 * for each position. convert formats the validity dates into a string resource, shows the amount
 * and its spending threshold, and picks the background and overlay image from the isValib code.
 * The format string is read once in the constructor and reused for every row.
 */
package com.elnevik.xqc.main.tabMine.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.elnevik.xqc.R;
import com.elnevik.xqc.main.tabMine.bean.ResBenefitItem;
import com.elnevik.xqc.util.toolsMethod.UtilMethod;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class BenefitListAdapter extends CommonAdapter<ResBenefitItem> {

    private final String formatStr;

    public BenefitListAdapter(Context context, List<ResBenefitItem> datas) {
        super(context, R.layout.ac_benefit_lv_item, datas);
        // Read once because convert runs for every row; String.format in convert passes the start
        // date, then the end date, into this resource.
        formatStr = mContext.getResources().getString(R.string.benefit_valid_time);
    }

    @Override
    protected void convert(ViewHolder viewHolder, ResBenefitItem item, int position) {

        String startTime = UtilMethod.longToDataTime(item.valibStartDate, "yyyy.MM.dd");
        String endTime = UtilMethod.longToDataTime(item.valibEndDate, "yyyy.MM.dd");

        viewHolder.setText(R.id.tv_benefit_valid_time, String.format(formatStr, startTime, endTime));
        viewHolder.setText(R.id.tv_benefit_num, item.money);

        String desc = item.desc;
        // With no desc, the threshold falls back to the benefit's own money value, e.g. money "10"
        // gives 满10元使用.
        if (TextUtils.isEmpty(desc)) {
            viewHolder.setText(R.id.tv_benefit_require, "满" + item.money + "元使用");
        } else {
            viewHolder.setText(R.id.tv_benefit_require, "满" + desc + "元使用");
        }

        // isValib "1" shows the valid background and no overlay, and "2" shows the used overlay.
        // Any other value, including "0" or null, gets the invalid overlay.
        if ("1".equals(item.isValib)) {
            viewHolder.setBackgroundRes(R.id.rl_benefit_bg, R.mipmap.benefit_valid);
            // Hiding the overlay explicitly matters because recycled row views may still show it
            // from an earlier invalid item.
            viewHolder.setVisible(R.id.iv_benefit_invalid, false);
        } else if ("2".equals(item.isValib)) {
            viewHolder.setBackgroundRes(R.id.rl_benefit_bg, R.mipmap.benefit_invalid);
            viewHolder.setVisible(R.id.iv_benefit_invalid, true);
            viewHolder.setImageResource(R.id.iv_benefit_invalid, R.mipmap.mycoupon_used);
        } else {//失效
            viewHolder.setBackgroundRes(R.id.rl_benefit_bg, R.mipmap.benefit_invalid);
            viewHolder.setVisible(R.id.iv_benefit_invalid, true);
            viewHolder.setImageResource(R.id.iv_benefit_invalid, R.mipmap.mycoupon_invalid);
        }
    }
}
