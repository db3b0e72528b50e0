/*
 * Activity that takes a charging code from the live HMS camera view, a picked gallery image or a
 * typed input box, and sends each one through netToBasicVerify. That method posts the code to
 * basicVerify and, on success, opens H5WebviewAc on a confirm route and finishes. Scan mode and
 * input mode share one layout, toggled by initScanView and initInputView; later code tells which
 * mode is showing by comparing tvTitle's text with the two title strings. Static flags on
 * XqcApplication pick the starting mode and the from value. Camera lifecycle calls are forwarded
 * to remoteView whenever it exists.
 */
package com.elnevik.xqc.charge.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.huawei.hms.hmsscankit.OnLightVisibleCallBack;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.jaeger.library.StatusBarUtil;
import com.elnevik.xqc.R;
import com.elnevik.xqc.XqcApplication;
import com.elnevik.xqc.databinding.ScanAcBinding;
import com.elnevik.xqc.start.activity.BaseAc;
import com.elnevik.xqc.start.activity.H5WebviewAc;
import com.elnevik.xqc.start.activity.MainActivity;
import com.elnevik.xqc.util.dataSave.SharedPreferencesManager;
import com.elnevik.xqc.util.net.NetUtil;
import com.elnevik.xqc.util.net.ReqUtil;
import com.elnevik.xqc.util.net.Response;
import com.elnevik.xqc.util.tools.CommUtil;

import java.io.IOException;
import java.util.HashMap;

public class ScanAc extends BaseAc implements TextWatcher {

