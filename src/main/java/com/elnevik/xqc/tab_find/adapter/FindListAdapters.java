/*
 * Binds a list of InfoItemBean rows to a ListView, one inflated item layout per row with an image,
 * a title, a time line, a like count and a share count. The constructor's tag decides which time
 * text each row shows. getView reuses recycled row views through a ViewHolder stored in the view's
 * tag. The bean list is kept by reference, so the caller can change it and then call
 * notifyDataSetChanged to refresh the rows.
 */
package com.elnevik.xqc.tab_find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.tab_find.bean.InfoItemBean;
import com.elnevik.xqc.util.img.DisplayImgUtil;
import com.elnevik.xqc.util.share.ShareControlUtil;
import com.elnevik.xqc.util.view_for_myfont.TextView_SourceHanSansCN_Light;

import java.util.List;

public class FindListAdapters extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Held by reference, not copied; getCount and getView read it on every call.
     */
    private List<InfoItemBean> faxianBeanList;
    private int tag;
    private Context mContext;

    /**
     * @param context      上下文
     * @param tag          1列表为活动列表
     * @param faxianBeans1 列表数据
     */
    public FindListAdapters(Context context, List<InfoItemBean> faxianBeans1, int tag) {
        this.inflater = LayoutInflater.from(context);
        this.faxianBeanList = faxianBeans1;
        this.tag = tag;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return faxianBeanList.size();
    }

    @Override
    public String getItem(int position) {
        InfoItemBean infoItemBean = faxianBeanList.get(position);
        return infoItemBean.getInfoId();
    }

    @Override
    public long getItemId(int position) {
        return tag;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available. The holder is built once and
        // stored in the tag so that later reuse skips the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_faxian_dongtai, parent, false);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.tv_title = (TextView_SourceHanSansCN_Light) convertView.findViewById(R.id.tv_title);
            holder.tv_time = (TextView_SourceHanSansCN_Light) convertView.findViewById(R.id.tv_time);
            holder.tv_like_times = (TextView_SourceHanSansCN_Light) convertView.findViewById(R.id.tv_like_times);
            holder.tv_share_times = (TextView_SourceHanSansCN_Light) convertView.findViewById(R.id.tv_share_times);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        InfoItemBean faxianBean = faxianBeanList.get(position);
        // Hides the share count when ShareControlUtil reports that sharing should not be shown.
        if (!ShareControlUtil.isShowShare(mContext)) {
            holder.tv_share_times.setVisibility(View.GONE);
        }
        holder.tv_title.setText(faxianBean.getInfoHead());
        // Activity lists (tag 1) show the trimmed start-to-end label from getStartEndTime. Any
        // other tag shows the untrimmed value from getPublishTime.
        if (tag == 1) {
            holder.tv_time.setText(faxianBean.getStartEndTime());
        } else {
            holder.tv_time.setText(faxianBean.getPublishTime());
        }
        holder.tv_like_times.setText(faxianBean.getInfoBeingLiked());
        holder.tv_share_times.setText(faxianBean.getInfoBeingShared());
        DisplayImgUtil.displayImg(mContext, holder.img, faxianBean.getInfoPic());
        // Any like state other than the string "0", including null, marks the count as selected,
        // so "1" selects it and "0" clears it. Both branches are needed because a recycled view
        // keeps its previous selected state.
        if ("0".equals(faxianBean.getInfoBeingLikedState())) {
            holder.tv_like_times.setSelected(false);
        } else {
            holder.tv_like_times.setSelected(true);
        }
        return convertView;
    }

    class ViewHolder {
        public ImageView img;
        public TextView_SourceHanSansCN_Light tv_like_times, tv_share_times, tv_time, tv_title;
    }

}
