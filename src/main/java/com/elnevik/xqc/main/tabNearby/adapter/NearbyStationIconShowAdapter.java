/*
 * Pages through station photos in a ViewPager, one PhotoView per page. The caller passes two
 * parallel lists: the views, and the image beans whose desc holds the image address. When the
 * pager builds a page, the view at that position loads the image at the same position. When the
 * page is destroyed, the view is removed from the container.
 */
package com.elnevik.xqc.main.tabNearby.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bm.library.PhotoView;
import com.elnevik.xqc.base.ResUtilDescBean;
import com.elnevik.xqc.util.http.DisplayImgUtil;

import java.util.ArrayList;

/**
 * 站点图片翻页：每页一张图片，desc为图片地址
 */
public class NearbyStationIconShowAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<PhotoView> photos;
    private ArrayList<ResUtilDescBean> icons;

    public NearbyStationIconShowAdapter(Context context, ArrayList<PhotoView> photos, ArrayList<ResUtilDescBean> icons) {
        this.context = context;
        this.photos = photos;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        // The count comes from photos, so icons needs at least as many entries, or instantiateItem
        // fails past its end.
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is the PhotoView itself, as instantiateItem returns it.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = photos.get(position);
        DisplayImgUtil.displayImg(context, photoView, icons.get(position).desc);
        container.addView(photoView);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The same PhotoView instances are reused, and a view that still has a parent cannot be
        // added again, so this removal is required.
        container.removeView((View) object);
    }
}