    /**
     * REQ_CODE_TO_BACK is handled in onActivityResult even when no result data comes back; the
     * other two codes need data.
     */
    public static final int REQ_CODE_TO_INPUT_CODE_CHARGE = 10001;
    public static final int REQ_CODE_REQ_TO_SELECT_IMG = 10004;
    public static final int REQ_CODE_TO_BACK = 10005;
    private RemoteView remoteView;
    private ScanAcBinding binding;
    private Bitmap bitmap;
    private TranslateAnimation tAnim;
    /**
     * True in scan mode and false in input mode, forced true for gallery picks; it is passed as
     * the last argument of ReqUtil.req.
     */
    private boolean needToast = true;
    private static XqcApplication xqcApplication;
    /**
     * Stays empty unless scanChargingType is 2, in which case it becomes "keyAccount";
     * goToChargConfirmPage appends it to the route.
     */
    private String from="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        xqcApplication = XqcApplication.getInstence();
        // A user who is not logged in is sent to login and this page finishes without init, so
        // binding and remoteView stay null; the null checks in the lifecycle methods depend on
        // that.
        if (!SharedPreferencesManager.getBoolean("n_c_a_islogined", false)) {
            CommUtil.gotoLogin(ScanAc.this, "");
            finishAct();
        } else {
            init(savedInstanceState);
        }
    }

    private void init(Bundle savedInstanceState) {
        binding= ScanAcBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        StatusBarUtil.setColor(this, ContextCompat.getColor(getApplicationContext(),R.color.black_00), 0);//设置状态栏颜色
        StatusBarUtil.setDarkMode(this);//设置浅色状态栏

        if (XqcApplication.scanChargingType == 2) {//由余额付费页扫码进来
            from="keyAccount";
        }
        // initScan runs first because it creates remoteView, which initView's mode switch and
        // light button use.
        initScan(savedInstanceState);
        initView();
        initAnimation();
    }

    private void initAnimation() {
        Display display = getWindowManager().getDefaultDisplay();
        int heightPixels = display.getHeight();
        int top_y = 30;
        // Integer math multiplies before dividing. A 1624 px display gives 488 - 30 = 458; a 2400
        // px display gives 1171200 / 1624 = 721, then 691.
        int bottom_y = heightPixels * 488 / 1624 - 30;
        // Only the Y values change, so the scan line slides down from 30 px to bottom_y relative
        // to its own position, restarting every 2 seconds.
        tAnim = new TranslateAnimation(0,0 , top_y,bottom_y );
        tAnim.setDuration(2000);
        tAnim.setRepeatCount(Animation.INFINITE);
        tAnim.setRepeatMode(Animation.RESTART);
        binding.ivScanLine.setAnimation(tAnim);
        tAnim.start();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (remoteView != null) {
            remoteView.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (remoteView != null) {
            remoteView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (remoteView != null) {
            remoteView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tAnim != null) {
            tAnim = null;
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        if (remoteView != null) {
            remoteView.onDestroy();
        }
        if (binding != null) {
            binding = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (remoteView != null) {
            remoteView.onStop();
        }
    }

    private void initScan(Bundle savedInstanceState) {
        float density = getResources().getDisplayMetrics().density;
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;

        Rect rect = new Rect();
        int leftc = width / 2;
        int rightc = width / 2;
        // Gives a 244 dp wide box centred horizontally. With density 3 and width 1080: 244 * 3 =
        // 732, half is 366, so left is 174 and right is 906.
        int rect_left = leftc - (int) (244 * density) / 2;
        int rect_right = rightc + (int) (244 * density) / 2;

        // The top and bottom are fixed at 240 dp and 494 dp whatever the screen height, giving a
        // 254 dp tall detection box.
        int rect_top=SizeUtils.dp2px(240);
        int rect_bottom=SizeUtils.dp2px(494);

        rect.left = rect_left;
        rect.right = rect_right;
        rect.top = rect_top;
        rect.bottom = rect_bottom;

        remoteView = new RemoteView.Builder().setContext(this).setBoundingBox(rect).setFormat(0).build();

        remoteView.setOnLightVisibleCallback(new OnLightVisibleCallBack() {//闪光灯可见性回调
            @Override
            public void onVisibleChanged(boolean visible) {
            }
        });
        remoteView.setOnResultCallback(new OnResultCallback() {//扫码回调
            @Override
            public void onResult(HmsScan[] result) {
                //判断扫码结果，若不为空则停止扫码并验证二维码
                if (result != null && result.length > 0 && result[0] != null && !TextUtils.isEmpty(result[0].getOriginalValue())) {
                    // Scanning stops before verification so the camera delivers no further results
                    // while the request is running; unSuccess and the double-click guard restart
                    // it in scan mode.
                    if (remoteView != null) {
                        remoteView.onStop();//停止扫码
                    }
                    netToBasicVerify(result[0].getOriginalValue());//验证二维码有效性
                }
            }
        });

        // remoteView.onCreate gets the saved state before the view is added to flScan and before
        // any forwarded onStart.
        remoteView.onCreate(savedInstanceState);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        binding.flScan.addView(remoteView, params);
        binding.flScan.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.c_theme));
    }

    private void initView() {
        //初始化控件都在这里实现
        //输入页
        if (XqcApplication.scanType == 2) {//直接由输入界面进来
            initInputView();
        } else {
            initScanView();
        }

        //标题部分
        binding.tvInput.setOnClickListener(view -> initInputView());
        binding.ivLeftBack.setOnClickListener(view -> goBack());
        binding.tvScan.setOnClickListener(view -> initScanView());
        //扫码相关点击
        binding.btInputSure.setOnClickListener(view -> {
            // The typed text goes through unchanged, including an empty string; netToBasicVerify
            // trims it.
            netToBasicVerify(binding.etInputCode.getText().toString());
        });
        binding.tvFlight.setOnClickListener(view -> remoteView.switchLight());
        //图库相关点击
        binding.ivChooseQrcode.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            // The picked image is decoded in onActivityResult under REQ_CODE_REQ_TO_SELECT_IMG.
            startActivityForResult(intent, REQ_CODE_REQ_TO_SELECT_IMG);
        });

        //输入框监听
        binding.etInputCode.addTextChangedListener(this);
    }


    private void initScanView() {
        // Switching to scan mode restarts the camera and clears any typed code.
        if (remoteView != null)
            remoteView.onStart();
        needToast = true;
        if (binding!=null){
            binding.llScan.setVisibility(View.VISIBLE);
            binding.llInput.setVisibility(View.GONE);
            binding.tvTitle.setText(getString(R.string.scan_title));
            binding.ivChooseQrcode.setVisibility(View.VISIBLE);
            binding.tvInputNotice.setVisibility(View.INVISIBLE);
            binding.etInputCode.setText("");
        }
    }

    private void initInputView() {
        // Input mode stops the camera, so no scan results arrive while the user types.
        if (remoteView != null)
            remoteView.onStop();
        needToast = false;
        if (binding!=null){
            binding.llScan.setVisibility(View.GONE);
            binding.llInput.setVisibility(View.VISIBLE);
            binding.tvTitle.setText(getString(R.string.input_title));
            binding.ivChooseQrcode.setVisibility(View.GONE);
            binding.etInputCode.setFocusable(true);
            binding.tvInputNotice.setVisibility(View.INVISIBLE);
            binding.etInputCode.setBackgroundResource(R.drawable.input_code);
        }
    }

    private void goBack() {
        // When this is the only activity left, back opens MainActivity instead of leaving the app.
        if (ActivityUtils.getActivityList().size() == 1) {//只剩本页时回到首页
            startActivity(new Intent(this, MainActivity.class));
            finishAct();
        } else {
            // For scanType 1, back from scan mode closes the page and back from input mode returns
            // to scanning; for other values this is reversed. The current mode is read from
            // tvTitle, so the two title strings must differ.
            if (XqcApplication.scanType == 1) {//由扫码页面进来的
                if (binding.tvTitle.getText().toString().equals(getString(R.string.scan_title))) {//当前处于扫码页面
                    finishAct();
                } else {//当前处于输入页面
                    initScanView();
                }
            } else {//从输入页面进来的
                if (binding.tvTitle.getText().toString().equals(getString(R.string.scan_title))) {//由输入页切换到扫码页
                    initInputView();
                } else {
                    finishAct();
                }
            }
        }
    }

    private void finishAct() {
        // The camera stops before finish so scanning halts straight away rather than waiting for
        // onStop.
        if (remoteView != null) {
            remoteView.onStop();
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This check comes before the null-data return, so a return on this code always leads to
        // MainActivity, whatever data it carries.
        if (requestCode == REQ_CODE_TO_BACK) {
            startActivity(new Intent(this, MainActivity.class));
            finishAct();
            return;
        }
        //如果activity回传的数据为空的话
        if (data == null) return;
        switch (requestCode) {
            case REQ_CODE_TO_INPUT_CODE_CHARGE://输入二维码充电界面调回的东西
                break;
            case REQ_CODE_REQ_TO_SELECT_IMG://从图库选择照片后回调数据
                Uri imgURI = data.getData();
                try {
                    // The bitmap is stored in the field so onDestroy can recycle it.
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imgURI);
                    // Photo mode is set because a still image is decoded rather than a camera
                    // stream.
                    HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator().setPhotoMode(true).create();
                    //调用识别接口，支持多码识别，获取识别结果
                    HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(this, bitmap, options);

                    //判断二维码，若不为空则停止扫码并验证二维码
                    if (hmsScans != null && hmsScans.length > 0 && hmsScans[0] != null && !TextUtils.isEmpty(hmsScans[0].getOriginalValue())) {
                        if (remoteView != null) {
                            remoteView.onStop();
                        }
                        needToast = true;//识别图库的时候，及时是无效二维码，也要吧报错信息显示出来
                        netToBasicVerify(hmsScans[0].getOriginalValue());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            default:
                // Any other request code that arrives with data throws IllegalStateException.
                throw new IllegalStateException("Unexpected value: " + requestCode);
        }
    }

    /**
     * 防止重复点击
     */
    private static long lastClickTime;
    /**
     * Returns true within 1000 ms of the last accepted call. Only accepted calls move
     * lastClickTime, which is static, so the window is shared by every instance. For example,
     * after an accepted call at 0, a call at 800 is rejected and one at 1200 is accepted. A
     * negative gap counts as a new call.
     */
    private boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 <= timeD && timeD <= 1000) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }

    /**
     * 二维码识别是否可以用
     */
    public void netToBasicVerify(String result) {
        if (isFastDoubleClick()) {
            // A rejected duplicate restarts the camera in scan mode because onResult stopped it
            // before calling here; without this, scanning would stay stopped.
            if (remoteView != null && binding != null && binding.tvTitle.getText().toString().equals(getString(R.string.scan_title))) {
                remoteView.onStart();
            }
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        // result must be non-null because trim is called on it; every caller here passes a checked
        // scan value or the input text.
        map.put("str", result.trim());
        // For a balance payment, chargeCustomerId is sent as id along with the code.
        if (XqcApplication.scanChargingType == 2) {//余额充值获取customerId
            map.put("id", XqcApplication.chargeCustomerId);
        }

        // needToast is read when the request is built, so the mode active at call time decides it.
        ReqUtil.req(this
                , NetUtil.getInstance().getApi().basicVerify(map)
                , new ReqUtil.CallBack<Object>() {
                    @Override
                    public void success(Object data) {
                        map.clear();
                        // The untrimmed code is passed on; goToChargConfirmPage trims and encodes
                        // it.
                        goToChargConfirmPage(result);
                    }

                    @Override
                    public void unSuccess(Response resp) {
                        super.unSuccess(resp);
                        map.clear();
                        //二维码因为各种原因不能使用的情况
                        if (remoteView != null && binding!=null) {
                            if (binding.tvTitle.getText().toString().equals(getString(R.string.scan_title))) {//当前处于扫码页面
                                remoteView.onStart();
                            } else {//当前处于输入页面
                                remoteView.onStop();
                            }

                            if (binding.tvTitle.getText().toString().equals(getString(R.string.input_title))) {
                                binding.tvInputNotice.setVisibility(View.VISIBLE);
                                binding.tvInputNotice.setText(resp.msg);
                                binding.etInputCode.setBackgroundResource(R.drawable.input_code_errow);
                            } else {
                                binding.tvInputNotice.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
                , true
                , needToast
        );
    }

    /**
     * 跳转到充电确认页面
     */
    private void goToChargConfirmPage(String result) {
        // The static flag is set before the web page starts.
        XqcApplication.isShowDialogOfChargeTask = true;
        Intent intent = new Intent(this, H5WebviewAc.class);
        StringBuffer b = new StringBuffer();
        b.append("subPages/charge/confirm/index");
        // The code is trimmed and encoded before it is appended. Example: "ABC123" from a balance payment gives
        // "subPages/charge/confirm/index?id=ABC123&from=keyAccount"; an empty from leaves
        // "&from=".
        b.append("?id=" + Uri.encode(result.trim()));
        b.append("&from="+from);
        intent.putExtra("data", b.toString());
        // The route is carried under the "data" extra, alongside a "pay" extra.
        intent.putExtra("pay", "pay");
        startActivity(intent);
        // This page finishes after launching, so going back from the confirm page does not return
        // to the scanner.
        finishAct();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // In input mode the first edit after a failure hides the notice and restores the normal
        // box background that unSuccess replaced.
        if (binding!=null && binding.tvTitle!=null){
            if (binding.tvTitle.getText().toString().equals(getString(R.string.input_title))){
                binding.tvInputNotice.setVisibility(View.INVISIBLE);
                binding.etInputCode.setBackgroundResource(R.drawable.input_code);
            }else {
                binding.tvInputNotice.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
