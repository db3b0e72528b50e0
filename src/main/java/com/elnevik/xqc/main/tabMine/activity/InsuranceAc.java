/*
 * Shows an insurance page with an auto-advancing image carousel and three product rows, each of
 * which opens a fixed web page in H5WebviewAc. The carousel holds five pages. The first page
 * repeats the real third image and the last repeats the real first, so the page-change listener
 * can jump silently from an edge copy to its twin and loop without end. Auto-play runs on a
 * Handler: vpPlay posts vpPlayR after two seconds, startCounter advances one page, and the idle
 * scroll state posts the next tick, while a drag removes any pending tick. onDestroy detaches the
 * listener and removes pending ticks so no queued tick runs after the activity is gone.
 */
package com.elnevik.xqc.main.tabMine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.base.BaseAc;
import com.elnevik.xqc.start.activity.H5WebviewAc;
import com.elnevik.xqc.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 我的保险
 */
@EActivity(R.layout.ac_insurance)
public class InsuranceAc extends BaseAc {

    @ViewById(R.id.vp_wdbx)
    protected ViewPager insuranceViewpager;
    /**
     * Three indicator dots; showCurrentItemPoint folds the five page positions onto them.
     */
    @ViewById
    protected ImageView iv_point_1, iv_point_2, iv_point_3;
    Handler handler = new Handler();
    /**
     * Advances only one page and does not repost itself, so the next tick comes from vpPlay in the
     * listener once the scroll settles to idle.
     */
    Runnable vpPlayR = new Runnable() {
        @Override
        public void run() {
            startCounter();
        }
    };

    /**
     * Product page addresses, each handed to toBrowserUrl as the intent's data extra.
     */
    private static final String CRYWB = "http://m.htbaobao.com/#/productDetailNormal?prodId=14749766505400200&prodName=%E6%88%90%E4%BA%BA%E6%84%8F%E5%A4%96%E5%AE%9D%E3%80%90%E4%B8%AA%E4%BA%BA%E6%84%8F%E5%A4%96%E9%99%A9%E3%80%91&prodCode=CYYWB&partnerCode=142";
    private static final String ZHAQB = "http://m.htbaobao.com/#/productDetailNormal?prodId=14719539941230200&prodName=%E8%B4%A6%E6%88%B7%E5%AE%89%E5%85%A8%E5%AE%9D%E3%80%90%E4%B8%AA%E4%BA%BA%E8%B4%A6%E6%88%B7%E8%B5%84%E9%87%91%E5%AE%89%E5%85%A8%E9%99%A9%E3%80%91&prodCode=ZHAQB&partnerCode=142";
    private static final String JTYWB = "http://m.htbaobao.com/#/productDetailNormal?prodId=14779112591040200&prodName=%E4%BA%A4%E9%80%9A%E6%84%8F%E5%A4%96%E5%AE%9D%E3%80%90%E4%BA%BA%E8%BA%AB%E6%84%8F%E5%A4%96%E9%99%A9%E3%80%91&prodCode=JTYWB&partnerCode=142";

