/*
 * Drives an account screen that shows the signed-in user's profile, car, balances, points, coupon
 * count, banners, recharge promotion, charging tasks and sign-in state, and opens H5WebviewAc
 * pages or settings when items are tapped. onResume, onHiddenChanged and pull-to-refresh all call
 * loadNetDatas, gated by the shared isFastDoubleClick window. loadNetDatas fires independent
 * requests whose callbacks each fill one section and stop the refresh spinner. The
 * SharedPreferences flag "n_c_a_islogined" decides whether per-user requests run and whether taps
 * navigate or send the user to login. Callbacks check binding first because onDestroy nulls it.
 */
package com.elnevik.xqc.start.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.elnevik.xqc.R;
import com.elnevik.xqc.XqcApplication;
import com.elnevik.xqc.base.EventBusBean;
import com.elnevik.xqc.databinding.MyFmBinding;
import com.elnevik.xqc.mine.activity.SettingAc;
import com.elnevik.xqc.mine.entity.ResActBean;
import com.elnevik.xqc.mine.entity.ResBigCustomBean;
import com.elnevik.xqc.mine.entity.ResIntegralBean;
import com.elnevik.xqc.mine.entity.ResMemberInfoBean;
import com.elnevik.xqc.mine.entity.ResPCampaignBean;
import com.elnevik.xqc.mine.entity.ResWalletInfoBean;
import com.elnevik.xqc.start.activity.H5WebviewAc;
import com.elnevik.xqc.start.entity.AdvBean;
import com.elnevik.xqc.start.entity.ChargeTaskBean;
import com.elnevik.xqc.start.fragment.adapter.ActBannerAdapter;
import com.elnevik.xqc.start.fragment.adapter.AdvBannerAdapter;
import com.elnevik.xqc.start.fragment.adapter.ChargeTaskAdapter;
import com.elnevik.xqc.util.dataSave.SharedPreferencesManager;
import com.elnevik.xqc.util.net.NetUtil;
import com.elnevik.xqc.util.net.ReqUtil;
import com.elnevik.xqc.util.net.Response;
import com.elnevik.xqc.util.tools.CommUtil;
import com.elnevik.xqc.util.tools.ToastUtil;
import com.elnevik.xqc.util.viewGroup.ShowBindPhoneDialog;
import com.elnevik.xqc.util.viewGroup.ShowNoticeDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.indicator.RectangleIndicator;
import com.yuyh.library.imgsel.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * One onClick handles most tappable views and dispatches on the view id.
 */
public class MyFm extends Fragment implements View.OnClickListener {
    private MyFmBinding binding;
    /**
     * Holds the last icon built by setSignInImg; onDestroy drops it.
     */
    private Drawable myDrawable;
    /**
     * Stays null until netToGetMemberInfo succeeds. onClick reads it for the big-customer and
     * settings items, and showBindPhoneDialog passes it to the dialog.
     */
    private ResMemberInfoBean resMemberInfoBean;
    /**
     * Masked form of the member phone built in initMemberInfoDatas, or empty; sent to SettingAc as
     * "phoneStart".
     */
    private String phone;
    /**
     * Reused list of charge tasks. It can be the same list instance the current ChargeTaskAdapter
     * holds, because initChargeTaskDatas may pass this field straight to the adapter.
     */
    private List<ChargeTaskBean> chargeTaskBeanList = new ArrayList<>();
    private ChargeTaskAdapter chargeTaskAdapter;
    private ActBannerAdapter actBannerAdapter;
    private AdvBannerAdapter advBannerAdapter;
    /**
     * First entry supplies the names shown in the big-customer row.
     */
    private List<ResBigCustomBean> bigCustomList;
    private static XqcApplication xqcApplication;
    /**
     * Tells onResume whether to re-apply the light status bar. It is false before the first
     * onResume, and onHiddenChanged sets it to the visible state.
     */
    private boolean isLoadStatusBarMode = false;
    /**
     * Starts true so that the first onResume skips the status bar call; onCreateView already made
     * that call.
     */
    private boolean isHidden = true;
    /**
     * Static, so every instance of this fragment shares one throttle window for loads and
     * refreshes.
     */
    private static long lastClickTime;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; registering twice without unregistering makes
        // EventBus throw.
        EventBus.getDefault().register(this);
        xqcApplication = XqcApplication.getInstence();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = MyFmBinding.inflate(inflater, container, false);
        // Applied on each view creation; onHiddenChanged and onResume apply it again when the
        // fragment comes back into view.
        StatusBarUtil.setLightMode(getActivity());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // With null, a single empty ChargeTaskBean is shown as a placeholder until
        // netToGetChargeTaskList replaces it.
        initChargeTaskDatas(null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible arms the status bar re-apply in onResume; becoming hidden disarms it.
        isLoadStatusBarMode = !hidden;
        isHidden = hidden;
        if (!hidden) {
            LogUtils.i("MyFm onHiddenChanged=" + isHidden);
            StatusBarUtil.setLightMode(getActivity());
            // Only runs for a logged-in user, with the caller tag and the number shown here.
            if (SharedPreferencesManager.getBoolean("n_c_a_islogined", false)) {
                CommUtil.hasChargeTask(getActivity(), "MainActivity", 3);
            }
            // Shares the 1.5 s window with onResume, so a show and a resume that come close
            // together trigger one load, not two.
            if (!isFastDoubleClick())
                loadNetDatas();
        }
    }

