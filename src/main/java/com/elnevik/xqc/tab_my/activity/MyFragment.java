/*
 * Builds the "my" tab. It inflates the layout, binds the avatar, wallet, order, collection, share
 * and about views, and opens the matching screen for each tap. It also holds a request that
 * fetches the user's profile and stores the raw reply as the cached user detail that
 * MyDetailActivity parses. mHandler starts that fetch only when the cache is empty, and onDestroy
 * cancels the request.
 */
package com.elnevik.xqc.tab_my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elnevik.xqc.R;
import com.elnevik.xqc.main.tabMine.activity.AboutAc_;
import com.elnevik.xqc.main.tabMine.activity.ShareAc_;
import com.elnevik.xqc.start.activity.BaseFragment;
import com.elnevik.xqc.start.activity.LoginActivity;
import com.elnevik.xqc.start.bean.BaseBean;
import com.elnevik.xqc.util.ToastUtil;
import com.elnevik.xqc.util.dialog.LoadingDialogForHttp;
import com.elnevik.xqc.util.sharedpreferences.UserMsgSharedpreferences;
import com.elnevik.xqc.util.utilNet.NoHttpRequest;

/**
 * 我的页面
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {

    private ImageView v_my_icon_IV;
    private RelativeLayout my_rightarrow_layout;
    private View v_my_order_RL;
    private View v_my_collect_RL;
    private View v_my_share_RL;

    /**
     * A single request object is used both by the profile fetch and by onDestroy, which cancels
     * it.
     */
    private NoHttpRequest request = new NoHttpRequest();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (request != null)
            request.cancelRequest();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // hosted nowhere: no activity takes this handler
        } catch (Exception e) {
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my, container, false);
    }


    @Override
    protected void initView() {
        // Each of the six views registered here is dispatched by id in onClick. An id with no case
        // there would do nothing.
        v_my_icon_IV = (ImageView) findViewById(R.id.v_my_icon_IV);
        v_my_icon_IV.setOnClickListener(this);
        my_rightarrow_layout = (RelativeLayout) findViewById(R.id.my_rightarrow_layout);
        my_rightarrow_layout.setOnClickListener(this);
        v_my_order_RL = findViewById(R.id.v_my_order_RL);
        v_my_order_RL.setOnClickListener(this);
        v_my_collect_RL = findViewById(R.id.v_my_collect_RL);
        v_my_collect_RL.setOnClickListener(this);
        v_my_share_RL = findViewById(R.id.v_my_share_RL);
        v_my_share_RL.setOnClickListener(this);
        findViewById(R.id.v_about_IV).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_my_icon_IV:
                // The avatar opens the profile page, which reads only the cached user detail.
                MyDetailActivity.launchActivity(getActivity());
                break;
            case R.id.v_about_IV:
                AboutAc_.intent(getActivity()).start();
                break;
            case R.id.my_rightarrow_layout: //跳转个人钱包
                // The wallet screen is started with a plain Intent that carries no extras.
                Intent intent = new Intent(getActivity(),MyWalletActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.v_my_order_RL: //订单
                MyOrderListActivity.launchActivity(getActivity());
                break;
            case R.id.v_my_collect_RL://收藏
                MyCollectActivity.launchActivity(getActivity());
                break;
            case R.id.v_my_share_RL://分享
                ShareAc_.intent(getActivity()).start();
                break;


        }
    }

    /**
     * Created with the no-argument constructor, so messages are delivered on the looper of the
     * thread that constructs the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2052: //刷新tab2的页面内容
                    // Fetches only when nothing is cached, so repeated messages do not reload a
                    // profile that is already stored.
                    if (TextUtils.isEmpty(UserMsgSharedpreferences.getInstance().getUserDetail()))
                        getUserInfor();
                    break;
            }
        }
    };

    private void getUserInfor() {
        // Sends no parameters, and the reply is handled under tag 0.
        request.postFileOrStringRequest(0, "http://203.0.113.10:80/AppInterface/GetConsInfo", null,
                new LoadingDialogForHttp(getContext()), httpResult);
    }

    NoHttpRequest.HttpResultWithTag httpResult = new NoHttpRequest.HttpResultWithTag() {
        @Override
        public void responseSuccess(int requestTag, String renponseStr) {
            switch (requestTag) {
                case 0://个人详情
                    // The whole reply string is stored without parsing; MyDetailActivity later
                    // turns it into a MyDetailBean with Gson.
                    UserMsgSharedpreferences.getInstance().saveUserDetail(renponseStr);
                    break;
            }
        }

        @Override
        public void responseFail(int requestTag, BaseBean errorBean) {//返回错误信息
            // Shows the message carried by errorBean.
            ToastUtil.showToast(getContext(), errorBean.errorMsg);
        }

        @Override
        public void responseToLogin() {//服务器返回需要重新登陆--弹出Toast，并且进入登陆页
            ToastUtil.showToast(getContext(), getString(R.string.toast_re_login));
            // After the toast, opens the login page from the hosting activity.
            LoginActivity.launchActivityAndNoBack(getActivity());
        }
    };
}
