/*
 * Hosts a Tencent X5 WebView that loads an H5 page from the app's H5 base address plus an intent
 * path, and bridges that page to native features through JavaScript callbacks. onCreate builds the
 * URL with the stored auth token, sets up the WebView in initWebSetting, and registers for
 * EventBus events; onEventBus-driven handlers and activity or permission results then answer the
 * page by loading "javascript:" URLs. Camera and album picks are compressed, uploaded on an IO
 * thread, and returned through chooseImage. Payment results arrive from WeChat as events and from
 * Alipay through MyHandler. Credit-pay results arrive through the static XqcApplication.payType
 * flag checked on each resume. Long-pressing an image downloads it on a worker thread and saves it
 * to the gallery.
 */
package com.elnevik.xqc.start.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.UriUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.elnevik.xqc.Constant;
import com.elnevik.xqc.R;
import com.elnevik.xqc.XqcApplication;
import com.elnevik.xqc.base.EventBusBean;
import com.elnevik.xqc.base.JavaTbsScriptInterface;
import com.elnevik.xqc.databinding.H5TbsWebviewAcBinding;
import com.elnevik.xqc.start.entity.ChargeTaskFinishBean;
import com.elnevik.xqc.start.entity.WchatBean;
import com.elnevik.xqc.util.dataSave.SharedPreferencesManager;
import com.elnevik.xqc.util.net.LoadingDialog;
import com.elnevik.xqc.util.tools.CommUtil;
import com.elnevik.xqc.util.tools.PayResult;
import com.elnevik.xqc.util.tools.ToastUtil;
import com.elnevik.xqc.util.tools.UploadHelper;
import com.elnevik.xqc.util.viewGroup.AndroidFixedH5Input;
import com.elnevik.xqc.util.viewGroup.DialogOfChargeTask;
import com.elnevik.xqc.util.viewGroup.SelectSaveImgDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import id.zelory.compressor.Compressor;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Single activity for all H5 pages; intent extras "pay", "chooseImg" and "h5Input" switch on the
 * pay handler, the image handler and the input-resize helper, and "data", "from", "page" and
 * "showNetImgOfApp" shape the URL, cache mode and title.
 */