    private void initView() {
        binding.srlFm.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull inside the throttle window loads nothing, so the spinner must be stopped
                // by hand; otherwise no callback would ever end it.
                if (!isFastDoubleClick())
                    loadNetDatas();
                else {
                    if (binding != null) {
                        endRefresh();
                    }
                }
            }
        });
        // Only pull-down refresh is used; endRefresh still calls finishLoadMore, which does no
        // harm here.
        binding.srlFm.setEnableLoadMore(false);
        binding.llInfo.setOnClickListener(this);
        binding.ivHead.setOnClickListener(this);
        binding.ivHeadNor.setOnClickListener(this);
        binding.tvSignIn.setOnClickListener(this);
        binding.llWalletMoney.setOnClickListener(this);
        binding.tvWalletOrderMoney.setOnClickListener(this);
        binding.tvWalletOrderMoneyCh.setOnClickListener(this);
        binding.llTopCoupon.setOnClickListener(this);
        binding.ivNotice.setOnClickListener(this);
        binding.rlBigCustom.setOnClickListener(this);
        binding.llCouponCenter.setOnClickListener(this);
        binding.llActivityCenter.setOnClickListener(this);
        binding.rlCar.setOnClickListener(this);
        binding.llOrderList.setOnClickListener(this);
        binding.llInvoiceList.setOnClickListener(this);
        binding.llCollectList.setOnClickListener(this);
        binding.llHelpList.setOnClickListener(this);
        binding.llIntegral.setOnClickListener(this);
        binding.llSet.setOnClickListener(this);
        binding.llMsg.setOnClickListener(this);
        binding.llChargeTask.setOnClickListener(this);
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call, so
        // no call permission is needed.
        binding.llCallPhone.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + "4000000000");
            intent.setData(data);
            startActivity(intent);
        });
        // Replaces the onClick listener set on ivNotice above, so the notice icon always opens the
        // dialog, even when the user is logged out.
        binding.ivNotice.setOnClickListener(v -> {
            ShowNoticeDialog dialog = new ShowNoticeDialog(getContext());
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
        });
    }

    private void showBindPhoneDialog() {
        // Sized to full width after construction; resMemberInfoBean is passed in as it stands when
        // the tap happens.
        ShowBindPhoneDialog dialog = new ShowBindPhoneDialog(getActivity(), resMemberInfoBean);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCallBack(new ShowBindPhoneDialog.DialogUtilCallBack() {
            @Override
            public void leftClick() {
            }

            // After a successful bind, every per-user request is re-run, so the new phone shows up
            // and the big-customer tap can open its page.
            @Override
            public void rightClick() {
                ToastUtil.showShort(getString(R.string.bind_phone_suceess));
                if (SharedPreferencesManager.getBoolean("n_c_a_islogined", false)) {
                    netToGetDatas();
                }
            }
        });
        dialog.show();
    }

    private void initMemberInfoDatas() {
        if (binding != null) {
            // avatarUrl must be non-null here. An empty URL shows the default header image, and
            // any other value is loaded with Glide into the round-head view.
            if (resMemberInfoBean.avatarUrl.isEmpty()) {
                binding.ivHead.setVisibility(View.GONE);
                binding.ivHeadNor.setVisibility(View.VISIBLE);
                binding.ivHeadNor.setImageResource(R.mipmap.header);
            } else {
                binding.ivHead.setVisibility(View.VISIBLE);
                binding.ivHeadNor.setVisibility(View.GONE);
                Glide.with(binding.ivHead).load(resMemberInfoBean.avatarUrl).into(binding.ivHead);
            }
            binding.tvName.setText(resMemberInfoBean.nickName);
            // Masks the middle of the number, for example 13812345678 becomes 138****5678.
            // substring(7, 11) needs at least 11 characters; a null or empty phone gives an empty
            // string instead.
            phone = (resMemberInfoBean.phone != null && !resMemberInfoBean.phone.isEmpty()) ? resMemberInfoBean.phone.substring(0, 3) + "****" + resMemberInfoBean.phone.substring(7, 11) : "";
            binding.tvPhone.setText(phone);
            binding.tvCarModel.setVisibility(View.VISIBLE);
            // A default vehicle with a plate number shows its model name and a bold plate and
            // hides the arrow. Otherwise the prompt strings appear in the other color with the
            // arrow shown.
            if (resMemberInfoBean.defaultVehicle != null && resMemberInfoBean.defaultVehicle.plateNumber != null) {
                binding.tvCarModel.setTextColor(ContextCompat.getColor(getContext(), R.color.c_theme_8c));
                binding.tvCarModel.setText(resMemberInfoBean.defaultVehicle.modelName);
                binding.tvCarName.setText(resMemberInfoBean.defaultVehicle.plateNumber);
                binding.tvCarName.getPaint().setFakeBoldText(true);
                binding.ivCarRight.setVisibility(View.GONE);
            } else {
                binding.tvCarModel.setTextColor(ContextCompat.getColor(getContext(), R.color.c_theme_org));
                binding.tvCarModel.setText(getString(R.string.car_model));
                binding.tvCarName.setText(getString(R.string.car_name));
                binding.tvCarName.getPaint().setFakeBoldText(false);
                binding.ivCarRight.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Needs a non-null argument; only its wallets list is checked for null.
     */
    private void initMyAccountWalletDatas(ResWalletInfoBean resWalletInfoBean) {
        if (binding != null && resWalletInfoBean.wallets != null) {
            for (ResWalletInfoBean.Wallets s : resWalletInfoBean.wallets) {
                // Types 2 and 4 both write tvWalletMoney, so when both are present the one later
                // in the list is the one shown. Other types are ignored.
                if (s.accountType == 2) {
                    binding.tvWalletMoney.setText(s.accountBalance);
                }
                if (s.accountType == 4) {
                    binding.tvWalletMoney.setText(s.accountBalance);
                }
                // Type 7 fills the second balance field; if it is absent, the previous text stays.
                if (s.accountType == 7) {
                    binding.tvWalletOrderMoney.setText(s.accountBalance);
                }
            }
        }
    }

    /**
     * Banners and the recharge promotion load for everyone. The per-user requests run only when
     * logged in; otherwise every user field is reset to its logged-out placeholder.
     */
    private void loadNetDatas() {
        if (binding != null) {
            //广告
            netToGetAdInfos();
            //活动
            netToGetPromotionCampaign();
            if (SharedPreferencesManager.getBoolean("n_c_a_islogined", false))
                netToGetDatas();
            else {
                binding.ivHead.setVisibility(View.GONE);
                binding.ivHeadNor.setVisibility(View.VISIBLE);
                binding.ivHeadNor.setImageResource(R.mipmap.header_nor_login);
                binding.tvName.setText(getString(R.string.please_login));
                binding.tvPhone.setText(getString(R.string.index_tologin_title));
                binding.tvWalletMoney.setText("0.00");
                binding.tvJifen.setText("0");
                binding.tvWalletOrderMoney.setText("0.00");
                binding.tvTopCoupon.setText("0");
                binding.ivCarRight.setVisibility(View.GONE);
                binding.tvCarModel.setVisibility(View.GONE);
                binding.tvCarName.setText(getString(R.string.car_name));
                binding.tvCarName.getPaint().setFakeBoldText(false);
                binding.rlBigCustom.setVisibility(View.GONE);
                // A value of 0 shows the sign-in icon in its non-remind form.
                setSignInImg(0);
            }
        }
    }

    /**
     * Fires seven requests at once without waiting. Responses can arrive in any order, and the
     * first one to finish ends the refresh spinner.
     */
    private void netToGetDatas() {
        //用户信息
        netToGetMemberInfo();
        //积分
        netToGetMemberIntegralById();
        //钱包
        netToGetMyAccountWallet();
        //卡券
        netToGetMyCouponPage();
        //大客户
        netToGetChargeCustomerById();
        //充电任务
        netToGetChargeTaskList();
        //签到
        netToGetIsSignIn();
    }

    @Subscribe
    public void eventBusReceive(EventBusBean bean) {
        int tag = bean.tag;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the light status bar only after a first resume, and only while the fragment
        // is not hidden.
        if (isLoadStatusBarMode && !isHidden) {
            StatusBarUtil.setLightMode(getActivity());
        }
        isLoadStatusBarMode = true;
        // Subject to the same throttle as onHiddenChanged and pull-to-refresh.
        if (!isFastDoubleClick())
            loadNetDatas();
    }

    //防止按钮双击
    private boolean isFastDoubleClick() {
        // Returns true when under 1.5 s has passed since the last accepted call. Example: accepted
        // at 10000 ms, a call at 11200 gives 1200 and is rejected with the timestamp kept; a call
        // at 11600 gives 1600, is accepted and becomes the new base. A negative gap, from a clock
        // set back, counts as accepted.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 <= timeD && timeD <= 1500) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling binding makes late network callbacks skip their UI work, since each one tests
        // binding != null first.
        EventBus.getDefault().unregister(this);
        if (myDrawable != null) {
            myDrawable = null;
        }
        if (binding != null) {
            binding = null;
        }
    }

    /**
     * On failure the points field falls back to "0" instead of keeping an old value.
     */
    public void netToGetMemberIntegralById() {
        HashMap<String, Object> map = new HashMap<>();
        ReqUtil.req(getActivity(), NetUtil.getInstance().getApi().getMemberIntegralById(map), new ReqUtil.CallBack<ResIntegralBean>() {
            @Override
            public void success(ResIntegralBean response) {
                if (binding != null) {
                    endRefresh();
                    binding.tvJifen.setText(response.currentIntegral);
                }
            }

            @Override
            public void unSuccess(Response response) {
                super.unSuccess(response);
                if (binding != null) {
                    endRefresh();
                    binding.tvJifen.setText("0");
                }
            }
        }, false, false);
    }

    public void netToGetMemberInfo() {
        HashMap<String, Object> map = new HashMap<>();
        ReqUtil.req(getActivity(), NetUtil.getInstance().getApi().getMemberInfo(map), new ReqUtil.CallBack<ResMemberInfoBean>() {
            @Override
            public void success(ResMemberInfoBean response) {
                if (binding != null) {
                    endRefresh();
                    // The bean is stored before rendering, so onClick and the bind dialog see the
                    // latest member data.
                    resMemberInfoBean = response;
                    initMemberInfoDatas();
                }
            }

            @Override
            public void unSuccess(Response response) {
                super.unSuccess(response);
                // Shows the server message as a toast and leaves the previous profile fields in
                // place.
                ToastUtil.showShort(response.msg);
                if (binding != null)
                    endRefresh();
            }
        }, false, false);
    }

    public void netToGetMyAccountWallet() {
        HashMap<String, Object> map = new HashMap<>();
        ReqUtil.req(getActivity(), NetUtil.getInstance().getApi().getMyAccountWallet(map), new ReqUtil.CallBack<ResWalletInfoBean>() {
            @Override
            public void success(ResWalletInfoBean response) {
                if (binding != null) {
                    endRefresh();
                    initMyAccountWalletDatas(response);
                }
            }

            @Override
            public void unSuccess(Response response) {
                super.unSuccess(response);
                ToastUtil.showShort(response.msg);
                if (binding != null)
                    endRefresh();
            }
        }, false, false);
    }

    public void netToGetMyCouponPage() {
        HashMap<String, Object> map = new HashMap<>();
        // Asks only for coupons with use state 1; only the page's total is read.
        map.put("useState", 1);
        ReqUtil.req(getActivity(), NetUtil.getInstance().getApi().getMyCouponPage(map), new ReqUtil.CallBack<Object>() {
            @Override
            public void success(Object response) {
                map.clear();
                if (binding != null) {
                    endRefresh();
                    try {
                        // The untyped response is turned back into JSON to read "total". If it is
                        // missing, unboxing null throws, the catch swallows it, and the old count
                        // stays.
                        JSONObject object = JSONObject.parseObject(JSONObject.toJSONString(response));
                        int total = object.getInteger("total");
                        binding.tvTopCoupon.setText(total + "");
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void unSuccess(Response response) {
                super.unSuccess(response);
                map.clear();
                if (binding != null)
                    endRefresh();
            }
        }, false, false);
    }

    //运营活动
    public void netToGetCampaignList() {
        // Adds userId only when a stored id exists, so logged-out users still get the channel-wide
        // list.
        HashMap<String, Object> map = new HashMap<>();
        map.put("recordChannelValue", "APP");
        if (!SharedPreferencesManager.getString("n_c_a_id").isEmpty())
            map.put("userId", SharedPreferencesManager.getString("n_c_a_id"));
        ReqUtil.req(getActivity(), NetUtil.getInstance().getApi().getCampaignList(map), new ReqUtil.CallBack<ArrayList<ResActBean>>() {
            @Override
            public void success(ArrayList<ResActBean> response) {
                map.clear();
                endRefresh();
                if (binding != null) {
                    // Builds a new adapter on each success and restarts the banner. It uses the
                    // same ivActSwper view as netToGetAdInfos, so whichever response arrives last
                    // decides what the banner shows.
                    if (response.size() > 0) {
                        binding.ivActSwper.setVisibility(View.VISIBLE);
                        actBannerAdapter = null;
                        actBannerAdapter = new ActBannerAdapter(response, getActivity(), "my");
                        binding.ivActSwper.setAdapter(actBannerAdapter);
                        binding.ivActSwper.addBannerLifecycleObserver(getActivity());
                        binding.ivActSwper.setIndicator(new RectangleIndicator(getContext()));
                        binding.ivActSwper.start();
                    } else
                        binding.ivActSwper.setVisibility(View.GONE);
                }
            }

            @Override
            public void unSuccess(Response response) {
                super.unSuccess(response);
                map.clear();
                if (binding != null) {
                    endRefresh();
                    binding.ivActSwper.setVisibility(View.GONE);
                }
            }
        }, false, false);
    }

    //广告
    public void netToGetAdInfos() {
        HashMap<String, Object> map = new HashMap<>();
        // Fixed query values for channel, type, operator and location; the code gives no other
        // meaning for them.
        map.put("launchChannel", 1);
        map.put("advertiseType", 1);
        map.put("operatorId", 1);
        map.put("location", 4);
        ReqUtil.req(getActivity(), NetUtil.getInstance().getApi().getAdInfos(map), new ReqUtil.CallBack<ArrayList<AdvBean>>() {
            @Override
            public void success(ArrayList<AdvBean> response) {
                map.clear();
                endRefresh();
                if (binding != null) {
                    // An empty list hides the shared banner view; a failure hides it too.
                    if (response.size() > 0) {
                        binding.ivActSwper.setVisibility(View.VISIBLE);
                        advBannerAdapter = null;
                        advBannerAdapter = new AdvBannerAdapter(response, getActivity(), "fm");
                        binding.ivActSwper.setAdapter(advBannerAdapter);
                        binding.ivActSwper.addBannerLifecycleObserver(getActivity());
                        binding.ivActSwper.setIndicator(new RectangleIndicator(getContext()));
                        binding.ivActSwper.start();
                    } else
                        binding.ivActSwper.setVisibility(View.GONE);
                }
            }

            @Override
            public void unSuccess(Response response) {
                super.unSuccess(response);
                map.clear();
                if (binding != null) {
                    endRefresh();
                    binding.ivActSwper.setVisibility(View.GONE);
                }
            }
        }, false, false);
    }

    //充值活动
    public void netToGetPromotionCampaign() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("recordChannelValue", "APP");
        // Asks for campaigns of way 30, with userId added only when one is stored.
        map.put("campaignWay", 30);
        if (!SharedPreferencesManager.getString("n_c_a_id").isEmpty())
            map.put("userId", SharedPreferencesManager.getString("n_c_a_id"));
        ReqUtil.req(getActivity(), NetUtil.getInstance().getApi().getPromotionCampaign(map), new ReqUtil.CallBack<ResPCampaignBean>() {
            @Override
            public void success(ResPCampaignBean response) {
                map.clear();
                endRefresh();
                if (binding != null) {
                    setPromotCampDatas(response);
                }
            }

            @Override
            public void unSuccess(Response response) {
                super.unSuccess(response);
                map.clear();
                if (binding != null) {
                    endRefresh();
                    binding.llMyAct.setVisibility(View.GONE);
                }
            }
        }, false, false);
    }

    private void setPromotCampDatas(ResPCampaignBean bean) {
        // A null bean or any effectiveState other than 2 hides the promotion row; state 2 shows it
        // with the formatted text.
        if (bean == null || bean.effectiveState != 2)
            binding.llMyAct.setVisibility(View.GONE);
        else {
            binding.llMyAct.setVisibility(View.VISIBLE);
            String min = "";
            String send = "";
            if (bean.threshold != null) {
                if (bean.threshold.contains(".")) {
                    // Drops a zero fraction, for example "100.00" parses to 100.0, which equals
                    // 100, so min becomes "100". For "12.5" the values differ, the double is not
                    // greater than the float, so min is Float 12.5 printed as "12.5". A value
                    // without a dot is used as given.
                    if (Double.parseDouble(bean.threshold) == Integer.parseInt(bean.threshold.split("\\.")[0]))
                        min += bean.threshold.split("\\.")[0];
                    else
                        min = Double.parseDouble(bean.threshold) > Float.parseFloat(bean.threshold) ? bean.threshold : Float.parseFloat(bean.threshold) + "";
                } else
                    min = bean.threshold;
            }
            if (bean.couponTotalAmount != null) {
                if (bean.couponTotalAmount.contains(".")) {
                    // Same formatting as the threshold above, applied to the coupon amount.
                    if (Double.parseDouble(bean.couponTotalAmount) == Integer.parseInt(bean.couponTotalAmount.split("\\.")[0]))
                        send += bean.couponTotalAmount.split("\\.")[0];
                    else
                        send = Double.parseDouble(bean.couponTotalAmount) > Float.parseFloat(bean.couponTotalAmount) ? bean.couponTotalAmount : Float.parseFloat(bean.couponTotalAmount) + "";
                } else
                    send = bean.couponTotalAmount;
            }
            // Joins the recharge text, the amount, a separator, the give text, the coupon amount
            // and the unit; a null field leaves its slot empty.
            String s = getString(R.string.recharge_fill) + min + "\uff0c" + getString(R.string.recharge_give) + send + getString(R.string.unit_coupon);
            binding.tvMyAct.setText(s);
        }
    }

    //充电任务
    public void netToGetChargeTaskList() {
        HashMap<String, Object> map = new HashMap<>();
        ReqUtil.req(getActivity(), NetUtil.getInstance().getApi().getChargeTaskList(map), new ReqUtil.CallBack<Object>() {
            @Override
            public void success(Object response) {
                if (binding == null)
                    return;
                try {
                    // The untyped response is re-parsed as a JSON array. An empty array hides the
                    // task row; a parse error hides it too and is logged.
                    JSONArray array = JSONObject.parseArray(JSONObject.toJSONString(response));
                    if (array.size() <= 0) {
                        binding.llChargeTask.setVisibility(View.GONE);
                    } else {
                        binding.llChargeTask.setVisibility(View.VISIBLE);
                        chargeTaskBeanList.clear();
                        for (int i = 0; i < array.size(); i++) {
                            ChargeTaskBean chargeTaskBean = JSONObject.parseObject(array.get(i).toString(), ChargeTaskBean.class);
                            // Keeps only tasks with a non-empty detailVOS list. If every task is
                            // dropped, the empty list goes to initChargeTaskDatas, which shows the
                            // placeholder.
                            if (chargeTaskBean.detailVOS != null && chargeTaskBean.detailVOS.size() > 0)
                                chargeTaskBeanList.add(chargeTaskBean);
                        }
                        initChargeTaskDatas(chargeTaskBeanList);
                    }
                } catch (Exception e) {
                    binding.llChargeTask.setVisibility(View.GONE);
                    e.printStackTrace();
                }
                // Reached on both the success path and the caught-error path, so the spinner
                // always stops here.
                endRefresh();
            }

            @Override
            public void unSuccess(Response response) {
                super.unSuccess(response);
                if (binding != null) {
                    // A failure falls back to the single placeholder task, as on first view
                    // creation.
                    initChargeTaskDatas(null);
                    endRefresh();
                }
            }
        }, false, false);
    }

    /**
     * A non-empty list gets a new adapter and the banner is restarted. Null or empty input clears
     * chargeTaskBeanList and shows one blank ChargeTaskBean, so the banner is never empty.
     */
    private void initChargeTaskDatas(List<ChargeTaskBean> chargeTaskBeans) {
        if (chargeTaskBeans != null && chargeTaskBeans.size() > 0) {
            chargeTaskAdapter = null;
            chargeTaskAdapter = new ChargeTaskAdapter(chargeTaskBeans, getActivity());
            binding.chargeTaskSwper.setAdapter(chargeTaskAdapter);
            binding.chargeTaskSwper.addBannerLifecycleObserver(getActivity());
            binding.chargeTaskSwper.setIndicator(new RectangleIndicator(getContext()));
            binding.chargeTaskSwper.start();
        } else {
            // When the caller passed chargeTaskBeanList itself, this clear empties the same list
            // before the placeholder is added.
            chargeTaskBeanList.clear();
            ChargeTaskBean chargeTaskBean = new ChargeTaskBean();
            chargeTaskBeanList.add(chargeTaskBean);
            chargeTaskAdapter = new ChargeTaskAdapter(chargeTaskBeanList, getActivity());
            binding.chargeTaskSwper.setAdapter(chargeTaskAdapter);
            binding.chargeTaskSwper.addBannerLifecycleObserver(getActivity());
            binding.chargeTaskSwper.setIndicator(new RectangleIndicator(getContext()));
            binding.chargeTaskSwper.start();
        }
    }

    //签到
    public void netToGetIsSignIn() {
        HashMap<String, Object> map = new HashMap<>();
        ReqUtil.req(getActivity(), NetUtil.getInstance().getApi().signRemind(map), new ReqUtil.CallBack<Object>() {
            @Override
            public void success(Object response) {
                if (binding == null)
                    return;
                try {
                    if (response != null) {
                        JSONObject object = JSONObject.parseObject(JSONObject.toJSONString(response));
                        if (object != null) {
                            // isShow 1 shows the icon with isRemind choosing its form; any other
                            // value hides it. A missing isShow or isRemind throws when unboxed and
                            // drops into the catch, which shows the default icon.
                            if (object.getInteger("isShow") == 1) {//isShow 1-display
                                setSignInImg(object.getInteger("isRemind"));
                            } else
                                binding.tvSignIn.setVisibility(View.GONE);
                        } else
                            setSignInImg(0);
                    } else
                        setSignInImg(0);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse errors fall back to the icon state used when logged out.
                    setSignInImg(0);
                }
                endRefresh();
            }

            @Override
            public void unSuccess(Response response) {
                super.unSuccess(response);
                if (binding != null) {
                    setSignInImg(0);
                    endRefresh();
                }
            }
        }, false, false);
    }

    private void setSignInImg(int isRemind) {
        binding.tvSignIn.setVisibility(View.VISIBLE);
        // isRemind 1 picks icon_sign_nor; any other value, including 0, picks icon_sign_in.
        if (isRemind == 1)
            myDrawable = getResources().getDrawable(R.mipmap.icon_sign_nor, null);
        else
            myDrawable = getResources().getDrawable(R.mipmap.icon_sign_in, null);
        // setCompoundDrawables uses the drawable's own bounds, so they must be set first or the
        // icon draws at zero size.
        myDrawable.setBounds(0, 0, myDrawable.getMinimumWidth(), myDrawable.getMinimumHeight());
        binding.tvSignIn.setCompoundDrawables(null, myDrawable, null, null);
    }

    //查大客户
    public void netToGetChargeCustomerById() {
        HashMap<String, Object> map = new HashMap<>();
        // Uses the stored user id; this request only runs on the logged-in path.
        map.put("id", SharedPreferencesManager.getString("n_c_a_id"));
        ReqUtil.req(getActivity(), NetUtil.getInstance().getApi().getChargeCustomerById(map), new ReqUtil.CallBack<ArrayList<ResBigCustomBean>>() {
            @Override
            public void success(ArrayList<ResBigCustomBean> response) {
                map.clear();
                if (binding != null) {
                    initBigCustomDatas(response);
                    endRefresh();
                }
            }

            @Override
            public void unSuccess(Response response) {
                super.unSuccess(response);
                map.clear();
                if (binding != null)
                    endRefresh();
            }
        }, false, false);
    }

    private void endRefresh() {
        if (binding != null && binding.srlFm != null) {
            binding.srlFm.finishRefresh();
            binding.srlFm.finishLoadMore();
        }
    }

    private void initBigCustomDatas(ArrayList<ResBigCustomBean> response) {
        // Shows the row with the first entry's two names; null or empty hides it. Entries after
        // the first are kept in bigCustomList but not displayed.
        if (response != null && response.size() > 0) {
            binding.rlBigCustom.setVisibility(View.VISIBLE);
            bigCustomList = response;
            binding.tvBigCustomName.setText(bigCustomList.get(0).operatorAName);
            binding.tvBigCustomComp.setText(bigCustomList.get(0).operatorBName);
        } else
            binding.rlBigCustom.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Every item needs the login flag; when logged out, any tap goes to the login screen
        // instead. Each item opens H5WebviewAc with a page path in "data" plus optional marker
        // extras, except settings, which opens SettingAc.
        if (SharedPreferencesManager.getBoolean("n_c_a_islogined", false)) {
            switch (v.getId()) {
                case R.id.ll_info:
                case R.id.iv_head:
                case R.id.iv_head_nor:
                    //修改个人信息
                    Intent inf = new Intent(getActivity(), H5WebviewAc.class);
                    inf.putExtra("data", "subMine/mineInfo");
                    inf.putExtra("chooseImg", "chooseImg");
                    inf.putExtra("page", "mineInfo");
                    startActivity(inf);
                    break;
                case R.id.tv_sign_in:
                    //签到
                    Intent sign = new Intent(getActivity(), H5WebviewAc.class);
                    sign.putExtra("data", "subIntegral/sign/index");
                    startActivity(sign);
                    break;
                case R.id.ll_wallet_money:
                    //充值
                    Intent pay = new Intent(getActivity(), H5WebviewAc.class);
                    pay.putExtra("data", "subMine/balance/index");
                    pay.putExtra("pay", "pay");
                    startActivity(pay);
                    break;
                case R.id.tv_wallet_order_money:
                case R.id.tv_wallet_order_money_ch:
                    //账户余额
                    Intent balance = new Intent(getActivity(), H5WebviewAc.class);
                    balance.putExtra("data", "subMine/prepaid/index");
                    balance.putExtra("pay", "pay");
                    startActivity(balance);
                    break;
                case R.id.ll_top_coupon:
                    //优惠券 去我的卡券
                    Intent ll_top_coupon = new Intent(getActivity(), H5WebviewAc.class);
                    ll_top_coupon.putExtra("data", "subMine/coupon/index");
                    startActivity(ll_top_coupon);
                    break;
                case R.id.ll_charge_task:
                    //充电任务详情
                    Intent task = new Intent(getActivity(), H5WebviewAc.class);
                    task.putExtra("data", "subIntegral/chargingTask/index");
                    startActivity(task);
                    break;
                case R.id.rl_car:
                    //车信息
                    Intent car = new Intent(getActivity(), H5WebviewAc.class);
                    car.putExtra("data", "subMine/myCar/index");
                    car.putExtra("page", "addCar");//去添加车辆
                    car.putExtra("h5Input", "h5Input");
                    startActivity(car);
                    break;
                case R.id.ll_order_list:
                    //我的订单
                    Intent order = new Intent(getActivity(), H5WebviewAc.class);
                    order.putExtra("data", "subPages/order/index");
                    order.putExtra("h5Input", "h5Input");
                    order.putExtra("pay", "pay");
                    startActivity(order);
                    break;
                case R.id.ll_coupon_center:
                    //卡券中心
                    Intent coupon = new Intent(getActivity(), H5WebviewAc.class);
                    coupon.putExtra("data", "subMine/getCoupon/index");
                    startActivity(coupon);
                    break;
                case R.id.ll_invoice_list:
                    //发票管理
                    Intent invc = new Intent(getActivity(), H5WebviewAc.class);
                    invc.putExtra("data", "subMine/invoice/index");
                    invc.putExtra("h5Input", "h5Input");
                    startActivity(invc);
                    break;
                case R.id.ll_collect_list:
                    //收藏
                    Intent wid = new Intent(getActivity(), H5WebviewAc.class);
                    // Appends the application's stored longitude and latitude to the collection
                    // page path as query parameters.
                    wid.putExtra("data", "subMine/collection/index" + "?longitude=" + XqcApplication.lng + "&latitude=" + XqcApplication.lat);
                    startActivity(wid);
                    break;
                case R.id.ll_integral://我的积分
                    Intent integral = new Intent(getActivity(), H5WebviewAc.class);
                    integral.putExtra("data", "subIntegral/integral/index");
                    integral.putExtra("h5Input", "h5Input");
                    startActivity(integral);
                    break;
                case R.id.ll_help_list://帮助与客服
                    Intent share = new Intent(getActivity(), H5WebviewAc.class);
                    share.putExtra("data", "subMine/help/index");
                    share.putExtra("h5Input", "h5Input");
                    startActivity(share);
                    break;
                case R.id.ll_msg://消息中心
                    Intent msg = new Intent(getActivity(), H5WebviewAc.class);
                    msg.putExtra("h5Input", "h5Input");
                    msg.putExtra("data", "subMessage/index");
                    startActivity(msg);
                    break;
                case R.id.ll_activity_center://活动中心
                    Intent actCenter = new Intent(getActivity(), H5WebviewAc.class);
                    actCenter.putExtra("data", "subMine/activityCenter/index");
                    startActivity(actCenter);
                    break;
                case R.id.rl_big_custom://大客户
                    // Does nothing until member info has loaded. With no bound phone it opens the
                    // bind dialog; otherwise it opens the key-account page with the current
                    // coordinates.
                    if (resMemberInfoBean == null)
                        break;
                    if (resMemberInfoBean.phone == null || resMemberInfoBean.phone.isEmpty())
                        //没绑定手机号
                        showBindPhoneDialog();
                    else {
                        Intent cus = new Intent(getActivity(), H5WebviewAc.class);
                        cus.putExtra("data", "subKeyAccount/index" + "?lng=" + XqcApplication.lng + "&lat=" + XqcApplication.lat);
                        cus.putExtra("h5Input", "h5Input");
                        cus.putExtra("pay", "pay");
                        startActivity(cus);
                    }
                    break;
                case R.id.ll_set://设置
                    Intent set = new Intent(getActivity(), SettingAc.class);
                    // Passes the masked phone and the raw phone; the raw one is empty when member
                    // info has not loaded.
                    set.putExtra("phoneStart", phone);
                    set.putExtra("phone", (resMemberInfoBean != null) ? resMemberInfoBean.phone : "");
                    startActivity(set);
                    break;
            }
        } else
            CommUtil.gotoLogin(getActivity(), "");
    }
}