    ViewPager.OnPageChangeListener vpListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            //如果滑动停止
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                //记录当前索引,处理无限轮播
                LogUtil.i("onPageScrollStateChanged===" + insuranceViewpager.getCurrentItem() + "页");
                // Edge pages are copies: page 4 repeats page 1 and page 0 repeats page 3, so
                // settling on an edge jumps without animation to the twin. With 5 pages, stopping
                // on 4 jumps to 1 and stopping on 0 jumps to 3.
                if (insuranceViewpager.getCurrentItem() == adapter.getCount() - 1) {
                    //如果滑动到了最后一个
                    setVpItem(1, false);
                } else if (insuranceViewpager.getCurrentItem() == 0) {
                    //如果滑动到了开头
                    setVpItem(adapter.getCount() - 2, false);
                } else {
                    // Middle pages 1 to 3 only need the dots refreshed; in the jump branches
                    // setVpItem already refreshes them.
                    resetVpPoint();
                    showCurrentItemPoint(insuranceViewpager.getCurrentItem());
                }
                // Reposts the tick after every idle stop, including stops reached by auto-play
                // itself, which is what keeps the carousel running.
                vpPlay();
            } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                // A user drag removes the pending tick so the pager does not move under the
                // finger; play resumes when the drag settles to idle.
                vpPlayCancle();
            }
        }
    };

    /**
     * Set in initPagerView; the listener and startCounter read its page count, so the pager must
     * be set up before any tick or scroll event.
     */
    private MyViewPagerAdapter adapter;

    @AfterViews
    protected void initView() {
        initTitle(getResources().getString(R.string.insurance));

        initPagerView(insuranceViewpager);
        insuranceViewpager.addOnPageChangeListener(vpListener);

        // First tick comes two seconds after the views are bound; the ViewPager starts on page 0,
        // the copy of the third image.
        vpPlay();
    }

    @Click({R.id.ll_crywb, R.id.ll_zhaqb, R.id.ll_jtywb})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_crywb:
                toCRYWBUrl(this,"成人意外宝");
                break;
            case R.id.ll_zhaqb:
                toZHAQBUrl(this,"账户安全宝");
                break;
            case R.id.ll_jtywb:
                toJTYWBUrl(this,"交通意外宝");
                break;
        }
    }


    /**
     * Targets InsuranceAc_, the subclass AndroidAnnotations generates to bind the views and
     * clicks.
     */
    public static void launchActivity(Activity activity) {
        Intent intent = new Intent(activity, InsuranceAc_.class);
        activity.startActivity(intent);
    }

    /**
     * 初始化viewPager
     */
    private void initPagerView(ViewPager vp_wdbx) {
        ArrayList<ImageView> ivs = new ArrayList<>();
        // Order 3,1,2,3,1 puts the three real images at positions 1 to 3 with a copy on each side
        // for looping; the loop bound of 5 must match this array's length.
        int[] ivsResources = {R.mipmap.myinsurance3, R.mipmap.myinsurance1, R.mipmap.myinsurance2, R.mipmap.myinsurance3, R.mipmap.myinsurance1};
        for (int i = 0; i < 5; i++) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ivs.add(iv);
            iv.setImageResource(ivsResources[i]);
        }
        vp_wdbx.setAdapter(adapter = new MyViewPagerAdapter(ivs));
    }

    private void vpPlayCancle() {
        handler.removeCallbacks(vpPlayR);
    }

    @Override
    protected void onDestroy() {
        insuranceViewpager.removeOnPageChangeListener(vpListener);
        vpPlayCancle();
        super.onDestroy();
    }

    /**
     * 轮播
     */
    private void vpPlay() {
        // Each call queues one more run of vpPlayR; vpPlayCancle removes every queued run of it.
        handler.postDelayed(vpPlayR, 2000);
    }

    /**
     * 开始计数
     */
    private void startCounter() {
        // Advances one page with animation and wraps past the end, e.g. 4 becomes 0, though the
        // idle listener normally moves page 4 to 1 first.
        int currentIndex = insuranceViewpager.getCurrentItem();
        int nextIndex = currentIndex + 1;
        if (nextIndex > adapter.getCount() - 1) {
            nextIndex = 0;
        }
        setVpItem(nextIndex, true);
    }

    /**
     * 设置viewPager当前项
     *
     * @param item
     */
    private void setVpItem(int item, boolean isNeedAni) {
        // Dots follow the requested item rather than a value read back from the pager.
        insuranceViewpager.setCurrentItem(item, isNeedAni);
        resetVpPoint();
        showCurrentItemPoint(item);
    }

    /**
     * 重置指示器
     */
    private void resetVpPoint() {
        iv_point_1.setImageResource(R.mipmap.gray_point);
        iv_point_2.setImageResource(R.mipmap.gray_point);
        iv_point_3.setImageResource(R.mipmap.gray_point);
    }

    /**
     * 显示当前页指示器
     *
     * @param item
     */
    private void showCurrentItemPoint(int item) {
        // Pages 1 and 4 light the first dot, page 2 the second, pages 3 and 0 the third, matching
        // the duplicated image order.
        if (item == 1 || item == 4) {
            iv_point_1.setImageResource(R.mipmap.white_point);
        }
        if (item == 2) {
            iv_point_2.setImageResource(R.mipmap.white_point);
        }
        if (item == 3 || item == 0) {
            iv_point_3.setImageResource(R.mipmap.white_point);
        }
    }

    /**
     * viewPager适配器
     */
    public class MyViewPagerAdapter extends PagerAdapter {

        /**
         * One pre-built ImageView per page; positions index this list directly, so no page view is
         * ever re-created.
         */
        private List<ImageView> imgViews;

        public MyViewPagerAdapter(List<ImageView> imgViews) {
            super();
            this.imgViews = imgViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(imgViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns the view itself as the page key, which isViewFromObject then matches by
            // identity.
            container.addView(imgViews.get(position), 0);
            return imgViews.get(position);
        }

        @Override
        public int getCount() {
            return imgViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * Only the URL as data and a fixed from value go into the intent for H5WebviewAc.
     */
    public static void toBrowserUrl(Context context, String url,String title ) {
        context.startActivity(new Intent(context, H5WebviewAc.class).putExtra("from", "privacy").putExtra("data", url));
    }
    public void toCRYWBUrl(Context context,String title) {
        toBrowserUrl(context,CRYWB,title);
    }

    public static void toZHAQBUrl(Context context,String title) {
        toBrowserUrl(context,ZHAQB,title);
    }
    public void toJTYWBUrl(Context context,String title) {
        toBrowserUrl(context, JTYWB,title);
    }

}
