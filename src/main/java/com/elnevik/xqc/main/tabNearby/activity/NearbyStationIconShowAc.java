/*
 * Shows a station's pictures in a swipeable pager, with category tabs that filter them. launchAc
 * passes the picture list as an intent extra. init reads it, shows only the tabs whose id occurs
 * in the list, and fills the pager with every picture. Each tab click filters the stored full list
 * through checkIcons, highlights that tab with resetView and rebuilds the pager with updateVp.
 * updateVp also resets the "current/total" counter, which the page listener keeps current while
 * swiping.
 */
package com.elnevik.xqc.main.tabNearby.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.elnevik.xqc.R;
import com.elnevik.xqc.base.ResUtilDescBean;
import com.elnevik.xqc.main.tabNearby.adapter.NearbyStationIconShowAdapter;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.ac_nearby_station_icon)
public class NearbyStationIconShowAc extends AppCompatActivity {

    @ViewById
    protected TextView tv_icon_num;
    @ViewById
    protected ImageView iv_close;
    @ViewById
    protected ViewPager vp_icons;
    @ViewById
    protected TextView tv_all;
    @ViewById
    protected TextView tv_panorama;
    @ViewById
    protected TextView tv_device;
    @ViewById
    protected TextView tv_other;
    /**
     * Replaced on every updateVp call, so the counter in the page listener always counts the
     * currently filtered list.
     */
    private NearbyStationIconShowAdapter adapter;
    /**
     * Tab codes; checkIcons compares each non-zero code, as a string, with ResUtilDescBean.id, so
     * they must match the ids "1" to "3" tested in init.
     */
    private static final int TAG_ALL = 0;       //全部
    private static final int TAG_PANORAMA = 1;  //全景图
    private static final int TAG_DEVICE = 2;    //电桩图
    private static final int TAG_OTHER = 3;     //其他
    /**
     * Full unfiltered list; every tab click filters from this, never from the previous filter
     * result.
     */
    private ArrayList<ResUtilDescBean> iconArray;

    @AfterViews
    protected void init() {
        iconArray = (ArrayList<ResUtilDescBean>) getIntent().getExtras().get("iconArray");
        //动态显示、隐藏标记
        for (ResUtilDescBean bean : iconArray) {
            // A tab is switched to visible only when some picture carries its id; pictures with
            // other ids get no tab but still appear under the all tab.
            if (bean.id.equals("1"))
                tv_panorama.setVisibility(View.VISIBLE);
            else if (bean.id.equals("2"))
                tv_device.setVisibility(View.VISIBLE);
            else if (bean.id.equals("3"))
                tv_other.setVisibility(View.VISIBLE);
        }
        updateVp(iconArray);
        vp_icons.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // getCurrentItem is zero-based, hence +1; settling on the third of five pages
                // shows "3/5".
                tv_icon_num.setText((vp_icons.getCurrentItem() + 1) + "/" + adapter.getCount());
            }
        });
    }

    //事件处理
    @Click({R.id.iv_close, R.id.tv_all, R.id.tv_panorama, R.id.tv_device, R.id.tv_other})
    protected void click(View view) {
        ArrayList<ResUtilDescBean> array = new ArrayList<>();
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                return;
            case R.id.tv_all:
                array = checkIcons(iconArray, TAG_ALL);
                resetView(tv_all);
                break;
            case R.id.tv_panorama:
                array = checkIcons(iconArray, TAG_PANORAMA);
                resetView(tv_panorama);
                break;
            case R.id.tv_device:
                array = checkIcons(iconArray, TAG_DEVICE);
                resetView(tv_device);
                break;
            case R.id.tv_other:
                array = checkIcons(iconArray, TAG_OTHER);
                resetView(tv_other);
                break;
        }
        updateVp(array);
    }

    /**
     * Makes one zoomable PhotoView per bean, so page i pairs with bean i; the counter restarts at
     * "1/n", and an empty list shows "1/0".
     */
    private void updateVp(ArrayList<ResUtilDescBean> iconArrayTemp) {
        ArrayList<PhotoView> photos = new ArrayList<>();

        for (int i = 0; i < iconArrayTemp.size(); i++) {
            PhotoView photoView = new PhotoView(this);
            photoView.enable();
            photos.add(photoView);
        }
        vp_icons.setAdapter(adapter = new NearbyStationIconShowAdapter(this, photos, iconArrayTemp));
        tv_icon_num.setText("1/" + iconArrayTemp.size());
    }

    /**
     * TAG_ALL returns the given list itself, not a copy; any other code keeps beans whose id
     * equals the code as text in original order, e.g. TAG_DEVICE (2) keeps ids "2".
     */
    private ArrayList<ResUtilDescBean> checkIcons(ArrayList<ResUtilDescBean> iconArrayTemp, int type) {
        if (type != TAG_ALL) {
            ArrayList<ResUtilDescBean> array = new ArrayList<>();
            for (ResUtilDescBean bean : iconArrayTemp) {
                if (bean.id.equals("" + type)) {
                    array.add(bean);
                }
            }
            iconArrayTemp = array;
        }
        return iconArrayTemp;
    }

    /**
     * Greys all four tabs, then whitens the chosen one, so exactly one tab stays highlighted after
     * each click.
     */
    private void resetView(TextView tv) {
        tv_all.setTextColor(Color.parseColor("#666666"));
        tv_panorama.setTextColor(Color.parseColor("#666666"));
        tv_device.setTextColor(Color.parseColor("#666666"));
        tv_other.setTextColor(Color.parseColor("#666666"));
        tv.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * Starts the generated NearbyStationIconShowAc_ subclass, where AndroidAnnotations does the
     * binding; init iterates the list, so it must be non-null.
     */
    public static void launchAc(Activity activity, ArrayList<ResUtilDescBean> iconArray) {
        Intent intent = new Intent(activity, NearbyStationIconShowAc_.class);
        intent.putExtra("iconArray", iconArray);
        activity.startActivity(intent);
    }
}