public class H5WebviewAc extends BaseAc {
    private H5TbsWebviewAcBinding binding;
    /**
     * Base address prepended to relative "data" paths; it starts as Constant.H5BASEURL and is
     * replaced by a non-empty stored "n_c_a_h5_address".
     */
    private String h5Addess;
    /**
     * msg.what value that MyHandler treats as an Alipay result; every other value is ignored.
     */
    public static final int SDK_PAY_FLAG = 1;
    public static String payType = "";//微信合同回调，支付宝sdk
    /**
     * Holds the URL of the current page: first the URL built in onCreate, then each finished
     * page's URL from onPageFinished, so a token reload targets the page the user is on.
     */
    private StringBuffer sbData;
    private File appDir;
    /**
     * Full-size camera bitmap and its compressed copy; both are recycled in onDestroy.
     */
    private Bitmap imageBitmap;
    private Bitmap newImageBitmap;
    private GifDrawable drawable;
    private AlertDialog alertDialog;
    /**
     * picUrl is the long-pressed image address that the save flow reads; page is passed to the
     * camera/photo consent dialog; showNetImgOfApp, when present, replaces any page title shown in
     * the native bar.
     */
    private String picUrl, from, page, showNetImgOfApp;
    /**
     * Request codes shared by permission requests and startActivityForResult; each must stay
     * distinct because onRequestPermissionsResult and onActivityResult route on them alone.
     */
    private final int TAKE_PHOTO_PERMISSION_REQUEST_CODE = 0;
    private final int WRITE_SDCARD_PERMISSION_REQUEST_CODE = 1;
    private final int REQUEST_CODE_FROM_PHOTO = 2;
    private final int REQUEST_CODE_FROM_CAMERA = 3;
    private final int REQUEST_CODE_FROM_SAVEPIC = 4;
    private final int REQUEST_CODE_FROM_ALiCREDIT = 5;
    private final int REQUEST_CODE_FROM_WCHAT = 6;
    private Uri imageUri;
    private String imgString = "";
    /**
     * isBackTwo is set after a token reload, which adds one extra history entry, so goBack then
     * steps back twice; isShowDialog limits the charge-task dialog to once per activity instance.
     */
    private boolean isBackTwo = false, isShowDialog = true;
    /**
     * Static so code outside this instance can reach the WeChat API and the pay handler; onDestroy
     * clears api and drains the handler's messages.
     */
    public static IWXAPI api;
    public static MyHandler mHandler;
    private static XqcApplication xqcApplication;
    /**
     * Camera, read and write storage, requested together before opening the camera.
     */
    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private LoadingDialog myLoadingDialog;
    private UMShareAPI umShareAPI = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        binding = H5TbsWebviewAcBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        xqcApplication = XqcApplication.getInstence();
        Uri uri = getIntent().getData();
        LogUtils.i("uri", uri);
        if (uri != null && uri.toString().contains("xqcappcharge://backLink")) {
            XqcApplication.payType = "aliCreditPay";
            LogUtils.i("finish0");
            // This instance has loaded nothing yet, so in practice this falls through to finish().
            if (binding.wv.canGoBack()) {
                binding.wv.goBack();
            } else {
                finish();
            }
            LogUtils.i("finish1");
        } else {
            h5Addess = Constant.H5BASEURL;//域名，可由本地保存的h5地址覆盖
            String h5address = SharedPreferencesManager.getString("n_c_a_h5_address");
            if (h5address != null && !h5address.isEmpty()) {
                h5Addess = h5address;
            }

            // The pay handler and WeChat registration are created only when the launcher asked for
            // payment; the "chooseImg" case needs the handler but not WeChat.
            if ("pay".equals(getIntent().getStringExtra("pay"))) {
                regToWx();
                mHandler = new MyHandler(this);
            }

            if ("chooseImg".equals(getIntent().getStringExtra("chooseImg"))) {
                mHandler = new MyHandler(this);
            }
            // Settings and clients must be attached before loadUrl below so the first page already
            // gets the JS bridge, user agent and callbacks.
            initWebSetting(binding.wv);
            if ("h5Input".equals(getIntent().getStringExtra("h5Input")))
                AndroidFixedH5Input.assistActivity(this);
            String data = getIntent().getStringExtra("data");
            sbData = new StringBuffer();
            from = getIntent().getStringExtra("from");
            page = getIntent().getStringExtra("page");
            showNetImgOfApp = getIntent().getStringExtra("showNetImgOfApp");
            if (from != null && from.equals("privacy") ) {
                //隐私政策页面,加载完整的url
                if (data.startsWith("http") && data.contains("?")) {
                    sbData.append(data + "&token=" + SharedPreferencesManager.getString("n_c_a_authToken"));
                } else {
                    sbData.append(data + "?token=" + SharedPreferencesManager.getString("n_c_a_authToken"));
                }
            } else {
                // Relative paths get the base address, the token, isNativePush=last and the API
                // environment; "&" or "?" is picked by whether data already carries a query.
                // Example: "/order?id=7" gives base +
                // "/order?id=7&token=T&isNativePush=last&apiEnv=E".
                if (data != null && data.contains("?")) {//全部用token判断是否登录
                    sbData.append(h5Addess + data + "&token=" + SharedPreferencesManager.getString("n_c_a_authToken") + "&isNativePush=last&apiEnv=" + XqcApplication.apiEnvVersion);
                } else {
                    sbData.append(h5Addess + data + "?token=" + SharedPreferencesManager.getString("n_c_a_authToken") + "&isNativePush=last&apiEnv=" + XqcApplication.apiEnvVersion);
                }
            }
            LogUtils.i("data", data);
            binding.wv.loadUrl(sbData.toString());
            // Umeng is configured to authorize on each user-info request, and any earlier WeChat
            // authorization is cleared, so a later binding asks the user again.
            umShareAPI = UMShareAPI.get(this);
            UMShareConfig config = new UMShareConfig();
            config.isNeedAuthOnGetUserInfo(true);
            umShareAPI.setShareConfig(config);
            umShareAPI.deleteOauth(this, SHARE_MEDIA.WEIXIN, umAuthListener);
        }
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through the same history logic as the title bar's left
        // button.
        goBack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.i("onResume", XqcApplication.payType);
        // Runs on every return to this screen, which is how results from external credit-pay pages
        // reach the H5 page.
        callbackCreadit();
    }

    /**
     * Each branch matches one value of the static XqcApplication.payType, calls the matching JS
     * function once and resets the flag to "", so a later resume does not repeat the call; an
     * unmatched value is left untouched.
     */
    private void callbackCreadit() {
        //微信信用付页面返回后回调H5
        if (binding != null && binding.wv != null && XqcApplication.payType != null && XqcApplication.payType.equals("wxpayScoreUse")) {
            LogUtils.i("onResume wechatCreditPay");
            binding.wv.loadUrl("javascript:wechatCreditPay()");
            XqcApplication.payType = "";
        }
        //aliCreditPay支付宝信用付页面返回后回调H5
        if (binding != null && binding.wv != null && XqcApplication.payType != null && XqcApplication.payType.equals("aliCreditPay")) {
            LogUtils.i("onResume aliCreditPay");
            binding.wv.loadUrl("javascript:aliCreditPay()");
            XqcApplication.payType = "";
        }
        //wechatCreditPayInfo页面返回后回调H5
        if (binding != null && binding.wv != null && XqcApplication.payType != null && XqcApplication.payType.equals("wechatCreditPayInfo")) {
            LogUtils.i("onResume wechatCreditPayInfo");
            binding.wv.loadUrl("javascript:wechatCreditPayInfo()");
            XqcApplication.payType = "";
        }
    }

    @Subscribe
    public void eventBusReceive(EventBusBean eventBusBean) {
        // WeChat pay outcomes map to the code passed to the page's wechatPay(): success 0, failure
        // 1, cancel 2.
        if (eventBusBean.tag == EventBusBean.TAG_PAY_SUCCESS || eventBusBean.tag == EventBusBean.TAG_CHARGE_PAY_SUCCESS) {
            toCancelOrder("wechatPay", 0);
        } else if (eventBusBean.tag == EventBusBean.TAG_PAY_FAIL || eventBusBean.tag == EventBusBean.TAG_CHARGE_PAY_FAIL) {
            toCancelOrder("wechatPay", 1);
        } else if (eventBusBean.tag == EventBusBean.TAG_PAY_CANCEL) {
            toCancelOrder("wechatPay", 2);
        } else if (eventBusBean.tag == EventBusBean.TAG_TOKE_PHOTOS) {//拍照
            LogUtils.i("page", page);
            // Once the user has accepted the camera explanation, the system permission check runs
            // directly; otherwise the consent dialog from CommUtil is shown first. Below API 23
            // this branch does nothing because install-time permissions apply.
            if (SharedPreferencesManager.getBoolean("n_c_a_camera_permission")) {//点击“拍照”拥有权限不再弹窗
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//权限已在Android6.0以上动态获取
                    checkPermission();
                }
            } else {
                CommUtil.showCameraOrPhotoDialog(this, "camera",page);
            }
        } else if (eventBusBean.tag == EventBusBean.TAG_PHOTOS_ALBUM) {//相册
            LogUtils.i("page", page);
            // Album access needs only write-storage; if it is missing, the picker opens later from
            // onRequestPermissionsResult under WRITE_SDCARD_PERMISSION_REQUEST_CODE.
            if (SharedPreferencesManager.getBoolean("n_c_a_photo_permission")) {//点击“相册”拥有权限不再弹窗
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//权限已在Android6.0以上动态获取
                    if ((ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) != PackageManager.PERMISSION_GRANTED) {//检测权限是否允许
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_SDCARD_PERMISSION_REQUEST_CODE);//申请权限
                    } else {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, REQUEST_CODE_FROM_PHOTO);
                    }
                }
            } else {
                CommUtil.showCameraOrPhotoDialog(this, "photo",page);
            }
        } else if (eventBusBean.tag == EventBusBean.TAG_RELOAD_WEBVIEW) {//登录后带新token重新加载
            // Swaps every "token=..." value up to the next "&" for the new token on the current
            // page URL. Example: "a?token=old&x=1" becomes "a?token=new&x=1". isBackTwo is set
            // because the reload adds a history entry.
            isBackTwo = true;
            String myUrl = sbData.toString().replaceAll("token=[^&]*", "token=" + SharedPreferencesManager.getString("n_c_a_authToken"));
            binding.wv.loadUrl(myUrl);
        } else if (eventBusBean.tag == EventBusBean.TAG_POP_CHARGETASK_FROMH5) {//充电任务完成弹窗
            LogUtils.i("webview", "TAG_POP_CHARGETASK_FROMH5");
            // Two gates: the application-wide flag and this instance's isShowDialog; both are
            // cleared before showing, so later events show nothing until something else sets the
            // global flag again.
            if (XqcApplication.isShowDialogOfChargeTask && isShowDialog) {
                isShowDialog = false;//一个页面只能唤起一次
                XqcApplication.isShowDialogOfChargeTask = false;
                LogUtils.i("webview", "showDialogOfChargeTask isShowDialog= " + isShowDialog);
                ChargeTaskFinishBean chargeTaskFinishBean = new ChargeTaskFinishBean();
                chargeTaskFinishBean.awardMode = eventBusBean.sendBean.getInteger("awardMode");
                // awardMode 1 reads only "integral"; any other mode reads the three coupon fields,
                // so sendBean must carry the fields of its mode.
                if (chargeTaskFinishBean.awardMode == 1) {
                    chargeTaskFinishBean.integral = eventBusBean.sendBean.getInteger("integral");
                } else {
                    chargeTaskFinishBean.couponType = eventBusBean.sendBean.getInteger("couponType");
                    chargeTaskFinishBean.couponDiscount = eventBusBean.sendBean.getString("couponDiscount");
                    chargeTaskFinishBean.couponAmount = eventBusBean.sendBean.getString("couponAmount");
                }
                showDialogOfChargeTask(chargeTaskFinishBean);
                LogUtils.i("webview", "showDialogOfChargeTask");
            }
        } else if (eventBusBean.tag == EventBusBean.TAG_SHARE_APP) {
            //微站分享图片：button1分享给微信好友，button2分享到朋友圈
            shareUrl(eventBusBean.sendBean);
        } else if (eventBusBean.tag == EventBusBean.TAG_WCHAT_LOGIN){
            LogUtils.i("H5WebviewAc toBingWchat");
            //绑定微信
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//权限已在Android6.0以上动态获取
                // On API 23+ the WeChat binding is started from onRequestPermissionsResult under
                // REQUEST_CODE_FROM_WCHAT, which proceeds whatever the user grants; below 23 it
                // starts here directly.
                ActivityCompat.requestPermissions(this,
                        new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.CALL_PHONE,
                                Manifest.permission.READ_LOGS,
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.SET_DEBUG_APP,
                                Manifest.permission.SYSTEM_ALERT_WINDOW,
                                Manifest.permission.GET_ACCOUNTS,
                                Manifest.permission.WRITE_APN_SETTINGS
                        }, REQUEST_CODE_FROM_WCHAT);//申请权限

            } else {
                UMShareConfig config = new UMShareConfig();
                config.isNeedAuthOnGetUserInfo(true);
                umShareAPI.setShareConfig(config);
                // Clearing the old authorization before getPlatformInfo forces a fresh WeChat
                // authorization; umAuthListener then receives the user ids.
                umShareAPI.deleteOauth(this, SHARE_MEDIA.WEIXIN, umAuthListener);
                umShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
            }


        }
    }
    /**
     * 微站分享图片：button1分享给微信好友，button2分享到朋友圈
     */
    private void shareUrl(JSONObject jsonObject) {
        // Reads title, thumbnail URL, page URL and platformType from the H5 payload; "1" selects
        // WeChat friends, "2" WeChat moments, and any other value leaves platformType null.
        String title = jsonObject.getString("title");
        String thumImage = jsonObject.getString("thumImage");
        String webpageUrl= jsonObject.getString("webpageUrl");
        String type= jsonObject.getString("platformType");
        SHARE_MEDIA platformType = null;
        if (type.equals("1")){
            platformType = SHARE_MEDIA.WEIXIN;
        }else if (type.equals("2")){
            platformType = SHARE_MEDIA.WEIXIN_CIRCLE;
        }
        UMWeb web = new UMWeb(webpageUrl);
        web.setTitle(title);
        // A single space is set as the description so the share card does not show an empty
        // description.
        web.setDescription(" ");
        web.setThumb(new UMImage(this, thumImage));
        new ShareAction(this).withMedia(web)
                .setPlatform(platformType)
                .setCallback(shareListener).share();
    }


    /**
     * Share callbacks are accepted but ignored; the page is not told the share result.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    /**
     * Shared by deleteOauth and getPlatformInfo; only getPlatformInfo's completion carries the
     * user map with ids.
     */
    UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // Sends unionid and openid to the page's toBingWchat as a JSON string wrapped in
            // single quotes, so the page receives the bean's JSON as one string argument.
            if (map != null){
                String  unionid = map.get("unionid"); //获取用户ID
                String  openid  = map.get("openid"); //获取用户ID

                WchatBean wchatBean = new WchatBean();
                wchatBean.unionId = unionid;
                wchatBean.openId = openid;
                LogUtils.i("onComplete" );
                //传递方法名,其中toBingWchat为方法名,JSONObject.toJSONString封装数据对象成json字符串
                binding.wv. loadUrl("javascript:toBingWchat('"+ JSONObject.toJSONString(wchatBean)+"')");
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            ToastUtil.showShort( "授权失败" );
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

            ToastUtil.showShort( "授权取消");
        }
    };

    private void showDialogOfChargeTask(ChargeTaskFinishBean chargeTaskFinishBean) {
        // The window width is set to MATCH_PARENT before show so the dialog spans the screen while
        // its height wraps its content.
        DialogOfChargeTask dialogOfEnsureCancel = new DialogOfChargeTask(this);
        Window wd = dialogOfEnsureCancel.getWindow();
        wd.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogOfEnsureCancel.setMsg(chargeTaskFinishBean);
        dialogOfEnsureCancel.show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        // Tear-down order: pending handler messages and the static api are dropped first, then
        // EventBus is unregistered so no event reaches a dead instance, bitmaps are recycled,
        // Umeng is released, and the WebView is detached from its parent before destroy().
        super.onDestroy();
        WebView wv = binding.wv;
        if ("pay".equals(getIntent().getStringExtra("pay"))) {
            if (null != mHandler) {
                mHandler.removeCallbacksAndMessages(null);
                api = null;
            }
        }
        if ("chooseImg".equals(getIntent().getStringExtra("chooseImg"))) {
            if (null != mHandler) {
                mHandler.removeCallbacksAndMessages(null);
            }
        }
        drawable = null;
        EventBus.getDefault().unregister(this);
        if (imageBitmap != null && !imageBitmap.isRecycled()) {
            imageBitmap.recycle();
            imageBitmap = null;
        }
        if (newImageBitmap != null && !newImageBitmap.isRecycled()) {
            newImageBitmap.recycle();
            newImageBitmap = null;
        }
        UMShareAPI.get(this).release();
        if (wv.getParent() instanceof ViewGroup) {
            ((ViewGroup) wv.getParent()).removeView(wv);
        }
        wv.destroy();
        // Clearing binding lets the null checks in page callbacks and upload callbacks skip work
        // that arrives after destruction.
        if(binding != null){binding=null;}
    }

    /**
     * Leaves the activity when there is no history. After a token reload (isBackTwo) it steps back
     * twice, skipping the duplicate entry, and finishes if the first step emptied the history.
     * Otherwise a URL containing "rootPage" closes the activity instead of going back.
     */
    private void goBack() {
        LogUtils.i("webview", "goBack");
        if (binding.wv.canGoBack()) {
            if (isBackTwo) {
                binding.wv.goBack();
                if (binding.wv.canGoBack()) {
                    binding.wv.goBack();
                } else {
                    finish();
                }
            } else {
                if (binding.wv.getUrl().contains("rootPage")) {
                    finish();
                } else {
                    binding.wv.goBack();
                }
            }
        } else {
            finish();
        }
    }

    /**
     * 设置WebView支持JavaScript支持
     */
    private void initWebSetting(WebView wv) {
        // The title bar's left button shares goBack with the system back key.
        binding.setTitle.tLeft.setOnClickListener(view -> {
            goBack();
        });
        WebSettings webSettings = wv.getSettings();
        // A fixed 100% text zoom keeps the system font-size setting from changing the H5 layout.
        webSettings.setTextZoom(100);//防止字体大小受系统字体影响而变化
        // Privacy pages bypass the cache so the latest text is always fetched; other pages use the
        // default cache mode.
        if (from != null && from.equals("privacy")) {
            //隐私政策页面,不使用缓存
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {//默认设置使用缓存
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        int version = Build.VERSION.SDK_INT;
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);//开启 Application Caches功能
        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕大小
        webSettings.setBlockNetworkImage(false);//不阻塞网络图片加载
        webSettings.setUseWideViewPort(true);
        wv.setScrollContainer(true);
        wv.setVerticalScrollBarEnabled(true);
        wv.setHorizontalScrollBarEnabled(false);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // Appends " chargeandroidapp/<version name>" to the user agent so the H5 side can tell it
        // runs inside this app.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " chargeandroidapp/" + AppUtils.getAppVersionName());//给客户端间加标识

        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtils.i("webview", "onPageStarted");
                if (!isDestroy(H5WebviewAc.this)) {
                    if (binding != null && binding.wvGif != null) {
                        Glide.with(H5WebviewAc.this).asGif()
                                .load("file:///android_asset/web_load.gif")
                                .diskCacheStrategy(DiskCacheStrategy.DATA)//指定此类型只缓存原始图片
                                .into(binding.wvGif);
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.i("webview", "onPageFinished" + view.getTitle());
                LogUtils.i("webview", "onPageFinished url" + url);
                // Replaces sbData with the finished URL, including redirects and in-page
                // navigation, so TAG_RELOAD_WEBVIEW rewrites the token on the page actually shown.
                if (url != null && !url.isEmpty()) {
                    sbData.delete(0, sbData.toString().length());
                    sbData.append(url);
                }
                if (binding != null) {
                    // Stops the GIF before hiding it, and dismisses the loading dialog if one is
                    // showing, so page load end clears both indicators.
                    drawable = (GifDrawable) binding.wvGif.getDrawable();
                    if (drawable != null) {
                        drawable.stop();
                    }
                    binding.wvGif.setVisibility(View.GONE);
                }
                if (myLoadingDialog != null && myLoadingDialog.isShowing()) {
                    myLoadingDialog.dismiss();
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                LogUtils.i("webview", "shouldOverrideUrlLoading");
                String myUrl = "";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    myUrl = request.getUrl().toString();
                } else {
                    myUrl = request.toString();
                }
                LogUtils.i("webview", "shouldOverrideUrlLoading myUrl=" + myUrl);
                // ".apk" links go to the system through ACTION_VIEW instead of loading in the
                // page.
                if (myUrl.endsWith(".apk")) {//app下载
                    Intent downloadIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(myUrl));
                    H5WebviewAc.this.startActivity(downloadIntent);
                    return true;
                } else if (myUrl.startsWith("bankabc://")) {//农行跳转处理
                    if (AppUtils.isAppInstalled("com.android.bankabc")) {
                        Intent abcIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("bankabc://"));
                        H5WebviewAc.this.startActivity(abcIntent);
                    }
                    return true;
                } else if (myUrl.contains("download.abchina.com.cn/download")) {
                    if (AppUtils.isAppInstalled("com.android.bankabc")) {
                        Intent abcIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("bankabc://"));
                        H5WebviewAc.this.startActivity(abcIntent);
                    }
                    return false;
                } else if (myUrl.contains("cloudhub")) {
                    if (AppUtils.isAppInstalled("com.kdweibo.client")) {
                        CommUtil.launchApp(getApplicationContext(), "com.kdweibo.client");
                        return true;
                    } else {
                        ToastUtil.showShort(getString(R.string.no_install_yunhome));
                        return true;
                    }
                }
                return false;
            }



            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler aborts the load on any certificate error instead of
                // continuing.
                handler.cancel(); // 证书错误时停止加载
            }
        });

        // 设置WebChromeClient类
        wv.setWebChromeClient(new WebChromeClient() {
            // 获取网站标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                LogUtils.i("WebChromeClient title", title);
                LogUtils.i("WebChromeClient url", view.getUrl());
                // Empty titles and "new-platform-applet" are ignored. The title "搜索" hides the
                // native bar and shows the status-bar spacer, titles containing "preview-image"
                // show a fixed preview title, and titles without "/#/" (i.e. real titles rather
                // than a URL fragment) are shown in the native bar.
                if (title != null && !title.isEmpty() && !title.equals("new-platform-applet")) {
                    if (binding != null) {
                        if (title.equals("搜索")) {
                            binding.statusbarWv.setVisibility(View.VISIBLE);
                            binding.setTitle.getRoot().setVisibility(View.GONE);
                        } else if (title.contains("preview-image")) {
                            binding.statusbarWv.setVisibility(View.GONE);//会显示系统状态栏
                            binding.setTitle.getRoot().setVisibility(View.VISIBLE);
                            binding.setTitle.tTitle.setVisibility(View.VISIBLE);
                            binding.setTitle.tTitle.setText(getString(R.string.img_preview));
                        } else if (!title.contains("/#/")) {
                            binding.statusbarWv.setVisibility(View.GONE);//会显示系统状态栏
                            binding.setTitle.getRoot().setVisibility(View.VISIBLE);
                            binding.setTitle.tTitle.setVisibility(View.VISIBLE);
                            // A launcher-supplied showNetImgOfApp overrides the page title; titles
                            // containing "abchina" are shown as the bank's name.
                            if (showNetImgOfApp != null)
                                title = showNetImgOfApp;
                            if (title.contains("abchina")) {
                                binding.setTitle.tTitle.setText("中国农业银行");
                            } else {
                                binding.setTitle.tTitle.setText(title);
                            }
                        }
                    }
                }
            }

        });

        // The bridge gets the WebView, this activity and the binding, and is exposed to page
        // scripts as window.obj.
        JavaTbsScriptInterface javaTbsScriptInterface = new JavaTbsScriptInterface(wv, this, binding);
        // 添加js交互接口类，并起别名
        wv.addJavascriptInterface(javaTbsScriptInterface, "obj");
        binding.wv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only long presses on images or linked sources are consumed; their URL is kept in
                // picUrl for the save dialog, and other long presses return false so default
                // handling continues.
                final WebView.HitTestResult htr = binding.wv.getHitTestResult();//获取所点击的内容
                //判断被点击的类型
                if (htr.getType() == WebView.HitTestResult.IMAGE_TYPE || htr.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                    picUrl = htr.getExtra();//获取图片URL
                    LogUtils.e("picUrl=", picUrl);
                    showSaveImgDialog();
                    return true;
                }
                return false;
            }
        });
    }

    //弹出Dialog框以供保存图片
    private void showSaveImgDialog() {
        // The dialog's confirm callback downloads on a new thread, because urlToBitMap does
        // network I/O that may not run on the main thread.
        SelectSaveImgDialog.windowDialogListener windowDialogListener = new SelectSaveImgDialog.windowDialogListener() {

            @Override
            public void callBack() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        urlToBitMap(picUrl);
                    }
                }).start();
            }
        };
        SelectSaveImgDialog.WindowDialogView(this, windowDialogListener);
    }

    /**
     * 判断Activity是否Destroy
     */
    public static boolean isDestroy(Activity activity) {
        if (activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reports a pay outcome to the page: "wechatPay" calls wechatPay(code), any other type calls
     * aliPay(code). Codes used here are 0 success, 1 failure, 2 cancel and, for Alipay, 3 unknown
     * result.
     */
    private void toCancelOrder(String type, int code) {
        if (binding != null) {
            if ("wechatPay".equals(type)) {
                binding.wv.loadUrl("javascript:wechatPay(" + code + ")");
                LogUtils.i("toCancelOrder", type + code);
            } else {
                binding.wv.loadUrl("javascript:aliPay(" + code + ")");//支付宝回调
                LogUtils.i("toCancelOrder", type + code);
            }
        }
    }

    /**
     * Same calls as toCancelOrder with code 0 (success) and, in goFailPage, code 1 (failure).
     */
    private void goSuccessPage(String type) {
        if (binding != null) {
            if ("wechatPay".equals(type)) {
                binding.wv.loadUrl("javascript:wechatPay(0)");
            } else {
                binding.wv.loadUrl("javascript:aliPay(0)");
            }
        }
    }

    private void goFailPage(String type) {
        if (binding != null) {
            if ("wechatPay".equals(type)) {
                binding.wv.loadUrl("javascript:wechatPay(1)");
            } else {
                binding.wv.loadUrl("javascript:aliPay(1)");
            }
        }
    }

    /**
     * 注册微信
     */
    private void regToWx() {
        // Creates the WeChat API with signature checking on and registers the app id with WeChat;
        // the instance is kept in the static api field.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Holds the activity weakly, so a queued message does not keep a finished activity in memory;
     * messages arriving after it is collected are dropped.
     */
    public class MyHandler extends Handler {
        private WeakReference<H5WebviewAc> weakReference;

        public MyHandler(H5WebviewAc activity) {
            weakReference = new WeakReference<>(activity);
        }


        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final H5WebviewAc activity = weakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        // msg.obj must be the Map returned by the Alipay SDK; PayResult reads its
                        // result status.
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        /**
                         * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                         */
                        String resultStatus = payResult.getResultStatus();
                        LogUtils.i("resultStatus", resultStatus);
                        // 判断resultStatus 为9000则代表支付成功
                        if (resultStatus.equals("9000")) {
                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                            ToastUtil.showShort(activity.getString(R.string.pay_success));
                            toCancelOrder("aliPay", 0);
                        } else if (resultStatus.equals("8000")) {// 判断resultStatus 为"8000"则代表支付结果未知，可能已经支付成功，具体结果以服务端异步通知为准
                            ToastUtil.showShort(activity.getString(R.string.sure_pay_result));
                            toCancelOrder("aliPay", 3);
                        } else if (resultStatus.equals("6001")) {// 判断resultStatus 为非"9000"则代表可能支付失败
                            // "6001"代表中途取消支付
                            ToastUtil.showShort(activity.getString(R.string.cancel_pay));
                            toCancelOrder("aliPay", 2);
                            LogUtils.i("toCancelOrder cancle");
                        } else {
                            ToastUtil.showShort(activity.getString(R.string.pay_fail));
                            toCancelOrder("aliPay", 1);
                        }
                        break;
                    }
                    default:
                        break;
                }
            }

        }
    }

    /**
     * Collects the camera-flow permissions that are not granted; if any is missing, the whole
     * permissions array is requested and the camera opens later from onRequestPermissionsResult,
     * otherwise it opens at once.
     */
    private void checkPermission() {
        boolean ifNeedRequest = false;
        List<String> needPermissions = new ArrayList<String>();//保存需要申请的权限
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                needPermissions.add(permissions[i]);
            }
        }
        if (needPermissions.size() > 0) {
            ifNeedRequest = true;
        }
        if (ifNeedRequest) {
            ActivityCompat.requestPermissions(this, permissions, TAKE_PHOTO_PERMISSION_REQUEST_CODE);
        } else {
            openMyCamera();
        }
    }

    /**
     * 接收空间返回的结果
     *
     * @param requestCode  请求码，
     *                     对应我们在请求权限时的onRequestPermissionsResult(int requestCode,
     *                     String permissions[], int[] grantResults)中的requestCode
     * @param permissions  请求的权限数组，内部存储了每一个申请的权限的名称
     * @param grantResults 申请结果数组，里面存储了每一个申请的权限的申请结果
     *                     可能的值为PERMISSION_GRANTED（允许）PERMISSION_DENIED（拒接）
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts true so an empty grantResults (a cancelled request) counts as all granted in the
        // camera branch.
        boolean hasAllGranted = true;
        switch (requestCode) {
            case TAKE_PHOTO_PERMISSION_REQUEST_CODE:
                // One denial is enough to show the settings dialog instead of opening the camera.
                for (int j : grantResults) {
                    if (j == PackageManager.PERMISSION_DENIED) {
                        hasAllGranted = false;//只要有一个权限不允许，则为false
                        break;
                    }
                }

                if (hasAllGranted) {//全部允许
                    openMyCamera();
                } else {//set提示
                    permissionDialog();
                }
                break;
            case WRITE_SDCARD_PERMISSION_REQUEST_CODE:
                // Checks only the first result because this request asks for write-storage alone;
                // an empty array counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, REQUEST_CODE_FROM_PHOTO);
                } else {
                    ToastUtil.showShort(getString(R.string.sdcard_permision_noallow));//不允许没有文件读写权限读取认证图片
                }
                break;
            case REQUEST_CODE_FROM_SAVEPIC:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//权限已在Android6.0以上动态获取
                    // Reads grantResults[0] without a length check; the save request from
                    // saveToAlbum asks for one permission. On grant the download is repeated from
                    // picUrl on a new thread.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {//申请权限成功
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                urlToBitMap(picUrl);
                            }
                        }).start();
                    } else {
                        ToastUtil.showShort("用户拒绝");
                    }
                }
                break;
            case REQUEST_CODE_FROM_WCHAT:
                // Starts the WeChat authorization whatever the grant results are.
                UMShareConfig config = new UMShareConfig();
                config.isNeedAuthOnGetUserInfo(true);
                umShareAPI.setShareConfig(config);
                umShareAPI.deleteOauth(this, SHARE_MEDIA.WEIXIN, umAuthListener);
                umShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;

            default:
                break;
        }
    }

    private void permissionDialog() {
        // The dialog is built once and reused; both buttons close it, and the positive one opens
        // this app's system settings page so the user can grant permissions by hand.
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.kindly_reminder))
                    .setMessage(getString(R.string.permision_noallow_set))
                    .setPositiveButton(getString(R.string.set_title), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelPermissionDialog();

                            Uri packageURI = Uri.parse("package:" + getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelPermissionDialog();
                        }
                    })
                    .create();
        }
        alertDialog.show();
    }

    private void cancelPermissionDialog() {
        // Relies on permissionDialog having created alertDialog; only its button handlers call
        // this.
        alertDialog.cancel();
    }

    /**
     * 打开系统相机并获取
     */
    private void openMyCamera() {
        //创建File对象用于存储拍照的图片
        File outputImage = null;
        String timeStamp = null;
        File storageDir = null;
        try {
            // Names the capture file by second-level timestamp under the external cache directory,
            // e.g. "20240101120000.jpg"; an existing file with that name is deleted and recreated
            // empty for the camera to fill.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            Date date = new Date();
            timeStamp = simpleDateFormat.format(date);
            outputImage = new File(getExternalCacheDir(), timeStamp + ".jpg");
            storageDir = outputImage.getParentFile();
            //确保目录存在
            storageDir.mkdirs();
            //判断此文件是否存在，如果存在删除此文件
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        //将File对象转换成Uri对象
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//Android 7.0及以上
            // 通过FileProvider提供Uri，避免 android.content.FileUriExposedException
            imageUri = FileProvider.getUriForFile(this, "com.elnevik.xqc.fileprovider", outputImage);
        } else {
            imageUri = Uri.fromFile(outputImage);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full image to imageUri rather than returning a thumbnail, which
        // onActivityResult then reads back.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);//指定图片输出地址
        startActivityForResult(intent, REQUEST_CODE_FROM_CAMERA);//启动相机
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i("onActivityResult", requestCode);

        /**友盟分享添加*/
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_FROM_PHOTO) {//点选相册
            if (resultCode == RESULT_OK) {
                try {
                    // Converts the picked content URI to a File for Compressor; any failure is
                    // only logged and the page gets no callback.
                    compressPic(UriUtils.uri2File(data.getData()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == REQUEST_CODE_FROM_CAMERA) {
            if (resultCode == RESULT_OK) {
                try {//将拍摄的照片显示出来
                    InputStream cameraIs = getContentResolver().openInputStream(imageUri);
                    try {
                        // Reads the full-resolution photo from the FileProvider URI the camera
                        // wrote, closing the stream even if decoding throws.
                        imageBitmap = BitmapFactory.decodeStream(cameraIs);
                    } finally {
                        if (cameraIs != null) {
                            cameraIs.close();
                        }
                    }
                    if (imageBitmap != null) {
                        if (binding != null) {//防止高频率退出、进入app
                            // Shrinks the photo to about 300 KB of JPEG, inserts it into the
                            // system gallery, and reads back the file path of the new gallery
                            // entry for upload.
                            newImageBitmap = ImageCompress(imageBitmap);//新图片压缩至300kb以内
                            //读取路径URL
                            String path = MediaStore.Images.Media.insertImage(getContentResolver(), newImageBitmap, "IMG" + Calendar.getInstance().getTime(), null);
                            //转化为Uri
                            Uri imgUri = Uri.parse(path);
                            //通过UriToFile方法将Uri转化为文件路径
                            imgString = UriToFile(imgUri);
                            //在 IO 线程上传图片至服务器,回到主线程把上传后的地址传给前端页面
                            Flowable.just(imgString).observeOn(Schedulers.io()).map(UploadHelper::uploadImage)
                                    .observeOn(AndroidSchedulers.mainThread()).subscribe(url -> {
                                        imgString = url;
                                        LogUtils.i("imgString", imgString);
                                        binding.wv.loadUrl("javascript:chooseImage('" + imgString + "')");
                                    });
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 压缩图片
     *
     * @param file
     */
    public void compressPic(File file) {
        // Album flow: Compressor shrinks the file and the result is uploaded on an IO thread;
        // success passes the uploaded URL to chooseImage, while compression or upload errors reach
        // the second consumer, which logs and toasts.
        new Compressor(this)
                .compressToFileAsFlowable(file)
                .subscribeOn(Schedulers.io()) // 在 IO 线程进行压缩
                .map(compressed -> UploadHelper.uploadImage(compressed.getAbsolutePath())) // 仍在 IO 线程上传压缩后的图片至服务器,返回上传后的地址
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String url) {
                        // 压缩并上传后回调
                        imgString = url;
                        LogUtils.i("imgString", imgString);
                        //将图片所在位置地址传给前端页面显示
                        if (binding != null) {
                            binding.wv.loadUrl("javascript:chooseImage('" + imgString + "')");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // 这里是压缩失败,错误信息在 throwable 里面
                        LogUtils.e("compressPic", String.valueOf(throwable));
                        ToastUtil.showShort("图片处理失败");
                    }
                });
    }


    /**
     * Looks up the legacy DATA column (a file path) for a MediaStore URI using the first row of
     * the query.
     */
    public String UriToFile(Uri uri) {
        String[] filePathColumns = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, filePathColumns, null, null, null);
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumns[0]);
        String picPath = cursor.getString(columnIndex);
        cursor.close();
        return picPath;
    }

    /**
     * Scales both sides by the same ratio; e.g. 0.5 on 800×600 gives 400×300. A null input returns
     * null.
     */
    public Bitmap scaleBitmap(Bitmap origin, float ratio) {//特定比例的压缩
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.preScale(ratio, ratio);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        return newBM;
    }

    /**
     * Measures the JPEG size at quality 100 in KB. Above 300 KB both sides are divided by
     * √(size/300), which divides the pixel count by size/300. Example: 1200 KB gives ex=4, so
     * 4000×3000 becomes 2000×1500. At or below 300 KB the same bitmap is returned.
     */
    private Bitmap ImageCompress(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int j = baos.toByteArray().length / 1024;
        if (j > 300d) {
            double ex = ((double) j) / 300d;//上传限制为<300kb
            image = zoomImage(image, image.getWidth() / Math.sqrt(ex),
                    image.getHeight() / Math.sqrt(ex));
        }
        return image;
    }

    /**
     * Scale factors are target size over current size per axis, applied with filtering; e.g.
     * 4000×3000 to 2000×1500 uses 0.5 on both.
     */
    public Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidht = (float) newWidth / width;
        float scaleHeight = (float) newHeight / height;
        matrix.postScale(scaleWidht, scaleHeight);
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
                (int) height, matrix, true);
        return bitmap;
    }

    /*Url转BitMap*/
    private void urlToBitMap(String imageUrl) {
        URLConnection conn = null;
        InputStream is = null;
        BufferedInputStream bis = null;
        try {
            // Assumes an HTTP(S) URL because of the cast; the content length, when the server
            // sends it, sizes the read buffer, and -1 falls back to the default buffer.
            URL url = new URL(imageUrl);
            conn = url.openConnection();
            int length = ((HttpURLConnection) conn).getContentLength();
            conn.connect();
            is = conn.getInputStream();
            bis = length > 0 ? new BufferedInputStream(is, length) : new BufferedInputStream(is);
            Bitmap bitmap = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();
            if (bitmap != null) {
                saveToAlbum(bitmap);
            }
        } catch (Exception e) {
            LogUtils.e("保存失败:", e.toString());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showShort("保存失败");
                }
            });

            e.printStackTrace();
        } finally {
            // The finally block closes both streams again for the exception path; closeQuietly
            // ignores errors from an already closed or failing stream.
            closeQuietly(bis);
            closeQuietly(is);
            if (conn instanceof HttpURLConnection) {
                ((HttpURLConnection) conn).disconnect();
            }
        }
    }

    /**
     * Null-tolerant close that swallows IOException so cleanup in finally cannot throw.
     */
    private static void closeQuietly(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void saveToAlbum(Bitmap bitmap) {
        // Runs on the download thread. Without write permission on API 23+ it requests it (the
        // retry happens in onRequestPermissionsResult) and leaves appDir as it was; otherwise it
        // ensures the "xqc" folder in the external cache exists.
        String[] permissions = new String[]{//定义请求的文件读写权限
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//权限已在Android6.0以上动态获取
            if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {//检测权限是否允许
                ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_FROM_SAVEPIC);//保存图片
            } else {
                appDir = new File(getExternalCacheDir(), "xqc");
                if (!appDir.exists()) {
                    appDir.mkdirs();
                }
            }
        } else {
            appDir = new File(getExternalCacheDir(), "xqc");
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
        }

        // The file name is the last path segment of picUrl; e.g. ".../a/b/pic.png" becomes
        // "pic.png". The bitmap is always written as JPEG at quality 100 whatever that extension
        // says.
        String[] split = picUrl.split("/");
        String fileName = split[split.length - 1];
        if (appDir != null) {
            File file = new File(appDir, fileName);
            try {
                FileOutputStream fos = new FileOutputStream(file);
                //通过io流的方式来压缩保存图片
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());
                }
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                // Gallery registration and the success toast are posted to the UI thread inside
                // onSaveSuccess.
                onSaveSuccess(file);
            } catch (IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort("保存失败");
                        LogUtils.e("保存失败:", e.toString());
                    }
                });

                e.printStackTrace();
            }
        } else {
            ToastUtil.showShort("授权失败");
        }
    }


    /**
     * 保存图片成功后用以更新相册
     *
     * @param file 官方建议使用MediaStore.Images.Media.insertImage()插入图片
     */
    private void onSaveSuccess(final File file) {
        // insertImage copies the saved file into the gallery. Below Android 10 a row pointing at
        // the file path is also inserted, and a media scan broadcast is sent for the file in every
        // case.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    MediaStore.Images.Media.insertImage(getBaseContext().getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // 通知图库更新（Android 10起不允许写入文件路径，insertImage已加入相册）
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                getBaseContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                }

                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
                getBaseContext().sendBroadcast(intent);
                ToastUtil.showShort("保存成功");
            }
        });
    }
}
