/*
 * Binds each discovery item to a fm_find_list_item row through the CommonAdapter convert callback:
 * cover image, title, display time, and like and share counts. The share count shows only when
 * CustomAuth.isNeedShare() is true. The like count is marked selected when the item's like state
 * equals FindDetailAc.LIKED.
 */
package com.elnevik.xqc.main.tabFind.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.main.tabFind.activity.FindDetailAc;
import com.elnevik.xqc.main.tabFind.bean.ResFindItem;
import com.elnevik.xqc.util.appCustom.CustomAuth;
import com.elnevik.xqc.util.http.DisplayImgUtil;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * 发现列表
 */
public class FindListAdapter extends CommonAdapter<ResFindItem> {

    public FindListAdapter(Context context, List<ResFindItem> datas) {
        super(context, R.layout.fm_find_list_item, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, ResFindItem item, int position) {
        DisplayImgUtil.displayImg(mContext, (ImageView) viewHolder.getView(R.id.img), item.infoPic);
        viewHolder.setText(R.id.tv_title, item.infoHead);
        viewHolder.setText(R.id.tv_time, item.getShowTime());
        viewHolder.setText(R.id.tv_like_times, item.infoBeingLiked);
        viewHolder.setText(R.id.tv_share_times, item.infoBeingShared);
        viewHolder.setVisible(R.id.tv_share_times, CustomAuth.isNeedShare());
        // This is set to true or false on every bind, so a reused row never keeps the previous
        // item's liked state.
        viewHolder.getView(R.id.tv_like_times).setSelected(FindDetailAc.LIKED.equals(item.infoBeingLikedState));
    }
}
