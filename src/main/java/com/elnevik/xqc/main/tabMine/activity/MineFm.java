/*
 * Builds the personal tab: a header with avatar and settings icon, entry rows that open feature
 * screens, and an unpaid-order badge. init turns on the insurance, points and share rows only when
 * CustomAuth enables them, and shows the badge if a positive count was stored earlier. Most rows
 * first pass isLogin, which sends the user to CheckPhoneAc instead when no user id or key is
 * saved. The insurance, share, hotline and debug rows open without that check. Outside code drives
 * the badge through setOrderExist, showUnpaidState and hideUnpaidState.
 */
package com.elnevik.xqc.main.tabMine.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.base.BaseFm;
import com.elnevik.xqc.main.start.activity.CheckPhoneAc;
import com.elnevik.xqc.main.tabMine._carAuth.activity.CarAuthAc;
import com.elnevik.xqc.main.tabMine._myCard.activity.MyCardListAc;
import com.elnevik.xqc.main.tabMine._setting.activity.SettingAc;
import com.elnevik.xqc.main.tabScan.util.CallPhoneUtil;
import com.elnevik.xqc.util.appCustom.CustomAuth;
import com.elnevik.xqc.util.dataSave.UserMsgSF;
import com.elnevik.xqc.util.view.CircleImageView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 我的
 */
@EFragment(R.layout.fm_mine)
public class MineFm extends BaseFm {

    /**
     * title
     */
    @ViewById
    protected TextView tv_center;
    /**
     * 车辆认证
     */
    @ViewById
    protected LinearLayout ll_car_auth;
    /**
     * 我的钱包
     */
    @ViewById
    protected LinearLayout ll_my_wallet;
    /**
     * 我的卡卷
     */
    @ViewById
    protected LinearLayout ll_my_card;
    /**
     * 我的收藏
     */
    @ViewById
    protected LinearLayout ll_my_collect;
    /**
     * 我的订单
     */
    @ViewById
    protected LinearLayout ll_my_order;
    /**
     * 我的优惠劵
     */
    @ViewById
    protected LinearLayout ll_my_coupon;
    /**
     * 客服热线
     */
    @ViewById
    protected TextView tv_hotline;
    /**
     * 我的保险
     */
    @ViewById
    protected LinearLayout ll_my_insurance;
    /**
     * 我的积分
     */
    @ViewById
    protected LinearLayout ll_my_integral;
    /**
     * 我的分享
     */
    @ViewById
    protected LinearLayout ll_my_share;
    /**
     * 设置按钮
     */
    @ViewById
    protected ImageView iv_right;
    /**
     * 我的图标
     */
    @ViewById
    protected CircleImageView civ_my_icon;
    /**
     * 调试页面
     */
    @ViewById
    protected LinearLayout ll_my_debugsetting;
    @ViewById
    protected ImageView img_unpaid_icon;

    /**
     * Last positive unpaid-order count; it is read only in init, so it matters only when set
     * before the views are bound.
     */
    private int count;

    @AfterViews
    protected void init() {
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(R.mipmap.my_set_btn);
        tv_center.setText("我的");
        if (CustomAuth.isNeedInsurance())//是否需要保险界面
            ll_my_insurance.setVisibility(View.VISIBLE);
        if (CustomAuth.isNeedIntegral())//积分
            ll_my_integral.setVisibility(View.VISIBLE);

        if (CustomAuth.isNeedShare())
            ll_my_share.setVisibility(View.VISIBLE);

        // Covers a count stored through setOrderExist before the views existed; later changes go
        // through the show and hide methods.
        if (count > 0) {
            changeUnpaidState(View.VISIBLE);
        }
    }
    /**
     * The null check lets callers reach this before the view is bound, while img_unpaid_icon is
     * still null.
     */
    public void changeUnpaidState(int visible){
        if (img_unpaid_icon!=null)
            img_unpaid_icon.setVisibility(visible);
    }
    @Click({R.id.civ_my_icon, R.id.iv_right, R.id.ll_car_auth, R.id.ll_my_card, R.id.ll_my_wallet, R.id.ll_my_coupon,
            R.id.ll_my_order, R.id.ll_my_collect, R.id.ll_my_insurance, R.id.tv_hotline, R.id.ll_my_integral, R.id.ll_my_share,
            R.id.ll_my_debugsetting})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.civ_my_icon:
                // Each guarded row opens its screen only when logged in; otherwise isLogin has
                // already launched the login flow.
                if (isLogin())
                    UserInfoAc.launchAc(getActivity());
                break;
            case R.id.iv_right:
                if (isLogin())
                    SettingAc.launchAc(getActivity());
                break;
            case R.id.ll_car_auth:
                if (isLogin())
                    CarAuthAc.launchAc(getActivity());
                break;
            case R.id.ll_my_card:
                if (isLogin())
                    MyCardListAc.launch(getActivity());
                break;
            case R.id.ll_my_wallet:
                if (isLogin())
                    WalletAc.launchActivity(getActivity());
                break;
            case R.id.ll_my_coupon:
                if (isLogin())
                    BenefitListAc.launchActivity(getActivity());
                break;
            case R.id.ll_my_order:
                if (isLogin())
                    OrderListAc.launchActivity(getActivity());
                break;
            case R.id.ll_my_collect:
                if (isLogin())
                    CollectStationAc.launchActivity(getActivity());
                break;
            // No login check: the insurance page shows only fixed images and web links.
            case R.id.ll_my_insurance:
                InsuranceAc.launchActivity(getActivity());
                break;
            case R.id.ll_my_share:
                ShareAc.launchActivity(getActivity());
                break;
            case R.id.tv_hotline:
                CallPhoneUtil.callHotLine(getActivity());
                break;
            case R.id.ll_my_integral:
                if (isLogin())
                    IntegralAc.launchActivity(getActivity());
                break;
            case R.id.ll_my_debugsetting:
                DebugTestAc.launchAc(getActivity());
                break;
        }
    }

    /**
     * Both the stored user id and key must be non-empty. If either is empty or null, this launches
     * CheckPhoneAc in login mode and returns false, so callers must not open a login screen of
     * their own.
     */
    private boolean isLogin() {
        String userId = UserMsgSF.getInstance().getUserId();
        String userKey = UserMsgSF.getInstance().getUserKey();
        boolean b;
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userKey)) {
            b = false;
            CheckPhoneAc.launchAc(getActivity(), CheckPhoneAc.FROM_LOGIN);
        } else {
            b = true;
        }
        return b;
    }

    /**
     * 外部设置未支付订单数
     *
     * @param count
     */
    public void setOrderExist(int count) {
        // Ignores zero and negative values, so once positive the stored count never drops back to
        // 0; clearing the badge has to go through hideUnpaidState.
        if (count>0) this.count=count;

    }

    public void hideUnpaidState(){
        changeUnpaidState(View.GONE);
    }
    public void showUnpaidState(){
        changeUnpaidState(View.VISIBLE);
    }

}
