/*
 * Lets the user choose how a scanned charging pile should charge: by electric quantity, by
 * duration or by an amount of money. It then sends the start-charge request. Each mode has its own
 * side panel that slides in from the right. Confirming a panel stores the entered value, sets flag
 * to 1, 2 or 3, and clears the summary text of the other two modes, so only the last confirmed
 * mode is shown. The confirm button reads flag and calls startElectricize, whose reply comes to
 * handler as message 8000; a pending-order reply leads through showInfoDialog to
 * queryUnfinishedOrder and message 18000. Leaving, by back or on success, goes through
 * sendBroadCast, which broadcasts an action and finishes the activity.
 */
package com.elnevik.xqc.tab_smcd.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elnevik.xqc.R;
import com.elnevik.xqc.XqcApplication;
import com.elnevik.xqc.start.activity.BaseActivity;
import com.elnevik.xqc.tab_my.activity.MyWalletActivity;
import com.elnevik.xqc.tab_smcd.bean.QueryBillBean;
import com.elnevik.xqc.tab_smcd.bean.QueryBillStatusDataBean;
import com.elnevik.xqc.tab_smcd.bean.ScanCodeStartBean;
import com.elnevik.xqc.util.ToastUtil;
import com.elnevik.xqc.util.UtilMethod;
import com.elnevik.xqc.util.dialog.CustomDialog;
import com.elnevik.xqc.util.net.HttpUtils;
import com.elnevik.xqc.util.utilNet.NoHttpRequest;
import com.elnevik.xqc.util.net.SendHttpRequest;
import com.elnevik.xqc.util.sharedpreferences.UserMsgSharedpreferences;
import com.elnevik.xqc.util.view.ViewAnimationListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class CDSettingActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = CDSettingActivity.class.getSimpleName();
    /**
     * Request object shared by both network calls; it is created in onCreate and cancelRequest is
     * called on it in onPause.
     */
    private NoHttpRequest noHttpRequest;
    /**
     * Scanned code text taken from the launching intent; startElectricize sends it as qrCode.
     */
    private String smResult = "";

    private TextView device_id_tv;
    private TextView device_type_tv;
    private TextView device_state_tv;
    /**
     * Pile details from the "scBeanDto" extra; initView reads pileNo, pileType and gunStatus from
     * it, so the extra must be present when the activity starts.
     */
    private ScanCodeStartBean.ScanCodeStartBeanData scBeanData;
    /**
     * 0 means no panel has been confirmed yet; the confirm button then starts a money charge with
     * defaultMoney.
     */
    private int flag = 0;//判断选择的是电量、时间还是金额充电
    /**
     * Hour and minute hold the last confirmed duration as text; the time check button resets both
     * to "0" when either box is left empty.
     */
    private String hour = "0";
    private String minute = "0";
    /**
     * Amount sent with chargeType "3" when the user confirms without having chosen any mode.
     */
    private String defaultMoney = "100";

    private TextView item_electric_tv;//充电电量
    private View electric_sidebar_BG;
    private View electric_sidebar_view;
    /**
     * Stays null until the electric panel's check button is pressed, which stores the trimmed box
     * text here.
     */
    private String inputElectric;
    private View electric_sidebar_SV;
    private EditText electric_et;
    private Button electric_check_btn;
    private TextView electric_tv;
    private RelativeLayout electric_quantity_lay;

    private Button time_check_btn;
    private View time_sidebar_BG;
    private RelativeLayout time_layout;
    private TextView item_time_tv;//充电时长
    private TextView hour_tv;//小时
    private View time_sidebar_view;
    private EditText hour_et;
    private EditText minute_et;
    private TextView minute_tv;
    private View time_sidebar_SV;

    private View sidebar_BG;
    private View sidebar_SV;
    private RelativeLayout money_layout;
    /**
     * Stays null until the money panel's check button is pressed, which stores the trimmed box
     * text here.
     */
    private String inputMoney;
    private TextView money_tv;//充电金额
    private View money_sidebar_view;
    private Button check_btn;
    private SeekBar moneySeekBar;
    private EditText input_money_et;
    private TextView item_money_tv;
    /**
     * Pending-order notice built lazily by showInfoDialog; its OK button dismisses it and sets it
     * back to null, so the next call builds a fresh one.
     */
    private Dialog dialog = null;
    /**
     * Unfinished bills from the last 18000 reply; only the first entry is used to decide where to
     * go.
     */
    private ArrayList<QueryBillStatusDataBean> listData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cd_setting);
        // Intent data has to be read before initView, because initView fills the device labels
        // from scBeanData.
        getIntentData();
        initView();
        noHttpRequest = new NoHttpRequest();
    }

    private void getIntentData() {
        scBeanData = (ScanCodeStartBean.ScanCodeStartBeanData) getIntent().getSerializableExtra("scBeanDto");
        smResult = getIntent().getStringExtra("smResult");
    }

    private void initView() {
        device_id_tv = (TextView) findViewById(R.id.device_id_tv);
        device_type_tv = (TextView) findViewById(R.id.device_type_tv);
        device_state_tv = (TextView) findViewById(R.id.device_state_tv);

        findViewById(R.id.confirm_bt).setOnClickListener(this);
        findViewById(R.id.v_back_IV).setOnClickListener(this);

        electric_quantity_lay = (RelativeLayout) findViewById(R.id.electric_quantity_lay);
        electric_quantity_lay.setOnClickListener(this);

        time_layout = (RelativeLayout) findViewById(R.id.time_layout);
        time_layout.setOnClickListener(this);

        money_layout = (RelativeLayout) findViewById(R.id.money_layout);
        money_layout.setOnClickListener(this);

        money_sidebar_view = findViewById(R.id.money_sidebar_view);
        sidebar_BG = findViewById(R.id.sidebar_BG);
        sidebar_BG.setOnClickListener(this);
        sidebar_SV = findViewById(R.id.sidebar_SV);

        input_money_et = (EditText) findViewById(R.id.input_money_et);//输入的金额
        money_tv = (TextView) findViewById(R.id.money_tv);

        check_btn = (Button) findViewById(R.id.check_btn);
        check_btn.setOnClickListener(this);

        item_money_tv = (TextView) findViewById(R.id.item_money_tv);
        // moneyEt attaches its watcher to input_money_et, which must already be looked up above;
        // moneySeekBar is assigned further down, but the watcher only uses it once text changes.
        moneyEt();//获取填写金额

        time_sidebar_view = findViewById(R.id.time_sidebar_view);
        time_sidebar_BG = findViewById(R.id.time_sidebar_BG);
        time_sidebar_BG.setOnClickListener(this);
        time_sidebar_SV = findViewById(R.id.time_sidebar_SV);

        hour_tv = (TextView) findViewById(R.id.hour_tv);//小时设置文本框
        minute_tv = (TextView) findViewById(R.id.minute_tv);//分钟设置文本框

        time_check_btn = (Button) findViewById(R.id.time_check_btn);
        time_check_btn.setOnClickListener(this);

        item_time_tv = (TextView) findViewById(R.id.item_time_tv);
        /*小时分钟数*/
        hourEt();//小时输入
        // hourEt and minuteEt look up their own EditText fields, whereas moneyEt uses the field
        // assigned earlier in this method.
        minuteEt();//分钟输入

        /*电量设置*/
        electric_sidebar_view = findViewById(R.id.electric_sidebar_view);//侧边布局
        electric_sidebar_BG = findViewById(R.id.electric_sidebar_BG);//背景
        electric_sidebar_BG.setOnClickListener(this);
        electric_sidebar_SV = findViewById(R.id.electric_sidebar_SV);//动画侧边布局
        electric_check_btn = (Button) findViewById(R.id.electric_check_btn);//确认按钮
        electric_check_btn.setOnClickListener(this);
        item_electric_tv = (TextView) findViewById(R.id.item_electric_tv);//充电电量被主界面选择后在主界面显示的文本
        electric_tv = (TextView) findViewById(R.id.electric_tv);//充定电量侧边栏显示的文本
        // Like hourEt, electricEt finds electric_et itself before attaching its watcher.
        electricEt();//获取电量值

        moneySeekBar = (SeekBar) findViewById(R.id.moneySeekBar);//拉动金额滚动条
        // Range 0 to 300, starting at 50; it is disabled so the user cannot drag it, and it only
        // mirrors what is typed in input_money_et.
        moneySeekBar.setMax(300);
        moneySeekBar.setProgress(50);
        moneySeekBar.setEnabled(false);

        // Fills the header with the scanned pile's number, type and gun status.
        device_id_tv.setText(scBeanData.pileNo);//设备号
        device_type_tv.setText(scBeanData.pileType);//设备类型
        device_state_tv.setText(scBeanData.gunStatus);//设备状态
    }

    /**
     * 设置时间充电
     */
    private void hourEt() {
        //时间中的小时
        hour_et = (EditText) findViewById(R.id.hour_et);

        // Copies every keystroke of hour_et into hour_tv so the panel label follows the input
        // live; the value itself is read only when time_check_btn is pressed.
        hour_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String nextText = s.toString();
                hour_tv.setText(nextText);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 设置时间充电
     */
    private void minuteEt() {
        //时间中的分钟
        minute_et = (EditText) findViewById(R.id.minute_et);
        // Mirrors minute_et into minute_tv as the user types; the stored minute changes only on
        // time_check_btn.
        minute_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String nextText = s.toString();
                minute_tv.setText(nextText);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 按电量充电
     */
    private void electricEt() {
        //输入的电量
        electric_et = (EditText) findViewById(R.id.electric_et);
        // Mirrors electric_et into electric_tv live; inputElectric is set only by
        // electric_check_btn.
        electric_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String nextText = s.toString();
                electric_tv.setText(nextText);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 按金额充电
     */
    private void moneyEt() {

        input_money_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Blank text is skipped, leaving the bar and money_tv at their previous values.
                // Otherwise the text is parsed as an integer. For example, typing 120 moves the
                // bar to 120 and shows "120". A number above 300 leaves the bar at its max, while
                // money_tv still shows the typed number.
                if (!"".equals(s.toString().trim())) {
                    Integer progress = Integer.parseInt(s.toString());
                    // Zero sets both the bar and the label to 0.
                    if (progress != 0) {
                        moneySeekBar.setProgress(progress);//设置进度
                        money_tv.setText(progress + "");

                    } else {
                        moneySeekBar.setProgress(0);//设置进度
                        money_tv.setText("0");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each mode row toggles its own panel. Each panel's background closes that panel. Each
        // panel's check button closes it and commits the typed value.
        switch (v.getId()) {
            case R.id.v_back_IV://返回
                // Broadcasts action B with an empty bill number and finishes, the same as the back
                // key when no panel is open.
                sendBroadCast("", "broadcast_recevier_ACTION_B");
                break;
            case R.id.electric_quantity_lay://按电量充电
                // Visibility serves as the open/closed state. The show methods set VISIBLE before
                // animating, while the hide methods set GONE only when their animation ends.
                if (electric_sidebar_view.getVisibility() == View.GONE) {
                    showElectricSidebarView();
                } else {
                    hideElectricSidebarView();
                }
                break;
            case R.id.time_layout://时间充电
                if (time_sidebar_view.getVisibility() == View.GONE) {
                    showTimeSidebarView();
                } else {
                    hideTimeSidebarView();
                }
                break;
            case R.id.money_layout://按金额充电
                if (money_sidebar_view.getVisibility() == View.GONE) {
                    showSidebarView();
                } else {
                    hideSidebarView();
                }
                break;
            case R.id.confirm_bt:// 确认费用
                // flag 1 is only set after inputElectric was stored non-empty, so this check
                // mainly rejects "0".
                if (flag == 1) {//按电量充电
                    if (!"".equals(inputElectric) && !"0".equals(inputElectric)) {
                        // chargeType "1" sends only power; minutes and money go as null.
                        startElectricize("1", inputElectric, null, null);
                    } else {
                        ToastUtil.showToast(this, getString(R.string.please_input_electric_quantity));
                    }
                } else if (flag == 2) {//按时间充电
                    // Converts the confirmed duration to total minutes. For example, hour "1" and
                    // minute "30" give 60 + 30 = 90, sent as "90". With both at their "0" defaults
                    // the result is "0", which is refused with the please-input-time toast.
                    int hourTime = Integer.parseInt(hour) * 60;
                    int minuteTime = Integer.parseInt(minute);
                    String minuteStr = String.valueOf(hourTime + minuteTime);
                    if (!"".equals(minuteStr) && !"0".equals(minuteStr)) {
                        startElectricize("2", null, minuteStr, null);
                    } else {
                        ToastUtil.showToast(this, getString(R.string.please_input_time));
                    }
                } else if (flag == 3) {//按金额充电
                    if (!"".equals(inputMoney) && !"0".equals(inputMoney)) {
                        startElectricize("3", null, null, inputMoney);
                    } else {
                        ToastUtil.showToast(this, getString(R.string.please_input_quantity_money));
                    }
                } else {
                    // No mode confirmed: charge by money with defaultMoney, which is "100".
                    startElectricize("3", null, null, defaultMoney);
                }
                break;
            case R.id.electric_sidebar_BG://电量设置侧边
                if (electric_sidebar_view.getVisibility() == View.VISIBLE) {
                    hideElectricSidebarView();
                }
                break;
            case R.id.electric_check_btn://选择电量按钮确认
                hideElectricSidebarView();
                // The box is read after the panel starts sliding out. Empty input leaves flag and
                // the other labels unchanged. If flag was already 1, inputElectric is now empty,
                // so the confirm button shows the please-input toast.
                inputElectric = electric_et.getText().toString().trim();
                if (!"".equals(inputElectric)) {
                    flag = 1;
                    // Shows the chosen quantity on the main row and clears the money and time
                    // rows, since only one mode is sent at a time.
                    item_electric_tv.setText("充" + inputElectric + "电量");
                    item_money_tv.setText("");
                    item_time_tv.setText("");
                } else {
                    item_electric_tv.setText("");
                }
                break;
            case R.id.sidebar_BG://点击金额侧边栏背景
                if (money_sidebar_view.getVisibility() == View.VISIBLE) {
                    hideSidebarView();
                }
                break;
            case R.id.check_btn://选择金额按钮确认
                hideSidebarView();
                // Same rule as the electric check. Empty input keeps the old flag, and with flag 3
                // the now-empty inputMoney makes confirm show a toast.
                inputMoney = input_money_et.getText().toString().trim();
                if (!"".equals(inputMoney)) {
                    flag = 3;
                    item_money_tv.setText("充" + inputMoney + "RMB");
                    item_time_tv.setText("");
                    item_electric_tv.setText("");
                } else {
                    item_money_tv.setText("");
                }
                break;
            case R.id.time_sidebar_BG://点击时间侧边栏背景
                if (time_sidebar_view.getVisibility() == View.VISIBLE) {
                    hideTimeSidebarView();
                }
                break;
            case R.id.time_check_btn://选择时间按钮确认
                hideTimeSidebarView();
                hour = hour_et.getText().toString().trim();
                minute = minute_et.getText().toString().trim();
                // Both boxes must be filled. If either is empty, both are reset to "0", so a flag
                // of 2 left from an earlier confirm then yields 0 minutes and the confirm is
                // refused.
                if (!"".equals(hour) && !"".equals(minute)) {
                    flag = 2;
                    item_time_tv.setText("充" + hour + "小时" + minute + "分钟");
                    item_electric_tv.setText("");
                    item_money_tv.setText("");
                } else {
                    hour = "0";
                    minute = "0";
                    item_time_tv.setText("");
                }
                break;
            default:
                break;
        }
    }

    //显示时间充电布局
    private void showTimeSidebarView() {
        // The panel starts pushed right by screen width minus 90 dp and slides to translationX 0
        // in 500 ms. For example, on a 1080 px wide screen where 90 dp is 270 px, it moves from
        // 810 to 0.
        int startX = XqcApplication.getInstence().getScreenW() - UtilMethod.dp2px(this, 90);
        // Made visible before animating so the slide-in is seen from its first frame.
        time_sidebar_view.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(time_sidebar_view.findViewById(R.id.time_sidebar_SV), "translationX", new float[]{startX, 0});
        animator.setDuration(500);
        animator.start();
        // The listener is attached after start(); the end callback still arrives because a 500 ms
        // animation finishes on a later frame.
        animator.addListener(new ViewAnimationListener(new ViewAnimationListener.AnimatorListenerForStartAndEnd() {

            @Override
            public void start(Animator animation) {
            }

            @Override
            public void end(Animator animation) {
                // Once the slide finishes, the panel and its background can take clicks again.
                time_sidebar_view.setClickable(true);
                time_sidebar_BG.setClickable(true);
            }
        }));
    }

    //隐藏时间侧边布局
    private void hideTimeSidebarView() {
        // Reverse slide from 0 back to the same offset; the panel becomes GONE only in the end
        // callback, so it stays visible while sliding out.
        int endX = XqcApplication.getInstence().getScreenW() - UtilMethod.dp2px(this, 90);
        ObjectAnimator animator = ObjectAnimator.ofFloat(time_sidebar_view.findViewById(R.id.time_sidebar_SV), "translationX", new float[]{0, endX});
        animator.setDuration(500);
        animator.start();
        animator.addListener(new ViewAnimationListener(new ViewAnimationListener.AnimatorListenerForStartAndEnd() {

            @Override
            public void start(Animator animation) {
            }

            @Override
            public void end(Animator animation) {
                time_sidebar_view.setVisibility(View.GONE);
                time_sidebar_BG.setClickable(true);
            }
        }));
    }

    //显示电量侧边栏布局
    private void showElectricSidebarView() {
        // Same 500 ms slide-in as the time panel, applied to electric_sidebar_SV.
        int startX = XqcApplication.getInstence().getScreenW() - UtilMethod.dp2px(this, 90);
        electric_sidebar_view.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(electric_sidebar_view.findViewById(R.id.electric_sidebar_SV), "translationX", new float[]{startX, 0});
        animator.setDuration(500);
        animator.start();
        animator.addListener(new ViewAnimationListener(new ViewAnimationListener.AnimatorListenerForStartAndEnd() {

            @Override
            public void start(Animator animation) {
            }

            @Override
            public void end(Animator animation) {
                electric_sidebar_view.setClickable(true);
                electric_sidebar_BG.setClickable(true);
            }
        }));


    }

    //隐藏电量侧边栏布局
    private void hideElectricSidebarView() {
        // Same slide-out as the time panel; electric_sidebar_view turns GONE at the end.
        int endX = XqcApplication.getInstence().getScreenW() - UtilMethod.dp2px(this, 90);
        ObjectAnimator animator = ObjectAnimator.ofFloat(electric_sidebar_view.findViewById(R.id.electric_sidebar_SV), "translationX", new float[]{0, endX});
        animator.setDuration(500);
        animator.start();
        animator.addListener(new ViewAnimationListener(new ViewAnimationListener.AnimatorListenerForStartAndEnd() {

            @Override
            public void start(Animator animation) {
            }

            @Override
            public void end(Animator animation) {
                electric_sidebar_view.setVisibility(View.GONE);
                electric_sidebar_BG.setClickable(true);
            }
        }));
    }

    //显示金额充电的布局
    private void showSidebarView() {
        // Money panel slide-in, using sidebar_SV inside money_sidebar_view and the same offset and
        // duration as the other panels.
        int startX = XqcApplication.getInstence().getScreenW() - UtilMethod.dp2px(this, 90);
        money_sidebar_view.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(money_sidebar_view.findViewById(R.id.sidebar_SV), "translationX", new float[]{startX, 0});
        animator.setDuration(500);
        animator.start();
        animator.addListener(new ViewAnimationListener(new ViewAnimationListener.AnimatorListenerForStartAndEnd() {

            @Override
            public void start(Animator animation) {
            }

            @Override
            public void end(Animator animation) {
                money_sidebar_view.setClickable(true);
                sidebar_BG.setClickable(true);
            }
        }));
    }

    private void hideSidebarView() {
        // Slide-out for the money panel; unlike the other two hide methods, its end callback also
        // makes money_layout clickable.
        int endX = XqcApplication.getInstence().getScreenW() - UtilMethod.dp2px(this, 90);
        ObjectAnimator animator = ObjectAnimator.ofFloat(money_sidebar_view.findViewById(R.id.sidebar_SV), "translationX", new float[]{0, endX});
        animator.setDuration(500);
        animator.start();
        animator.addListener(new ViewAnimationListener(new ViewAnimationListener.AnimatorListenerForStartAndEnd() {

            @Override
            public void start(Animator animation) {
            }

            @Override
            public void end(Animator animation) {
                money_sidebar_view.setVisibility(View.GONE);
                money_layout.setClickable(true);
                sidebar_BG.setClickable(true);
            }
        }));
    }

    /**
     * Handles replies for both requests, keyed by the what code passed to SendHttpRequest: 8000
     * comes from startElectricize and 18000 from queryUnfinishedOrder. Any exception while
     * parsing, such as a reply that is not JSON, is caught below and shown as the service-busy
     * toast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 8000://网络成功--启动充电
                        // Closes the progress dialog that startElectricize opened, before any
                        // branch runs.
                        CustomDialog.closeProcessDialog();
                        String responseStr = (String) msg.obj;
                        //启动充电
                        JSONObject jsonObject = new JSONObject(responseStr);
                        String resultCode = jsonObject.optString("resultCode");
                        String data = jsonObject.optString("data");
                        // On success the billPayNo inside data is broadcast with action A. The
                        // charging state is saved after that call, and it still runs because
                        // finish() does not stop the rest of this method.
                        if ("00000".equals(resultCode)) {
                            JSONObject jsonObj = new JSONObject(data);
                            String billPayNo = jsonObj.optString("billPayNo");
                            sendBroadCast(billPayNo, "broadcast_recevier_ACTION_A");
                            UserMsgSharedpreferences.getInstance().saveUserCdState(true);//充电状态
                        } else if ("10001".equals(resultCode)) {//重新登录
                            CustomDialog.loginOutDialog(CDSettingActivity.this);
                        } else if ("10002".equals(resultCode)) {//session过期
                            ToastUtil.startLoginActivity(CDSettingActivity.this);
                        } else if ("40002".equals(resultCode)) {//提示错误信息-充电桩连接失败
                            CustomDialog.errorInfoDialog(CDSettingActivity.this, getString(R.string.charging_connect_failure), false);
                        } else if ("40003".equals(resultCode)) {//有未完成订单
                            // A pending bill blocks the start; the dialog offers to look up that
                            // bill through queryUnfinishedOrder.
                            showInfoDialog();//提示去支付未完成订单
                        } else if ("40004".equals(resultCode)) {//通话异常-请检查
                            CustomDialog.errorInfoDialog(CDSettingActivity.this, getString(R.string.please_examine), false);
                        } else if ("40005".equals(resultCode)) {//电量过低/电压异常-不可启动
                            CustomDialog.errorInfoDialog(CDSettingActivity.this, getString(R.string.cannot_start), false);
                        } else if ("40006".equals(resultCode)) {//设备原因启动失败
                            CustomDialog.errorInfoDialog(CDSettingActivity.this, getString(R.string.device_reason), false);
                        } else if ("40007".equals(resultCode)) {//钱包余额不足- 显示提示信息 选择去钱包充值
                            // Shows the low-balance message with a button that opens the wallet
                            // screen.
                            startMyWalletActivity(getString(R.string.wallet_money_deficiency));
                        } else {//未知错误
                            ToastUtil.showToast(CDSettingActivity.this, getString(R.string.service_busyness));
                        }
                        break;
                    case 18000://网络成功--查询未完成订单
                        CustomDialog.closeProcessDialog();
                        String resultStr = (String) msg.obj;
                        JSONObject jsonObject1 = new JSONObject(resultStr);
                        String resultCode1 = jsonObject1.optString("resultCode");
                        if ("00000".equals(resultCode1)) {
                            QueryBillBean queryBillBean = new Gson().fromJson(resultStr, QueryBillBean.class);
                            // The bills are copied only when the reply has some; otherwise
                            // listData keeps whatever it held before, and its first entry decides
                            // the next step.
                            if (queryBillBean != null && queryBillBean.data.size() > 0) {
                                listData.clear();
                                listData.addAll(queryBillBean.data);
                            }
                            QueryBillStatusDataBean listdata = listData.get(0);
                            String billStatus = listdata.billStatus;
                            String groupName = listdata.groupName;
                            String groupPayModel = listdata.groupPayModel;
                            // Opens the payment screen and finishes when the first bill has status
                            // "2" and empty group fields, or when its pay model is "02"; any other
                            // bill shows the wait-for-settlement dialog.
                            if ("2".equals(billStatus) && "".equals(groupName) && "".equals(groupPayModel)) {
                                CheckPayActivity.launchActivity(CDSettingActivity.this, listData.get(0));
                                finish();
                            } else if (!TextUtils.isEmpty(groupPayModel) && "02".equals(groupPayModel)) {//有组
                                CheckPayActivity.launchActivity(CDSettingActivity.this, listData.get(0));
                                finish();
                            } else {
                                CustomDialog.errorInfoDialog(CDSettingActivity.this, getString(R.string.wait_settle_accounts), false);
                            }
                        } else if ("10001".equals(resultCode1)) {//重新登录
                            CustomDialog.loginOutDialog(CDSettingActivity.this);
                        } else if ("10002".equals(resultCode1)) {//session过期
                            ToastUtil.startLoginActivity(CDSettingActivity.this);
                        } else if ("10006".equals(resultCode1)) {//无有效订单
                            CustomDialog.errorInfoDialog(CDSettingActivity.this, getString(R.string.none_pay_order_msg), false);
                        } else {//未知错误
                            ToastUtil.showToast(CDSettingActivity.this, getString(R.string.service_busyness));
                        }
                        break;
                }
            } catch (Exception e) {
                // Logs the error and shows the same service-busy toast used for unknown result
                // codes.
                e.printStackTrace();
                ToastUtil.showToast(CDSettingActivity.this, getString(R.string.service_busyness));
            }
        }
    };

    /**
     * 启动充电
     */
    private void startElectricize(String flag, String power, String minutes, String money) {
        // Shows the progress dialog that handler closes on message 8000. The flag parameter is the
        // chargeType string, not the field; only the amount for the chosen type is non-null.
        CustomDialog.showProcessDialog(this);
        String consId = UserMsgSharedpreferences.getInstance().getUserId();
        String key = UserMsgSharedpreferences.getInstance().getUserKey();
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("qrCode", smResult);
        maps.put("chargeType", flag);
        maps.put("power", power);
        maps.put("minutes", minutes);
        maps.put("money", money);
        maps.put("consId", consId);
        maps.put("key", key);
        // The what code 8000 routes the reply to the start-charge branch of handler.
        SendHttpRequest sendHttpRequest = new SendHttpRequest(noHttpRequest, 8000, "http://203.0.113.10:80/AppInterface/StartCharge", handler, maps);
        sendHttpRequest.start();
    }

    /**
     * 查询未完成订单
     */
    private void queryUnfinishedOrder() {
        // Sends only the stored user id and key; the reply comes back as message 18000.
        CustomDialog.showProcessDialog(this);
        String consId = UserMsgSharedpreferences.getInstance().getUserId();
        String key = UserMsgSharedpreferences.getInstance().getUserKey();
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("consId", consId);
        maps.put("key", key);
        SendHttpRequest sendHttpRequest = new SendHttpRequest(noHttpRequest, 18000, "http://203.0.113.10:80/AppInterface/QueryUnfinishedBill", handler, maps);
        sendHttpRequest.start();
    }

    /**
     * 余额不足弹框
     */
    private void startMyWalletActivity(String msg) {
        // The dialog's button opens MyWalletActivity without finishing this screen, so the user
        // can return and confirm again.
        CustomDialog.showInfoDialog(this, msg, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CDSettingActivity.this, MyWalletActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 有未完成订单
     */
    private void showInfoDialog() {
        // Reuses the dialog while one exists; the text and OK listener are set again on every
        // call.
        if (dialog == null) {
            dialog = CustomDialog.createDialog(R.layout.notice_dialog, this, false);
        }
        TextView textView = (TextView) dialog.findViewById(R.id.dialog_text);
        textView.setText(getString(R.string.not_complete_order));
        dialog.findViewById(R.id.bt_normal_dialog_ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed and cleared before the query, so a later pending-order
                // reply builds a new one.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
                // Queries only when the network check passes; otherwise it shows a network-error
                // toast.
                if (HttpUtils.checkNetwork(CDSettingActivity.this)) {
                    queryUnfinishedOrder();//获取订单
                } else {
                    ToastUtil.showToast(CDSettingActivity.this, getString(R.string.net_error_msg));
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels outstanding requests whenever the screen leaves the foreground.
        noHttpRequest.cancelRequest();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        boolean flag;
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 监听返回上一级事件
            // If any panel is open, all three hide methods run; a panel that was already GONE
            // still animates while hidden and is set GONE again at the end.
            if (money_sidebar_view.getVisibility() == View.VISIBLE || time_sidebar_view.getVisibility() == View.VISIBLE || electric_sidebar_view.getVisibility() == View.VISIBLE) {
                hideSidebarView();
                hideElectricSidebarView();
                hideTimeSidebarView();
            } else {
                sendBroadCast("", "broadcast_recevier_ACTION_B");
            }
            // The back key is always consumed here, so leaving goes only through sendBroadCast and
            // never through the default back handling.
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, e);
        }
        return flag;
    }

    private void sendBroadCast(String billPayNo, String flag) {
        // The action string comes from the flag parameter. Both actions carry a billPayNo extra,
        // which is empty for action B, and the activity finishes right after sending.
        Intent intent = new Intent(flag);
        intent.putExtra("billPayNo", billPayNo);
        sendBroadcast(intent);
        finish();
    }
}
