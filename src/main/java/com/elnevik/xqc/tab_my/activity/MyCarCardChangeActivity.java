/*
 * Lets the user edit a car plate kept as one string: a first character picked from a 33-entry
 * list, a second picked from the letters A to Z, and free text for the rest. onCreate splits the
 * incoming plate across two buttons and an edit field. Tapping either button slides in an overlay
 * that shows the matching list, and tapping the overlay background slides it out again. Saving
 * joins the three parts into choosedCard and posts it. Only when the server reports success does
 * httpResult write that same value into the cached user detail and close the screen.
 */
package com.elnevik.xqc.tab_my.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elnevik.xqc.R;
import com.elnevik.xqc.XqcApplication;
import com.elnevik.xqc.start.activity.BaseActivity;
import com.elnevik.xqc.start.activity.LoginActivity;
import com.elnevik.xqc.start.bean.BaseBean;
import com.elnevik.xqc.tab_my.bean.MyDetailBean;
import com.elnevik.xqc.util.ToastUtil;
import com.elnevik.xqc.util.UtilMethod;
import com.elnevik.xqc.util.dialog.LoadingDialogForHttp;
import com.elnevik.xqc.util.sharedpreferences.UserMsgSharedpreferences;
import com.elnevik.xqc.util.utilNet.NoHttpRequest;
import com.elnevik.xqc.util.view.ViewAnimationListener;

import java.util.HashMap;

/**
 *  更改车牌号
 */
