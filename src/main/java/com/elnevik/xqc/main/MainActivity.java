/*
 * Hosts the app's four-tab main screen and runs the startup checks for a logged-in user. The
 * framework calls onCreate first, then init after the views are bound. init registers for
 * EventBus, builds the pager and its custom tab views, and fires three network checks: pending
 * bills, discovery items and an unpaid order. Tab selection gates the scan tab behind login,
 * initialises the scan fragment lazily and swaps the tab icons. EventBus handlers restart or
 * replace this activity when the login state changes, and refresh the unpaid-order red dot after a
 * payment.
 */
package com.elnevik.xqc.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.elnevik.xqc.R;
import com.elnevik.xqc.base.BaseAc;
import com.elnevik.xqc.base.ResBaseBean;
import com.elnevik.xqc.main.openAppUtil.OpenAppCheckFound;
import com.elnevik.xqc.main.openAppUtil.OpenAppCheckOrder;
import com.elnevik.xqc.main.start.LOGIN_STATE;
import com.elnevik.xqc.main.start.activity.CheckPhoneAc;
import com.elnevik.xqc.main.start.activity.StartAc_;
import com.elnevik.xqc.main.tabMine.activity.MineFm_;
import com.elnevik.xqc.main.tabMine.bean.EventPaid;
import com.elnevik.xqc.main.tabScan.activity.ScanFm_;
import com.elnevik.xqc.main.tabScan.bean.ResUnpayBillBean;
import com.elnevik.xqc.util.dataSave.SmkMsgSF;
import com.elnevik.xqc.util.dataSave.UserMsgSF;
import com.elnevik.xqc.util.http.HttpReq;
import com.elnevik.xqc.util.http.HttpReqCallBack;
import com.elnevik.xqc.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EActivity(R.layout.ac_main)
public class MainActivity extends BaseAc {

    /**
     * Posted on EventBus when the nearby tab is selected while the previous position is also
     * nearby.
     */
    public enum TAB_SELCT {
        TAB_NEARBY
    }

    /**
     * These values equal the tab positions in the adapter and TabLayout, and the icon switches,
     * the red dot and the fragment casts all depend on that.
     */
    private static final int ID_TAB_NEARBY = 0;
    private static final int ID_TAB_SCAN = 1;
    private static final int ID_TAB_FIND = 2;
    private static final int ID_TAB_MINE = 3;

    private MainTabAdapter adapter;
    @ViewById
    protected ViewPager vh_vp;
    @ViewById
    protected TabLayout tl_tab;

    /**
     * Last accepted tab. A refused scan tab snaps back to it, and it is compared to detect a
     * repeated nearby selection.
     */
    private int previousTabPositon = 0;

    private ScanFm_ smFm;
    private MineFm_ wdFm;

    /**
     * Makes smFm.init run only once, on the first logged-in visit to the scan tab.
     */
    private boolean isInitSmFm = false;

    /**
     * Kept so fragments can read the state bundle through getSavedInstanceState after onCreate has
     * returned.
     */
    private Bundle savedInstanceState;

    /**
     * Both checkers are built at field initialisation with this activity and are started from
     * init.
     */
    private OpenAppCheckOrder checkOrder = new OpenAppCheckOrder(this);
    private OpenAppCheckFound checkFound = new OpenAppCheckFound(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.savedInstanceState = savedInstanceState;
    }

    public Bundle getSavedInstanceState(){
        return savedInstanceState;
    }

