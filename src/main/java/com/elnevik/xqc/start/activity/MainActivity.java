/*
 * Hosts the app's two bottom tabs as fragments that are added once to one container and switched
 * by hiding and showing them, plus a scan button that opens the scanner. On resume it runs an app
 * version check only when the application-wide hasPopUpdate flag is set. Every branch of that
 * check that shows no dialog posts TAG_SHOW_INDEXADV, so the home page can carry on. For logged-in
 * users it also queries the unfinished charging order and the customer order statistics, stores
 * the results on the shared XqcApplication instance, and posts TAG_HAS_ORDER so other screens
 * refresh. EventBus messages drive tab resets, status bar colour and charge-task reward dialogs;
 * the subscription is registered in onCreate and removed in onDestroy.
 */
package com.elnevik.xqc.start.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jaeger.library.StatusBarUtil;
import com.elnevik.xqc.R;
import com.elnevik.xqc.XqcApplication;
import com.elnevik.xqc.base.EventBusBean;
import com.elnevik.xqc.databinding.ActivityMainBinding;
import com.elnevik.xqc.start.entity.ChargeTaskFinishBean;
import com.elnevik.xqc.start.entity.ResCustomBean;
import com.elnevik.xqc.start.entity.ResOrderBean;
import com.elnevik.xqc.start.entity.ResUpdateBean;
import com.elnevik.xqc.start.fragment.IndexFm;
import com.elnevik.xqc.start.fragment.MyFm;
import com.elnevik.xqc.util.dataSave.SharedPreferencesManager;
import com.elnevik.xqc.util.net.NetUtil;
import com.elnevik.xqc.util.net.ReqUtil;
import com.elnevik.xqc.util.net.Response;
import com.elnevik.xqc.util.tools.CommUtil;
import com.elnevik.xqc.util.tools.DownloadUtil;
import com.elnevik.xqc.util.viewGroup.DialogOfChargeTask;
import com.elnevik.xqc.util.viewGroup.DialogOfUpdate;
import com.elnevik.xqc.util.viewGroup.DialogOfUpdateForce;
import com.elnevik.xqc.util.viewGroup.DialogOfUpdateProgress;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.util.Calendar;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseAc {

    private FragmentManager fmManager;
    private IndexFm indexFm;
    private MyFm myFm;
    private ActivityMainBinding binding;

    /**
     * Set in onCreate from XqcApplication.getInstence(); the tab listeners and network callbacks
     * read and write order, status bar and scan state through it.
     */
    private static XqcApplication xqcApplication;
    /**
     * Replaced on each call to showDialogForDownload; the download callbacks check it and the
     * activity's state before touching it.
     */
    private DialogOfUpdateProgress dialogForDownload;

    /**
     * Read in onResume from a per-day preference key; true means the optional update dialog was
     * already shown today, so netToGetCurrentAppVersionInfo posts TAG_SHOW_INDEXADV instead of
     * showing it again.
     */
    private boolean isPopUpdateDialog = false; //是否弹出过升级窗口
    /**
     * Suffix of the per-day update key, built from year, month plus one (Calendar months start at
     * zero) and day of month, joined without zero padding. It must be set before
     * netToGetCurrentAppVersionInfo runs, because that callback writes the same key.
     */
    private String myYearMonthDay;

    /** 旧版启动页（StartActivity）进入主界面 */
    public static void launchActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // isFirstOpen's return value is not used, so onCreate goes on with layout and setup even
        // after it has requested finish().
        super.onCreate(savedInstanceState);
        //在MainActivity中加入以下代码，来关闭不必要的Activity
        isFirstOpen();

        xqcApplication = XqcApplication.getInstence();
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Only while registered does eventBusReceive get events; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        fmManager = getSupportFragmentManager();
        init();

        // The "n_c_a_islogined" preference gates every user-specific request in this class: here,
        // in eventBusReceive and in onResume.
        if (SharedPreferencesManager.getBoolean("n_c_a_islogined", false)) {
            updateLoginTime(); //用户信息统计
        }

        //友盟SDK
        initUmeng();

        //处理冷启动的H5支付返回
        String path = getIntent().getStringExtra("path");
        // When a cold start carries a non-empty "path" extra, it is passed to H5WebviewAc as
        // "data" together with the "pay" marker, and that screen opens on top of this one.
        if (path != null && !path.isEmpty()) {
            Intent intent = new Intent(this, H5WebviewAc.class);
            intent.putExtra("data", path);
            intent.putExtra("pay", "pay");
            startActivity(intent);
        }
    }

    /**
     * 友盟SDK
     */
    private void initUmeng() {
        // Runs on every creation of this activity, together with the share platform setup in
        // initShareData.
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        initShareData();
    }

    /**
     * 分享参数
     */
    private void initShareData() {
        PlatformConfig.setFileProvider("com.umeng.soexample.fileprovider");
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
    }

    //在MainActivity中加入以下代码，来关闭不必要的Activity
    private boolean isFirstOpen() {
        // If this instance is not the task root and was started by the launcher intent (MAIN
        // action with LAUNCHER category), the task already holds the app's screens. In that case
        // this copy finishes and returns true, leaving the existing stack in front; in every other
        // case it returns false.
        if (!this.isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back on the main screen finishes all activities through ActivityUtils, not only this
        // one, so the app's whole stack closes.
        ActivityUtils.finishAllActivities();
    }

    @Subscribe
    public void eventBusReceive(EventBusBean key) {
        // With no thread mode given, EventBus calls this on the posting thread, and every branch
        // touches views or dialogs. Tags are compared with ==, so one event matches at most one
        // branch.
        if (key.tag == EventBusBean.TAG_SHOW_INDEXMAP) {
            //恢复tab初始状态
            resetTab();
            //设置状态栏
            setStatusBar();
        } else if (key.tag == EventBusBean.TAG_INDEXSTATUS_MORE) { //改变状态栏
            setStatusBar(0);
        } else if (key.tag == 1015) { //改变状态栏
            setStatusBar(1);
        } else if (key.tag == EventBusBean.TAG_POP_CHARGETASK_FROMMAIN) { //充电任务完成（弹框）
            ChargeTaskFinishBean chargeTaskFinishBean = new ChargeTaskFinishBean();
            // awardMode 1 reads only "integral"; any other mode reads the coupon type, discount
            // and amount. For example, awardMode 2 leaves integral unset and fills the three
            // coupon fields.
            chargeTaskFinishBean.awardMode = key.sendBean.getInteger("awardMode");
            if (chargeTaskFinishBean.awardMode == 1) {
                chargeTaskFinishBean.integral = key.sendBean.getInteger("integral");
            } else {
                chargeTaskFinishBean.couponType = key.sendBean.getInteger("couponType");
                chargeTaskFinishBean.couponDiscount = key.sendBean.getString("couponDiscount");
                chargeTaskFinishBean.couponAmount = key.sendBean.getString("couponAmount");
            }
            // XqcApplication.isShowDialogOfChargeTask works as a one-shot gate. It is cleared
            // before the dialog opens, so repeated posts show nothing until other code sets it
            // true again.
            if (XqcApplication.isShowDialogOfChargeTask) {
                XqcApplication.isShowDialogOfChargeTask = false;
                showDialogOfChargeTask(chargeTaskFinishBean);
            }
        } else if (key.tag == 1019 || key.tag == EventBusBean.TAG_STOP_CHARGE) { //重新获取是否有订单了
            // These tags repeat the two order requests made in onResume, and only for logged-in
            // users.
            if (SharedPreferencesManager.getBoolean("n_c_a_islogined", false)) {
                netToGetOrderVerify();
                getStatisticsByHome();
            }
        }
    }

    private void showDialogOfChargeTask(ChargeTaskFinishBean chargeTaskFinishBean) {
        DialogOfChargeTask dialog = new DialogOfChargeTask(this);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.setMsg(chargeTaskFinishBean);
        dialog.show();
    }

    /**
     * 普通升级弹窗
     *
     * @param resUpdateBean 版本升级信息
     */
    private void showDialogOfUpdate(ResUpdateBean resUpdateBean) {
        DialogOfUpdate dialog = new DialogOfUpdate(this);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.setMsg(resUpdateBean.versionCode, resUpdateBean.content);
        // Declining the optional update posts TAG_SHOW_INDEXADV, so the home page carries on as if
        // there were no update; accepting starts the download.
        dialog.setCallBack(new DialogOfUpdate.DialogUtilCallBack() {
            @Override
            public void leftClick() {
                //继续检查是否有未完成订单
                EventBus.getDefault().post(new EventBusBean(EventBusBean.TAG_SHOW_INDEXADV));
            }

            @Override
            public void rightClick() {
                showDialogForDownload(resUpdateBean);
            }
        });
        dialog.show();
    }

    /**
     * 强制升级弹窗
     *
     * @param resUpdateBean 版本升级信息
     */
    private void showDialogOfUpdateForce(ResUpdateBean resUpdateBean) {

        DialogOfUpdateForce dialog = new DialogOfUpdateForce(this);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.setMsg(resUpdateBean.versionCode, resUpdateBean.content);
        // For a forced update, the left button finishes this activity instead of letting the user
        // continue; the right button starts the download.
        dialog.setCallBack(new DialogOfUpdateForce.DialogUtilCallBack() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                showDialogForDownload(resUpdateBean);
            }
        });
        dialog.show();
    }

    /**
     * 显示下载弹窗
     *
     * @param resUpdateBean 版本升级信息
     */
    private void showDialogForDownload(ResUpdateBean resUpdateBean) {
        dialogForDownload = new DialogOfUpdateProgress(this, this);
        dialogForDownload.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialogForDownload.show();
        // Progress values go straight to setSchedule. Each callback first checks that the dialog
        // exists and that the activity is not finishing or destroyed, so late callbacks after
        // leaving the screen do nothing.
        DownloadUtil.getInstance().downLoad(this, resUpdateBean.url, new DownloadUtil.CallBack() {
            @Override
            public void loading(Integer integer) {
                if (dialogForDownload != null && !isDestroy(MainActivity.this)) {
                    dialogForDownload.setSchedule(integer);
                }
            }

            @Override
            public void error(String msg) {
                if (dialogForDownload != null && !isDestroy(MainActivity.this)) {
                    dialogForDownload.dismiss();
                    ToastUtils.showShort(getString(R.string.load_fail_reopen) + AppUtils.getAppName() + getString(R.string.to_try));
                    // Setting hasPopUpdate back to true makes the next onResume run the version
                    // check again. A forced update (updateType 1) also closes the activity.
                    XqcApplication.hasPopUpdate = true;
                    if (resUpdateBean.updateType == 1) {
                        //强制升级直接杀掉app
                        finish();
                    }
                }
            }

            @Override
            public void success(String localPath) {
                if (dialogForDownload != null && !isDestroy(MainActivity.this)) {
                    //刷新到100
                    dialogForDownload.setSchedule(100);
                    //停止播放gif
                    DialogOfUpdateProgress.stopGif();
                    dialogForDownload.dismiss();
                    AppUtils.installApp(localPath);

                    finish();
                }
            }
        });
    }

    protected boolean isDestroy(Activity mActivity) {
        // Returns true for null, finishing, or destroyed activities. isDestroyed exists only from
        // JELLY_BEAN_MR1 on, hence the version check; on older devices only the first two tests
        // apply.
        if (mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The version and environment checks run once for each time hasPopUpdate is set, because
        // the flag is cleared right after they start. When the flag is clear, the home page is
        // told straight away to continue.
        if (XqcApplication.hasPopUpdate) {
            Calendar calendar = Calendar.getInstance();
            myYearMonthDay = "" + calendar.get(Calendar.YEAR) + (calendar.get(Calendar.MONTH) + 1) + calendar.get(Calendar.DAY_OF_MONTH);
            // Once the optional dialog has been shown, "n_c_a_update_" plus today's suffix is
            // true, so later checks on the same day skip it. Forced updates ignore this flag.
            isPopUpdateDialog = SharedPreferencesManager.getBoolean("n_c_a_update_" + myYearMonthDay, false);
            netToGetCurrentAppVersionInfo(); //检查每日升级
            netToGetEnvVersion(); //接口环境版本，H5页面使用
            XqcApplication.hasPopUpdate = false;
        } else {
            //继续检查是否有未完成订单
            EventBus.getDefault().post(new EventBusBean(EventBusBean.TAG_SHOW_INDEXADV));
        }

        // Runs on every resume of a logged-in user, so coming back from any screen refreshes the
        // order state and statistics.
        if (SharedPreferencesManager.getBoolean("n_c_a_islogined", false)) {
            netToGetOrderVerify(); //查看是否有订单未完成
            getStatisticsByHome();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MobclickAgent.onKillProcess(this);
        // Unregistering here pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        if (binding != null) {
            binding = null;
        }
    }


    /**
     * 初始化
     */
    protected void init() {
        // initTab first styles Home as selected. Both fragments go into the same flTab container
        // under the tags "indexFm" and "myFm", with myFm hidden, so Home is the visible tab at
        // start.
        initTab();
        indexFm = new IndexFm();
        myFm = new MyFm();

        FragmentTransaction transaction = fmManager.beginTransaction();
        transaction.add(binding.flTab.getId(), indexFm, "indexFm");
        transaction.add(binding.flTab.getId(), myFm, "myFm");
        transaction.hide(myFm);
        transaction.show(indexFm);
        transaction.commit();

        binding.includeBottom.vgItemHome.tabItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // modeOfListOrMap is reset to false before setStatusBar reads it, so choosing Home
                // always gives the black_00 status bar.
                xqcApplication.modeOfListOrMap = false;
                setStatusBar();
                // resetFm hides both fragments in its own transaction, then this transaction shows
                // the chosen one. resetTab greys both tabs before the chosen tab is restyled.
                resetFm();
                resetTab();
                FragmentTransaction fTransaction = fmManager.beginTransaction();
                // 显示选中fragment
                fTransaction.show(indexFm);
                fTransaction.commit();
                //选中item的样式
                binding.includeBottom.vgItemHome.tvBottom.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.c_theme));
                binding.includeBottom.vgItemHome.ivIcon.setImageResource(R.mipmap.icon_home_dwn);
            }
        });

        binding.includeBottom.vgItemMy.tabItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStatusBar(1);
                resetFm();
                resetTab();
                FragmentTransaction fTransaction = fmManager.beginTransaction();
                // 显示选中fragment
                fTransaction.show(myFm);
                fTransaction.commit();
                //选中item的样式
                binding.includeBottom.vgItemMy.tvBottom.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.c_theme));
                binding.includeBottom.vgItemMy.ivIcon.setImageResource(R.mipmap.icon_me_dwn);
                //刷新数据
                EventBus.getDefault().post(new EventBusBean(EventBusBean.TAG_TAB_MODE_MY));
            }
        });

        //底部tab切换扫码
        if (binding.ivScan != null) {
            // Loads the animated scan icon from the app's assets as a GIF;
            // DiskCacheStrategy.RESOURCE caches the decoded resource.
            Glide.with(this).asGif() // 请求GIF类型
                    .load("file:///android_asset/scan.gif")
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(binding.ivScan);
        }
        binding.ivScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XqcApplication.scanType = 1;
                XqcApplication.scanChargingType = 1; //跳转普通充电
                CommUtil.goScanAc(xqcApplication, MainActivity.this, false);
            }
        });
    }

    private void setStatusBar() {
        // White when modeOfListOrMap is true, otherwise black_00; this depends on shared state,
        // not on which tab is visible.
        if (xqcApplication.modeOfListOrMap) {
            StatusBarUtil.setColor(this, ContextCompat.getColor(getApplicationContext(), R.color.white), 0); //状态栏白色
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(getApplicationContext(), R.color.black_00), 0);
        }
    }

    //设置状态栏颜色
    private void setStatusBar(int index) {
        // Index 0 gives white; any other value, including the 1 used by the My tab, gives
        // black_00.
        if (index == 0) {
            StatusBarUtil.setColor(this, ContextCompat.getColor(getApplicationContext(), R.color.white), 0); //状态栏白色
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(getApplicationContext(), R.color.black_00), 0);
        }
    }

    /**
     * 切换前先隐藏所有fragment
     */
    private void resetFm() {
        // Hides both fragments; callers then show exactly one in a separate transaction.
        FragmentTransaction fTransaction = fmManager.beginTransaction();
        fTransaction.hide(indexFm);
        fTransaction.hide(myFm);
        fTransaction.commit();
    }

    /**
     * Initial state: Home in c_theme with the selected icon, My in c_theme_66 with the normal
     * icon.
     */
    private void initTab() {
        binding.includeBottom.vgItemHome.tvBottom.setText(getString(R.string.index_title));
        binding.includeBottom.vgItemMy.tvBottom.setText(getString(R.string.my_title));

        binding.includeBottom.vgItemHome.tvBottom.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.c_theme));
        binding.includeBottom.vgItemHome.ivIcon.setImageResource(R.mipmap.icon_home_dwn);
        binding.includeBottom.vgItemMy.tvBottom.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.c_theme_66));
        binding.includeBottom.vgItemMy.ivIcon.setImageResource(R.mipmap.icon_me_nor);
    }

    /**
     * Puts both tabs in the unselected style; callers then restyle the tab they select.
     */
    private void resetTab() {
        binding.includeBottom.vgItemHome.tvBottom.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.c_theme_66));
        binding.includeBottom.vgItemHome.ivIcon.setImageResource(R.mipmap.icon_home_nor);
        binding.includeBottom.vgItemMy.tvBottom.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.c_theme_66));
        binding.includeBottom.vgItemMy.ivIcon.setImageResource(R.mipmap.icon_me_nor);
    }


    /**
     * 接口环境版本
     */
    public void netToGetEnvVersion() {
        // Only success is handled. On failure, XqcApplication.apiEnvVersion keeps whatever value
        // it had.
        ReqUtil.req(this, NetUtil.getInstance().getApi().getEnvVersion(new HashMap<>()), new ReqUtil.CallBack<String>() {
            @Override
            public void success(String data) {
                XqcApplication.apiEnvVersion = data;
            }
        }, false, false);
    }

    /**
     * 升级接口
     */
    public void netToGetCurrentAppVersionInfo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("terminal", 1);
        ReqUtil.req(this, NetUtil.getInstance().getApi().getCurrentAppVersionInfo(map), new ReqUtil.CallBack<ResUpdateBean>() {
            @Override
            public void success(ResUpdateBean data) {
                // A dialog appears only if versionCode is non-empty, isEffect is 1 and
                // CommUtil.getIsUpdateVersion reports a newer version; every other outcome,
                // including failure, posts TAG_SHOW_INDEXADV. Example: isEffect 1, newer version,
                // updateType 2, no dialog yet today → the day key is written and the optional
                // dialog opens. The next check that day reads true and posts the event instead.
                if (!data.versionCode.isEmpty()) {
                    //更新中
                    if (data.isEffect == 1) {
                        //与当前版本号比较
                        if (CommUtil.getIsUpdateVersion(data.versionCode)) {
                            //弹出升级框
                            if (data.updateType == 1) {
                                showDialogOfUpdateForce(data);
                            } else {
                                //弹出升级
                                if (!isPopUpdateDialog) {
                                    // The day key is written before the dialog shows, so even
                                    // closing the dialog counts as shown for today.
                                    SharedPreferencesManager.putBoolean("n_c_a_update_" + myYearMonthDay, true);
                                    showDialogOfUpdate(data);
                                }else{
                                    //继续检查是否有未完成订单
                                    EventBus.getDefault().post(new EventBusBean(EventBusBean.TAG_SHOW_INDEXADV));
                                }
                            }
                        } else {
                            //继续检查是否有未完成订单
                            EventBus.getDefault().post(new EventBusBean(EventBusBean.TAG_SHOW_INDEXADV));
                        }
                    } else {
                        //继续检查是否有未完成订单
                        EventBus.getDefault().post(new EventBusBean(EventBusBean.TAG_SHOW_INDEXADV));
                    }
                } else {
                    //继续检查是否有未完成订单
                    EventBus.getDefault().post(new EventBusBean(EventBusBean.TAG_SHOW_INDEXADV));
                }
            }

            @Override
            public void unSuccess(Response response) {
                super.unSuccess(response);
                //继续检查是否有未完成订单
                EventBus.getDefault().post(new EventBusBean(EventBusBean.TAG_SHOW_INDEXADV));
            }
        }, false, false);
    }

    /**
     * 查询是否有订单
     */
    public void netToGetOrderVerify() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("billingType", 1);
        map.put("orderType", 1);
        // The request map is local and cleared once a response arrives, whether it succeeds or
        // fails.
        ReqUtil.req(this, NetUtil.getInstance().getApi().orderVerify(map), new ReqUtil.CallBack<ResOrderBean>() {
            @Override
            public void success(ResOrderBean orderBean) {
                map.clear();
                //订单状态不为充电完成且未支付，记录为未完成订单
                if (orderBean != null && orderBean.orderStatus != 7 && orderBean.payStatus == 1) {
                    xqcApplication.hasChargeOrder = true;
                    xqcApplication.resOrderBean = orderBean;
                    xqcApplication.orderId = orderBean.orderId;
                } else {
                    xqcApplication.orderId = null;
                    xqcApplication.hasChargeOrder = false;
                    xqcApplication.resOrderBean = null;
                }
                //通知我的页面刷新数据
                EventBus.getDefault().post(new EventBusBean(EventBusBean.TAG_HAS_ORDER));
            }

            @Override
            public void unSuccess(Response response) {
                super.unSuccess(response);
                // On failure the stored order state is left as it was, but TAG_HAS_ORDER is still
                // posted so listeners refresh.
                map.clear();
                //通知我的页面刷新数据
                EventBus.getDefault().post(new EventBusBean(EventBusBean.TAG_HAS_ORDER));
            }
        }, false, false);
    }

    /**
     * 订单统计
     */
    public void getStatisticsByHome() {
        HashMap<String, Object> map = new HashMap<>();
        ReqUtil.req(this, NetUtil.getInstance().getApi().getStatisticsByHome(map), new ReqUtil.CallBack<ResCustomBean>() {
            @Override
            public void success(ResCustomBean customBean) {
                map.clear();
                //记录是否有客户订单及其所属客户
                if (customBean.bl) {
                    xqcApplication.hasCustomorder = true;
                    xqcApplication.chargeCustomerId = customBean.orderBelongGroupId;
                } else {
                    xqcApplication.hasCustomorder = false;
                    xqcApplication.chargeCustomerId = "";
                }
                //通知我的页面刷新数据
                EventBus.getDefault().post(new EventBusBean(EventBusBean.TAG_HAS_ORDER));
            }

            @Override
            public void unSuccess(Response response) {
                super.unSuccess(response);
                map.clear();
                xqcApplication.hasCustomorder = false;
                xqcApplication.chargeCustomerId = "";
                //通知我的页面刷新数据
                EventBus.getDefault().post(new EventBusBean(EventBusBean.TAG_HAS_ORDER));
            }
        }, false, false);
    }

    /**
     * 用户信息统计
     */
    private void updateLoginTime() {
        HashMap<String, Object> map = new HashMap<>();
        // Both callbacks ignore the result, and this is called only from onCreate for logged-in
        // users.
        ReqUtil.req(this, NetUtil.getInstance().getApi().updateLoginTime(map), new ReqUtil.CallBack<Object>() {
            @Override
            public void success(Object obj) {

            }

            @Override
            public void unSuccess(Response response) {
                super.unSuccess(response);
            }
        }, false, false);
    }
}