public class MyCarCardChangeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created along with the activity, so it is never null here; onDestroy cancels whatever it
     * still has in flight, so a late response does not try to toast on, or finish, a screen that
     * is already gone.
     */
    private NoHttpRequest request = new NoHttpRequest();

    private Button v_car_sheng_BT;//省

    private Button v_car_shi_BT;//市

    private EditText v_card_ET;//车牌号

    private Button v_save_BT;//保存

    private ImageView v_back_IV;//返回

    private View v_list_bg_V;//背景

    private ListView v_sheng_LV;//省列表

    private ListView v_shi_LV;//市列表

    /**
     * Rows in v_sheng_LV map one to one onto this array, and both ShengAdapter and the item-click
     * handler index it by list position, so both must keep reading the same array.
     */
    private String[] sheng = new String[]{
            "京","津","冀","晋","蒙","辽",
            "吉","黑","沪","苏","浙","皖",
            "闽","赣","鲁","豫","鄂","湘",
            "粤","桂","琼","渝","川","贵",
            "云","藏","陕","甘","青","宁",
            "新","港","澳"
    };

    /**
     * Backs v_shi_LV in the same way, with one entry per letter and 26 in all.
     */
    private String[] shi = new String[]{
            "A","B","C","D","E","F","G","H",
            "I","J","K","L","M","N","O","P",
            "Q","R","S","T","U","V","W","X",
            "Y","Z"};

    private RelativeLayout v_ss_frame_RL;//浮层

    /**
     * Built each time save is pressed and read again in httpResult on success, so the cached
     * detail receives exactly the plate that was last posted.
     */
    private String choosedCard;//选中的省市+车牌号

    /**
     * The plate handed in by launchActivity. It prefills the inputs and lets a save of an
     * unchanged plate be skipped; it may be null or empty.
     */
    private String currentCarCard;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (request != null) {
            request.cancelRequest();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_car_card);
        initView();

        // launchActivity always puts this extra, although the value it carries may be null.
        currentCarCard = (String) getIntent().getExtras().get("currentCarCard");

        // The placeholders go in first and also mark that nothing has been chosen yet;
        // sendToUpdateCarCard refuses to save while either one is still showing.
        v_car_sheng_BT.setText("省");
        v_car_shi_BT.setText("市");

        // For example, "京A12345" gives "京" on the first button, "A" on the second and "12345" in
        // the field. A one-character plate fills only the first button and leaves "市" on the
        // second.
        if(!TextUtils.isEmpty(currentCarCard)){
            v_car_sheng_BT.setText(currentCarCard.charAt(0) + "");
            if(currentCarCard.length()>=2){
                v_car_shi_BT.setText(currentCarCard.charAt(1) + "");
            }
            if(currentCarCard.length()>=3){
                v_card_ET.setText(currentCarCard.substring(2));
            }
        }
    }

    private void initView() {
        v_car_sheng_BT = (Button) findViewById(R.id.v_car_sheng_BT);
        v_car_shi_BT = (Button) findViewById(R.id.v_car_shi_BT);
        v_card_ET = (EditText) findViewById(R.id.v_card_ET);
        v_save_BT = (Button) findViewById(R.id.v_save_BT);
        v_back_IV = (ImageView) findViewById(R.id.v_back_IV);
        v_list_bg_V = findViewById(R.id.v_list_bg_V);
        v_sheng_LV = (ListView) findViewById(R.id.v_sheng_LV);
        v_shi_LV = (ListView) findViewById(R.id.v_shi_LV);
        v_ss_frame_RL = (RelativeLayout) findViewById(R.id.v_ss_frame_RL);
        v_car_sheng_BT.setOnClickListener(this);
        v_car_shi_BT.setOnClickListener(this);
        v_back_IV.setOnClickListener(this);
        v_save_BT.setOnClickListener(this);
        v_list_bg_V.setOnClickListener(this);

        // Picking a row only changes the button text. The overlay stays open until the background
        // is tapped.
        v_sheng_LV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                v_car_sheng_BT.setText(sheng[position]);
            }
        });

        v_shi_LV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                v_car_shi_BT.setText(shi[position]);
            }
        });

        v_sheng_LV.setAdapter(new ShengAdapter());
        v_shi_LV.setAdapter(new ShiAdapter());
    }

    @Override
    public void onClick(View v) {
        // Each selector reveals only its own list. hideFilView hides both lists when it finishes,
        // so the next opening shows just the list that was asked for.
        switch (v.getId()) {
            case R.id.v_back_IV://返回
                finish();
                break;
            case R.id.v_car_sheng_BT://省
                v_ss_frame_RL.setVisibility(View.VISIBLE);//显示浮层
                v_sheng_LV.setVisibility(View.VISIBLE);//显示省份列表
                showFilView();
                break;
            case R.id.v_car_shi_BT://市
                v_ss_frame_RL.setVisibility(View.VISIBLE);//显示浮层
                v_shi_LV.setVisibility(View.VISIBLE);//显示城市列表
                showFilView();
                break;
            case R.id.v_save_BT:// 保存
                sendToUpdateCarCard();
                break;
            case R.id.v_list_bg_V://背景
                hideFilView();
                break;
        }
    }

    /**
     * The tag passed with the save request; httpResult switches on it to route the response.
     */
    private final int SEND_TO_UPDATE_CAR_CARD = 0;

    /**
     * On success the cached user detail gets the new plate and the screen closes. On failure the
     * server's error message is toasted and the user stays on the screen. When the session has
     * expired, the user is sent to login.
     */
    NoHttpRequest.HttpResultWithTag httpResult = new NoHttpRequest.HttpResultWithTag() {
        @Override
        public void responseSuccess(int requestTag, String renponseStr) {

            switch (requestTag) {
                case SEND_TO_UPDATE_CAR_CARD:// 更新信息
                    // The detail is read back from preferences rather than from the response body,
                    // so only carLincense changes locally and every other cached field is kept.
                    MyDetailBean detailDataBean = new Gson().fromJson(UserMsgSharedpreferences.getInstance().getUserDetail(),MyDetailBean.class);
                    detailDataBean.data.carLincense = choosedCard;
                    UserMsgSharedpreferences.getInstance().saveUserDetail(new Gson().toJson(detailDataBean));
                    finish();
                    break;
            }
        }

        @Override
        public void responseFail(int requestTag, BaseBean errorBean) {
            ToastUtil.showToast(MyCarCardChangeActivity.this, errorBean.errorMsg);
        }

        @Override
        public void responseToLogin() {
            ToastUtil.showToast(MyCarCardChangeActivity.this, getString(R.string.toast_re_login));
            LoginActivity.launchActivityAndNoBack(MyCarCardChangeActivity.this);
        }
    };

    /**
     * 请求更新车牌号
     */
    private void sendToUpdateCarCard() {
        // For example, "京" + "A" + "12345" gives "京A12345".
        choosedCard = v_car_sheng_BT.getText().toString() + v_car_shi_BT.getText().toString() + v_card_ET.getText().toString();
        // An unchanged plate sends no request and leaves the screen open.
        if(choosedCard.equals(currentCarCard)){
            return;
        }
        // A placeholder that is still showing ends up inside the joined string, so the save is
        // dropped without a message. The check scans the whole string, so the same characters
        // typed into the edit field also block the save.
        if(choosedCard.contains("省") || choosedCard.contains("市")) {
            return;
        }
        HashMap<String, Object> param = new HashMap<>();
        param.put("carLicense", choosedCard);
        // The loading dialog is shown while the request runs, and the response comes back to
        // httpResult under SEND_TO_UPDATE_CAR_CARD.
        request.postFileOrStringRequest(SEND_TO_UPDATE_CAR_CARD,
                "http://203.0.113.10:80/AppInterface/ModifyConsInfo",
                param,
                new LoadingDialogForHttp(this),
                httpResult);
    }

    /**
     * Provides one row per entry of sheng, with the position as the id. getView keeps the row's
     * TextView in the view tag, so a recycled row skips findViewById.
     */
    private class ShengAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return sheng.length;
        }

        @Override
        public Object getItem(int position) {
            return sheng[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView v_TV;
            if (convertView == null) {
                convertView = LayoutInflater.from(MyCarCardChangeActivity.this).inflate(R.layout.activity_my_car_card_list_item, null);
                v_TV = (TextView) convertView.findViewById(R.id.v_TV);
                convertView.setTag(v_TV);
            } else {
                v_TV = (TextView) convertView.getTag();
            }
            v_TV.setText(sheng[position]);

            return convertView;
        }
    }

    /**
     * Works the same way as ShengAdapter, but over shi.
     */
    private class ShiAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return shi.length;
        }

        @Override
        public Object getItem(int position) {
            return shi[position];
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView v_TV;
            if (convertView == null) {
                convertView = LayoutInflater.from(MyCarCardChangeActivity.this).inflate(R.layout.activity_my_car_card_list_item, null);
                v_TV = (TextView) convertView.findViewById(R.id.v_TV);
                convertView.setTag(v_TV);
            } else {
                v_TV = (TextView) convertView.getTag();
            }
            v_TV.setText(shi[position]);

            return convertView;
        }
    }

    private void showFilView(){
        // The distance is the screen width minus 90dp in pixels. For example, on a screen 1080px
        // wide where dp2px returns 270, the panel starts 810px to the right.
        int startX = XqcApplication.getInstence().getScreenW() - UtilMethod.dp2px(this,90);

        v_ss_frame_RL.setVisibility(View.VISIBLE);

        // Only the inner panel v_ss_lv_RL moves, sliding from startX back to 0 over 500 ms. The
        // overlay behind it becomes visible at once, and the attached listener does nothing.
        ObjectAnimator animator = ObjectAnimator.ofFloat(v_ss_frame_RL.findViewById(R.id.v_ss_lv_RL),"translationX",new float[]{startX,0});
        animator.setDuration(500);
        animator.start();
        ViewAnimationListener listener = new ViewAnimationListener(new ViewAnimationListener.AnimatorListenerForStartAndEnd() {
            @Override
            public void start(Animator animation) {

            }

            @Override
            public void end(Animator animation) {

            }
        });
        animator.addListener(listener);
    }

    private void hideFilView(){
        // Covers the same distance as showFilView, but in reverse, so the panel slides back out to
        // the right.
        int endX = XqcApplication.getInstence().getScreenW() - UtilMethod.dp2px(this,90);

        ObjectAnimator animator = ObjectAnimator.ofFloat(v_ss_frame_RL.findViewById(R.id.v_ss_lv_RL),"translationX",new float[]{0,endX});
        animator.setDuration(500);
        animator.start();
        ViewAnimationListener listener = new ViewAnimationListener(new ViewAnimationListener.AnimatorListenerForStartAndEnd() {
            @Override
            public void start(Animator animation) {

            }

            @Override
            public void end(Animator animation) {
                // Hiding waits until the animation ends, so the slide stays visible. Once hidden,
                // the overlay no longer catches taps.
                v_ss_frame_RL.setVisibility(View.GONE);
                v_sheng_LV.setVisibility(View.GONE);
                v_shi_LV.setVisibility(View.GONE);
            }
        });
        animator.addListener(listener);
    }

    /**
     * Starts this screen with the existing plate under the "currentCarCard" extra that onCreate
     * reads.
     */
    public static void launchActivity(Activity activity,String currentCarCard) {
        Intent intent = new Intent(activity, MyCarCardChangeActivity.class);
        intent.putExtra("currentCarCard",currentCarCard);
        activity.startActivity(intent);
    }
}