    @AfterViews
    protected void init() {
        // Paired with the unregister in onDestroy so events stop once the activity is gone.
        EventBus.getDefault().register(this);
        adapter = new MainTabAdapter(getSupportFragmentManager());

        // With four pages the limit is 3, so every page stays retained once it has been created.
        vh_vp.setOffscreenPageLimit(adapter.getCount() - 1);
        vh_vp.setAdapter(adapter);
        tl_tab.setupWithViewPager(vh_vp);

        // Custom views must exist before setTabItem and showUnPayOrderIcon look up R.id.iv and
        // R.id.civ_red_point inside them.
        for (int i = 0; i < adapter.getCount(); i++) {
            TabLayout.Tab tab = tl_tab.getTabAt(i);
            tab.setCustomView(LayoutInflater.from(this).inflate(R.layout.activity_main_tab_item, null));
        }

        // The casts assume positions 1 and 3 hold these fragment types. Any other order throws
        // ClassCastException.
        smFm = (ScanFm_) adapter.getItem(1);
        wdFm = (MineFm_) adapter.getItem(3);

        // The first highlight is drawn before the listener is attached, so it skips the login gate
        // and the scan-fragment calls.
        setTabItem(0);
        tl_tab.addOnTabSelectedListener(tabSel);
        // Each check returns early or hides its UI when no user is logged in.
        checkOrder.netToGetOrder();
        checkFound.netToGetFind();
        netToCheckIsHaveUnPayOrder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Counts back presses inside a one-second window.
     */
    int clickNo = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // The first press sets clickNo to 1 and shows a toast. A second press within 1000 ms sends
        // a HOME intent, so the activity is backgrounded and not finished. Otherwise the delayed
        // Runnable resets clickNo to 0.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            //返回键就是简单的充当home键，不退出应用。直到用户主动退出。
            if(clickNo == 1){
                Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
                mHomeIntent.addCategory(Intent.CATEGORY_HOME);
                mHomeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(mHomeIntent);
            }else{
                clickNo++;
                Toast.makeText(this, "再次点击返回键退出", Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        clickNo = 0;
                    }
                }, 1000);
            }
        }else{
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Subscribe
    public void eventForLoginState(LOGIN_STATE loginState){
        // LOGIN replaces this instance with a fresh one. LOGOUT, OTHER_LOGIN and RESET_PWD start a
        // fresh instance, then after 100 ms open the phone check screen on top and finish this
        // one.
        switch (loginState){
            case LOGIN:
                launchActivity(this);
                finish();
                break;
            case LOGOUT:
            case OTHER_LOGIN:
            case RESET_PWD:
                launchActivity(this);
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        CheckPhoneAc.launchAc(MainActivity.this, CheckPhoneAc.FROM_LOGIN);
                        finish();
                    }
                }, 100);
                break;

            case RESET_SKEY:
                // The saved update time is zeroed before StartAc_ is launched.
                SmkMsgSF.getInstance().saveUpdateTime(0l);
                StartAc_.launchAc(this);
                finish();
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void eventForUnPayOrderState(EventPaid eventPaid){
        // Any EventPaid re-queries the unpaid bill so the red dot matches the server.
        netToCheckIsHaveUnPayOrder();
    }

    TabLayout.OnTabSelectedListener tabSel = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int currentTabPostion = tab.getPosition();

            if (currentTabPostion == ID_TAB_SCAN) {
                // The scan tab opens only for a logged-in user. Otherwise the login screen is
                // shown and previousTabPositon is left unchanged.
                if (!isLogin()) {
                    // After 100 ms the pager jumps back without animation. For example, from tab 0
                    // this re-selects tab 0 while previousTabPositon is still 0, so the TAB_NEARBY
                    // event below fires.
                    vh_vp.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            vh_vp.setCurrentItem(previousTabPositon, false);
                        }
                    }, 100);
                    CheckPhoneAc.launchAc(MainActivity.this, CheckPhoneAc.FROM_LOGIN);
                    return;
                }
                if (!isInitSmFm) {
                    smFm.init();
                    isInitSmFm = true;
                }
                // Tells the scan fragment whether it is visible, so it is marked hidden whenever
                // any other tab is chosen.
                smFm.onHiddenChanged(false);
            } else {
                smFm.onHiddenChanged(true);
            }
            if (currentTabPostion == ID_TAB_NEARBY && previousTabPositon == ID_TAB_NEARBY) {
                EventBus.getDefault().post(TAB_SELCT.TAB_NEARBY);
            }

            // The pager switch, the icon update and the position record run only on accepted
            // selections, because the refused scan case returned earlier.
            vh_vp.setCurrentItem(currentTabPostion, false);
            setTabItem(tab.getPosition());
            previousTabPositon = currentTabPostion;
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Logged in means both the stored user id and user key are non-empty.
     */
    private boolean isLogin() {
        String userId = UserMsgSF.getInstance().getUserId();
        String userKey = UserMsgSF.getInstance().getUserKey();

        return !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userKey);
    }


    /**
     * Resets all icons to the normal image, then gives only the itemId tab the pressed image. An
     * index outside 0 to 3 leaves every icon normal.
     */
    private void setTabItem(int itemId) {
        resetTabItem();
        for (int i = 0; i < adapter.getCount(); i++) {
            TabLayout.Tab tab = tl_tab.getTabAt(i);
            ImageView iv = (ImageView) tab.getCustomView().findViewById(R.id.iv);
            if (itemId == i) {
                switch (i) {
                    case ID_TAB_NEARBY:
                        iv.setImageResource(R.mipmap.tab_nearby_btn_dow);
                        break;
                    case ID_TAB_SCAN:
                        iv.setImageResource(R.mipmap.tab_charge_btn_dow);
                        break;
                    case ID_TAB_FIND:
                        iv.setImageResource(R.mipmap.tab_found_btn_dow);
                        break;
                    case ID_TAB_MINE:
                        iv.setImageResource(R.mipmap.tab_me_btn_dow);
                        break;
                }
            }
        }
    }

    private void resetTabItem() {
        for (int i = 0; i < adapter.getCount(); i++) {
            TabLayout.Tab tab = tl_tab.getTabAt(i);
            ImageView iv = (ImageView) tab.getCustomView().findViewById(R.id.iv);
            switch (i) {
                case ID_TAB_NEARBY:
                    iv.setImageResource(R.mipmap.tab_nearby_btn_nor);
                    break;
                case ID_TAB_SCAN:
                    iv.setImageResource(R.mipmap.tab_charge_btn_nor);
                    break;
                case ID_TAB_FIND:
                    iv.setImageResource(R.mipmap.tab_found_btn_nor);
                    break;
                case ID_TAB_MINE:
                    iv.setImageResource(R.mipmap.tab_me_btn_nor);
                    break;
            }
        }
    }

    /**
     * Without a login the dot is hidden and no request is sent.
     */
    private void netToCheckIsHaveUnPayOrder() {
        if(!isLogin()){
            showUnPayOrderIcon(false);
            return;
        }

        Map<String, Object> map = new HashMap<>();


        HttpReq.build(this)
                .setHttpMode(HttpReq.MODE_GET)
                .setUrl("/api/me/queryUnfinishedBill")
                .setParamMap(map)
                .setDialogForLoading(null)
                .setHttpReqCallBack(new HttpReqCallBack<ResUnpayBillBean>(
                        new TypeToken<ResBaseBean<ResUnpayBillBean>>(){}){
                    @Override
                    public void succeed(ResUnpayBillBean bean) {
                        // The dot shows only when a bill number exists and payState is "2". For
                        // example, payState "3" with any number hides it.
                        boolean isShow = !TextUtils.isEmpty(bean.billPayNo)
                                && "2".equals(bean.payState);

                        showUnPayOrderIcon(isShow);
                    }
                }).startRequest();
    }

    /**
     * The red dot on the mine tab changes at once. The mine fragment gets the same VISIBLE or GONE
     * value one second later.
     */
    private void showUnPayOrderIcon(final boolean isShow) {
        TabLayout.Tab tab = tl_tab.getTabAt(ID_TAB_MINE);
        ImageView iv = (ImageView) tab.getCustomView().findViewById(R.id.civ_red_point);
        iv.setVisibility(isShow? View.VISIBLE: View.GONE);


        try {
            iv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    wdFm.changeUnpaidState(isShow? View.VISIBLE: View.GONE);
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("wdfm初始化失败、无法显示小购物车");
        }
    }

    public static void launchActivity(Activity activity) {
        Intent intent = new Intent(activity, MainActivity_.class);
        activity.startActivity(intent);
    }
}
