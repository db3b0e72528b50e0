/*
 * Embeds a ZBar camera scanner that reads a code from preview frames, sends it to the charge
 * server, and then polls the charger until live charging data comes back. After camera permission
 * is granted, initCamera opens camera 0, widens its preview and adds a CameraPreview whose frame
 * callback feeds the ImageScanner. The first hit stops preview and passes the text to
 * requestCheckCode, which merges saved and temporary charge settings. Its outcome either starts
 * initUpdateThread's polling dialog or shows a dialog whose dismissal calls refreshCamera to scan
 * again. The previewing flag is shared by the frame callback, the autofocus loop and
 * releaseCamera.
 */
package com.elnevik.xqc.main.tabScan.view_holder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.elnevik.xqc.R;
import com.elnevik.xqc.base.ResBaseBean;
import com.elnevik.xqc.main.tabMine.activity.OrderListAc;
import com.elnevik.xqc.main.tabMine.activity.WalletAc;
import com.elnevik.xqc.main.tabScan.activity.ChargeSetAc;
import com.elnevik.xqc.main.tabScan.activity.OrderAc;
import com.elnevik.xqc.main.tabScan.activity.ScanFm;
import com.elnevik.xqc.main.tabScan.bean.ResChargingBean;
import com.elnevik.xqc.main.tabScan.bean.ResChargingOrderBean;
import com.elnevik.xqc.main.tabScan.bean.ResSm;
import com.elnevik.xqc.main.tabScan.bean.ResStopChargeBean;
import com.elnevik.xqc.main.tabScan.dialog.DialogForLoadingCharging;
import com.elnevik.xqc.main.tabScan.util.CameraPreview;
import com.elnevik.xqc.util.dataSave.ChargeSetSF;
import com.elnevik.xqc.util.dataSave.ChargeTimeSF;
import com.elnevik.xqc.util.dataSave.ChargeTypeSF;
import com.elnevik.xqc.util.dataSave.UserMsgSF;
import com.elnevik.xqc.util.http.HttpReq;
import com.elnevik.xqc.util.http.HttpReqCallBack;
import com.elnevik.xqc.util.thirdCore.andPermission.PermissionUtil;
import com.elnevik.xqc.util.LogUtil;
import com.elnevik.xqc.util.view.DialogForToast;
import com.elnevik.xqc.util.view.DialogImgAndTextAndButton;
import com.elnevik.xqc.util.view.DialogImgAndTextAndDouButton;
import com.yanzhenjie.permission.Permission;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

/**
 * 扫描界面扫描框
 */
@EViewGroup(R.layout.view_sm)
public class ViewSmCamera extends LinearLayout {

    /**
     * Stored by every constructor and cast to Activity in initCamera, initBeepSound and elsewhere,
     * so the view must be built with an Activity context or those casts throw ClassCastException.
     */
    private Context mContext;

    /**
     * Configured once in initSm and reused for every frame; getResults returns the symbols from
     * the most recent scanImage call.
     */
    private ImageScanner scanner;
    /**
     * Created in initSm on the thread that runs it, so autofocus reruns are posted back to that
     * thread's looper one second after each focus result.
     */
    private Handler autoFocusHandler;
    private Camera mCamera;
    private CameraPreview mPreview;
    /**
     * True by default; initSm clears it when the ringer is not in normal mode, which skips both
     * loading and playing the beep, while vibration still happens.
     */
    private boolean playBeep = true;
    /**
     * Set true when a preview is built and false after a hit or on release; doAutoFocus checks it
     * so the focus loop stops once preview is no longer running.
     */
    private boolean previewing = true;
    /**
     * Last decoded text with spaces removed; it is a field, so it keeps the previous scan's value
     * until a new hit overwrites it.
     */
    private String smResult; /*扫描后得到的字符*/
    /**
     * Passed to setVolume for both left and right channels, so the beep plays at one tenth of the
     * stream volume.
     */
    private static final float BEEP_VOLUME = 0.10f;
    /**
     * Vibration length in milliseconds for each successful scan.
     */
    private static final long VIBRATE_DURATION = 200L;
    /**
     * Null when the beep is disabled, when preparation failed or after the view is detached;
     * playBeepSoundAndVibrate checks for null before starting it.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Set by initUpdateThread and read from requestChargingInfo's callbacks, which assume it is
     * non-null, so charging-info polling must start through initUpdateThread.
     */
    private DialogForLoadingCharging dialogForLoadingCharging;

    /**
     * Container that receives the CameraPreview in initCamera and loses it again in releaseCamera.
     */
    @ViewById
    protected FrameLayout fl_sm;
    @ViewById
    protected Button bt_input;
    /**
     * Torch switch; releaseCamera unchecks it so the box shows off when the camera is reopened
     * without the torch.
     */
    @ViewById
    protected CheckBox cb_light;
    /**
     * Scan-line image moved by the animation started in initCamera.
     */
    @ViewById
    protected ImageView iv_scan_light;

    public ViewSmCamera(Context context) {
        super(context);
        this.mContext = context;
    }

    public ViewSmCamera(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public ViewSmCamera(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * Runs after view injection and prepares only the scanner and the beep; the camera is not
     * opened here but waits for the owner to call initCamera.
     */
    @AfterViews
    protected void init() {
        initSm();
    }

    /**
     * Handles the charge settings button and the torch box; bt_input is wired separately through
     * changeView.
     */
    @Click({R.id.bt_charge_set, R.id.cb_light})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_charge_set: /*充电设置*/
                ChargeSetAc.launchAc((Activity) getContext());
                break;
            case R.id.cb_light:
                // By the time the click arrives the box has already toggled, so isChecked is the
                // new desired torch state.
                handFlash(cb_light.isChecked());
                break;
        }
    }

    /**
     * Creates the focus handler, scanner and beep player in that order; the handler must exist
     * before the first autofocus callback posts to it.
     */
    private void initSm() {
        autoFocusHandler = new Handler();
        scanner = new ImageScanner();
        // Symbol type 0 applies the setting to all symbologies; a density of 3 on each axis makes
        // ZBar scan every third row and column of the frame.
        scanner.setConfig(0, Config.X_DENSITY, 3);
        scanner.setConfig(0, Config.Y_DENSITY, 3);
        // The ringer mode is read only once here and playBeep is never set back to true, so a
        // later change of ringer mode has no effect on this view.
        AudioManager audioService = (AudioManager) getContext().getSystemService(getContext().AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // Also called from onAttachedToWindow; its null check keeps a single prepared player
        // between the two calls.
        initBeepSound();
    }

    /**
     * Public entry point for the owner; the callback runs only after the camera permission group
     * is granted, and it opens the camera only while mCamera is null, so repeated calls without
     * releaseCamera do nothing.
     */
    public void initCamera() {
        PermissionUtil.requestPermission((Activity) mContext, new PermissionUtil.SettingPermissionCallBack() {
            @Override
            public void success() {
                if (mCamera == null) {
                    mCamera = getCameraInstance();
                    // If opening fails the view stays without a preview and mCamera stays null, so
                    // a later initCamera or refreshCamera tries again.
                    if (mCamera == null) {
                        return;
                    }
                    // The preview size is adjusted before CameraPreview is built, so the preview
                    // starts at the chosen resolution.
                    verifyPreViewSize();
                    // Reset here because an earlier hit or release left it false, which would make
                    // doAutoFocus skip focusing.
                    previewing = true;
                    // The frame and autofocus callbacks are handed to CameraPreview, which takes
                    // care of attaching them to the camera.
                    mPreview = new CameraPreview(mContext, mCamera, previewCb, autoFocusCB);
                    ViewGroup.LayoutParams mPam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    mPreview.setLayoutParams(mPam);
                    fl_sm.addView(mPreview);
                    // Horizontal offset stays at 0 while the vertical offset runs from the top of
                    // the parent to 90 percent of its height, sweeping the line down the scan box.
                    TranslateAnimation mAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
                            Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0.9f);
                    // A repeat count of -1 is Animation.INFINITE; with RESTART the line jumps back
                    // to the top at the end of each 1500 ms pass.
                    mAnimation.setRepeatCount(-1);
                    mAnimation.setRepeatMode(Animation.RESTART);
                    mAnimation.setInterpolator(new LinearInterpolator());
                    mAnimation.setDuration(1500);
                    iv_scan_light.startAnimation(mAnimation);
                }
            }
        }, Permission.Group.CAMERA);
    }

    /**
     * Does nothing when the beep is disabled or a player already exists; it points the Activity's
     * volume keys at the music stream, which is the stream the beep uses.
     */
    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            ((Activity) mContext).setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);
            // The raw resource descriptor is closed right after setDataSource has read its offset
            // and length.
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);

            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                // prepare runs synchronously, so the player is ready to start as soon as this
                // method returns.
                mediaPlayer.prepare();
            } catch (IOException e) {
                // On an IOException the reference is dropped, so scans still vibrate but play no
                // sound.
                mediaPlayer = null;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        initBeepSound();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Does nothing while no camera is open; otherwise it switches the flash mode between torch and
     * off and applies the parameters.
     */
    private void handFlash(boolean isOpen) {
        if (mCamera != null) {
            Camera.Parameters parameter = mCamera.getParameters();
            if (isOpen) {
                parameter.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            } else {
                parameter.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            }
            mCamera.setParameters(parameter);
        }
    }

    /**
     * The sound depends on playBeep and a prepared player, but the vibration runs on every hit.
     */
    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        Vibrator vibrator = (Vibrator) getContext().getSystemService(getContext().VIBRATOR_SERVICE);
        vibrator.vibrate(VIBRATE_DURATION);
    }

    /**
     * Static and shared by all instances; it rewinds the finished player to the start so the next
     * start() plays the whole beep again.
     */
    private static MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    /**
     * Opens camera id 0; any exception, such as the camera being busy or unavailable, is caught
     * and null is returned so callers can bail out.
     */
    private Camera getCameraInstance() {
        Camera mCamera = null;
        try {
            mCamera = Camera.open(0);
            Camera.Parameters mParameters = mCamera.getParameters();
        } catch (Exception e) {
            mCamera = null;
        }

        return mCamera;
    }


    /**
     * Preview width in pixels below which verifyPreViewSize looks for a larger supported size.
     */
    private static final int minPreViewSizeWidth = 1280;

    /**
     * Leaves the size alone when the current width is already at least 1280; otherwise it walks
     * the supported list, keeping the widest width seen so far and stopping at the first width of
     * 1280 or more. With widths 640, 1920, 1280 the walk stops at index 1 and picks 1920; with
     * 320, 640, 480 it never stops early and picks 640.
     */
    private void verifyPreViewSize() {
        Camera.Parameters mParameters = null;
        try {
            mParameters = mCamera.getParameters();
        } catch (Exception e) {
            return;
        }
        // Also returns when the camera gave back no parameters.
        if (mParameters == null || mParameters.getPreviewSize().width >= minPreViewSizeWidth) {
            return;
        }
        List<Camera.Size> previewsizelist = mParameters.getSupportedPreviewSizes();
        // A null or empty list of supported sizes leaves the current preview size unchanged.
        if (previewsizelist == null || previewsizelist.size() <= 0) {
            return;
        }
        int curwidth = 0, maxi = 0;
        for (int i = 0; i < previewsizelist.size(); i++) {
            // The >= comparison lets a later entry of equal width replace an earlier one.
            if (previewsizelist.get(i).width >= curwidth) {
                curwidth = previewsizelist.get(i).width;
                maxi = i;
            }
            if (previewsizelist.get(i).width >= minPreViewSizeWidth) {
                break;
            }
        }
        // Width and height come from the same Size entry, so the pair set on the camera is one the
        // camera lists as supported.
        Camera.Size verifySize = previewsizelist.get(maxi);
        mParameters.setPreviewSize(verifySize.width, verifySize.height);
        mCamera.setParameters(mParameters);
    }

    /**
     * Whether focusing succeeded or not, the next attempt is queued one second later, which
     * together with doAutoFocus forms a repeating focus loop.
     */
    private Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() {
        public void onAutoFocus(boolean success, Camera camera) {
            autoFocusHandler.postDelayed(doAutoFocus, 1000);
        }
    };

    /**
     * releaseCamera clears previewing before it nulls mCamera, so a run still queued after a
     * release skips autoFocus and the loop ends.
     */
    private Runnable doAutoFocus = new Runnable() {
        public void run() {
            try {
                if (previewing)
                    mCamera.autoFocus(autoFocusCB);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.d(e.getMessage());
            }
        }
    };

    /**
     * Called for every preview frame until a hit; the frame size is read from the camera's current
     * parameters so it matches the incoming data.
     */
    private Camera.PreviewCallback previewCb = new Camera.PreviewCallback() {
        public void onPreviewFrame(byte[] data, Camera camera) {
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = parameters.getPreviewSize();
            // The frame is passed as Y800 grayscale, so ZBar reads the first width times height
            // bytes, which in the default NV21 preview format is the luminance plane.
            Image barcode = new Image(size.width, size.height, "Y800");
            barcode.setData(data);

            // scanImage returns the number of symbols found; 0 means nothing was decoded in this
            // frame.
            int result = scanner.scanImage(barcode);

            if (result != 0) {
                // Preview and frame callbacks stop at once so later frames cannot send a second
                // request for the same code.
                previewing = false;
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();

                SymbolSet syms = scanner.getResults();
                playBeepSoundAndVibrate();
                // Each symbol overwrites smResult, so when several are found only the last one's
                // text is used.
                for (Symbol sym : syms) {
                    smResult = sym.getData();
                    /*去除空格*/
                    smResult = smResult.replace(" ", "");
                }
                // If the decoded text is empty after removing spaces no request is made, and
                // preview stays stopped until refreshCamera is called.
                if (!TextUtils.isEmpty(smResult)) {
                    requestCheckCode(smResult);
                }
            }
        }
    };

    /**
     * Lets the owner decide what bt_input does, since this view does not handle that button
     * itself.
     */
    public void changeView(final View.OnClickListener listener) {
        bt_input.setOnClickListener(listener);
    }

    /**
     * Does nothing while no camera is open; the order clears previewing and the frame callback
     * before release so no callback touches a released camera.
     */
    public void releaseCamera() {
        if (mCamera != null) {
            cb_light.setChecked(false);
            previewing = false;
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
            fl_sm.removeView(mPreview);
        }
    }

    /**
     * Closes and reopens the camera to resume scanning; the reopen still goes through the
     * permission request in initCamera.
     */
    public void refreshCamera() {
        releaseCamera();
        initCamera();
    }

    /**
     * Releases the camera before hiding the view, so a hidden scanner does not keep the camera
     * open.
     */
    public void setGone() {
        releaseCamera();
        setVisibility(View.GONE);
    }

    /**
     * 验证二维码的合法性
     *
     * @param qrCode
     */
    private void requestCheckCode(final String qrCode) {
        // The scanned code is always sent; the charge settings added below depend on which
        // settings source wins.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("qrCode", qrCode);

        // Saved defaults, used unless ChargeSetAc holds temporary settings.
        int chargeTypeTemp = ChargeSetSF.getInstance().getType();/*充电模式*/
        String chargeValueTemp = ChargeSetSF.getInstance().getValue();/*充电模式对应的值*/
        boolean chargeModel = ChargeSetSF.getInstance().getChargeModel();/*是否双枪*/

        /*查看是否有临时设置过的充电模式和值*/
        if ((ChargeSetAc.tempType > -1&&!TextUtils.isEmpty(ChargeSetAc.tempValue))||ChargeSetAc.isDoubleModel) {
            // All three saved values are replaced when a temporary type with a value is set, or
            // whenever double mode is on. With tempType -1, tempValue null and isDoubleModel true,
            // the type becomes -1 and the value null.
            chargeTypeTemp = ChargeSetAc.tempType;
            chargeValueTemp = ChargeSetAc.tempValue;
            chargeModel = ChargeSetAc.isDoubleModel;
        }

        // Double mode sends only doubleGuns true and no type or value.
        if (chargeModel) { /*双枪*/
            map.put("doubleGuns", chargeModel);
        } else { /*正常充电*/
            // A type of -1 means no mode, so chargeType is omitted; a type other than 1, 2 or 3
            // sends chargeType with no value key.
            if (chargeTypeTemp > -1) {
                map.put("chargeType", chargeTypeTemp);
                switch (chargeTypeTemp) {
                    case 1: /*按电量充*/
                        map.put("power", chargeValueTemp);
                        break;
                    case 2: /*按时间*/
                        map.put("minutes", chargeValueTemp);
                        break;
                    case 3: /*按金额*/
                        map.put("money", chargeValueTemp);
                        break;
                }
            }
        }
        // The settings used for this scan replace whatever ChargeTypeSF held, before the request
        // is sent and whatever its outcome.
        ChargeTypeSF.getInstance().clear();
        ChargeTypeSF.getInstance().saveType(chargeTypeTemp);
        ChargeTypeSF.getInstance().saveValue(chargeValueTemp);
        ChargeTypeSF.getInstance().saveChargeModel(chargeModel);
        // Posts JSON with toasts off; the body is parsed as ResBaseBean of ResSm and succeed
        // receives the inner ResSm.
        HttpReq.build(getContext())
                .setHttpMode(HttpReq.MODE_POST_JSON)
                .setUrl("/api/charge/qrCode")
                .setParamMap(map)
                .setIsShowToast(false)
                .setIsShowDialogForErrorLine2(true)
                .setHttpReqCallBack(new HttpReqCallBack<ResSm>(new TypeToken<ResBaseBean<ResSm>>() {
                }) {
                    @Override
                    public void succeed(final ResSm rspBaseBean) {
                        // Only states 1, 2 and 3 are handled; any other state leaves the preview
                        // stopped with no dialog.
                        switch (rspBaseBean.accountState) {
                            case 1: /*账号正常*/
                                /*传递至充电界面的参数*/
                                final ResChargingOrderBean bean = new ResChargingOrderBean();
                                // The bean carries billPayNo, qrCode and isUnionCode, which the
                                // charging-info and cancel requests send back.
                                bean.billPayNo = rspBaseBean.billPayNo;
                                bean.qrCode = qrCode;
                                bean.isUnionCode = rspBaseBean.isUnionCode;

                                /*充电启动的时间点*/
                                ChargeTimeSF.getInstance().clear();
                                // Start time is stored as a millisecond string;
                                // requestChargingInfo writes it only when it is empty.
                                ChargeTimeSF.getInstance().saveTime(System.currentTimeMillis() + "");
                                /*充电启动后，销毁临时存储的充电类型*/
                                ChargeSetAc.tempType = -1;
                                // Temporary settings are cleared only on this success path, so a
                                // failed scan keeps them for the next attempt.
                                ChargeSetAc.tempValue = null;
                                ChargeSetAc.isDoubleModel = false;
                                // Opens the countdown dialog that polls the charger until it
                                // reports live data.
                                initUpdateThread(bean);
                                break;
                            case 2: /*账户欠费*/
                                // Two-button dialog: the first button starts a money-type charge
                                // for the amount returned by the server, the second opens
                                // WalletAc; neither button rescans by itself.
                                final DialogImgAndTextAndDouButton dialogImgAndTextAndDouButton = DialogImgAndTextAndDouButton.build(getContext())
                                        .setMsg("您的余额不足，请充值后再充电")
                                        .setIcon(R.mipmap.nopay_img1)
                                        .setBt0Msg("继续充电")
                                        .setBt1Msg("充值");
                                dialogImgAndTextAndDouButton.setListener(new DialogImgAndTextAndDouButton.ClickListener() {
                                    @Override
                                    public void bt0Click() {
                                        requestStartCharge(rspBaseBean.amount, qrCode);
                                    }

                                    @Override
                                    public void bt1Click() {
                                        WalletAc.launchActivity((Activity) getContext());
                                    }
                                });
                                // Cancelling the dialog, such as with the back key, restarts
                                // scanning.
                                dialogImgAndTextAndDouButton.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        refreshCamera();
                                    }
                                });
                                dialogImgAndTextAndDouButton.show();
                                break;
                            case 3: /*余额不足*/
                                // Single-button dialog: the button opens WalletAc and only the
                                // close button restarts scanning.
                                final DialogImgAndTextAndButton dialogImgAndTextAndButton = DialogImgAndTextAndButton.build(getContext())
                                        .setIcon(R.mipmap.nopay_img1)
                                        .setMsg("您的余额不足，请充值后再充电")
                                        .setBtMsg("充值");
                                dialogImgAndTextAndButton.setListener(new DialogImgAndTextAndButton.ClickListener() {
                                    @Override
                                    public void onClick() {
                                        WalletAc.launchActivity((Activity) getContext());
                                    }

                                    @Override
                                    public void onCloseClick() {
                                        refreshCamera();
                                    }
                                });
                                dialogImgAndTextAndButton.show();
                                break;
                        }
                    }

                    // Failures and HTTP errors restart scanning after the base class handles them.
                    @Override
                    public void onFailure(String failMsg) {
                        super.onFailure(failMsg);
                        refreshCamera();
                    }

                    @Override
                    public void onUnSucceed(int errorCode, final String errorMsg) {
                        super.onUnSucceed(errorCode, errorMsg);
                        // -40021 and -40022 lead to OrderListAc, -40007 to WalletAc, and every
                        // other code shows the server message or rescans.
                        switch (errorCode) {
                            case -40021:
                            case -40022: /*您有未支付订单 的错误码*/
                                final DialogImgAndTextAndButton dialog = DialogImgAndTextAndButton.build(getContext()).setMsg(errorMsg)
                                        .setBtMsg("确定");
                                dialog.setListener(new DialogImgAndTextAndButton.ClickListener() {
                                    @Override
                                    public void onClick() {
                                        OrderListAc.launchActivity((Activity) getContext());
                                    }

                                    @Override
                                    public void onCloseClick() {
                                        refreshCamera();
                                    }
                                });
                                dialog.show();
                                break;
                            case -40007: /*请先充值 的错误码*/
                                final DialogImgAndTextAndButton dialogImgAndTextAndButton = DialogImgAndTextAndButton.build(getContext())
                                        .setIcon(R.mipmap.nopay_img1)
                                        .setMsg("您的余额不足！请充值后再充电")
                                        .setBtMsg("充值");
                                dialogImgAndTextAndButton.setListener(new DialogImgAndTextAndButton.ClickListener() {
                                    @Override
                                    public void onClick() {
                                        WalletAc.launchActivity((Activity) getContext());
                                    }

                                    @Override
                                    public void onCloseClick() {
                                        refreshCamera();
                                    }
                                });
                                dialogImgAndTextAndButton.show();
                                break;
                            // With no message scanning restarts at once; otherwise a message
                            // dialog restarts scanning when its button is tapped.
                            default:
                                if (TextUtils.isEmpty(errorMsg)) {
                                    refreshCamera();
                                } else {
                                    /*显示错误文字*/
                                    final DialogForToast dialogForToast = new DialogForToast(getContext());
                                    dialogForToast.setMsg(errorMsg);
                                    dialogForToast.setClick(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            refreshCamera();
                                            dialogForToast.dismiss();
                                        }
                                    });
                                    dialogForToast.show();
                                }
                                break;
                        }
                    }

                    @Override
                    public void onHttpError() {
                        super.onHttpError();
                        refreshCamera();
                    }
                })
                .startRequest();
    }

    /**
     * 余额不足，继续充电
     *
     * @param money 充电金额
     */
    private void requestStartCharge(double money, final String qrcode) {
        // Always sends chargeType 3 with the given amount as money, ignoring the saved settings.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("qrCode", qrcode);
        /**
         * 充电类型
         * 1：根据电量充电
         * 2：根据时间充电
         * 3：根据金额充电
         */
        map.put("chargeType", 3);
        map.put("money", money);

        // ChargeTypeSF is cleared but not refilled here, unlike in requestCheckCode; the start
        // time is saved now and saved again on success.
        ChargeTypeSF.getInstance().clear();
        ChargeTimeSF.getInstance().clear();
        ChargeTimeSF.getInstance().saveTime(System.currentTimeMillis() + "");
        // Unlike requestCheckCode this request has no onHttpError override.
        HttpReq.build(getContext())
                .setHttpMode(HttpReq.MODE_POST_JSON)
                .setUrl("/api/charge/_start")
                .setIsShowToast(false)
                .setParamMap(map)
                .setIsShowDialogForErrorLine2(true)
                .setHttpReqCallBack(new HttpReqCallBack<ResSm>(new TypeToken<ResBaseBean<ResSm>>() {
                }) {
                    @Override
                    public void succeed(ResSm rspBaseBean) {
                        final ResChargingOrderBean bean = new ResChargingOrderBean();
                        bean.billPayNo = rspBaseBean.billPayNo;
                        bean.qrCode = qrcode;
                        bean.isUnionCode = rspBaseBean.isUnionCode;
                        /*充电启动的时间点*/
                        ChargeTimeSF.getInstance().clear();
                        ChargeTimeSF.getInstance().saveTime(System.currentTimeMillis() + "");
                        // Same bean and polling as the normal success path in requestCheckCode.
                        initUpdateThread(bean);
                    }

                    @Override
                    public void onFailure(String failMsg) {
                        super.onFailure(failMsg);
                        refreshCamera();
                    }

                    @Override
                    public void onUnSucceed(int errorCode, final String errorMsg) {
                        super.onUnSucceed(errorCode, errorMsg);
                        // Only -40021 and -40022 get the order-list dialog here; -40007 falls to
                        // the default branch.
                        switch (errorCode) {
                            case -40021:
                            case -40022: /*您有未支付订单 的错误码*/
                                final DialogImgAndTextAndButton dialog = DialogImgAndTextAndButton.build(getContext()).setMsg(errorMsg)
                                        .setBtMsg("确定");
                                dialog.setListener(new DialogImgAndTextAndButton.ClickListener() {
                                    @Override
                                    public void onClick() {
                                        OrderListAc.launchActivity((Activity) getContext());
                                    }

                                    @Override
                                    public void onCloseClick() {
                                        refreshCamera();
                                    }
                                });
                                dialog.show();
                                break;
                            default:
                                if (TextUtils.isEmpty(errorMsg)) {
                                    refreshCamera();
                                } else {
                                    /*显示错误文字*/
                                    final DialogForToast dialogForToast = new DialogForToast(getContext());
                                    dialogForToast.setMsg(errorMsg);
                                    dialogForToast.setClick(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            refreshCamera();
                                            dialogForToast.dismiss();
                                        }
                                    });
                                    dialogForToast.show();
                                }
                                break;
                        }
                    }
                })
                .startRequest();
    }

    /**
     * 接收到正确的充电编号，去启动充电，并且轮询充电状态
     *
     * @param bean
     */
    public void initUpdateThread(final ResChargingOrderBean bean) {
        // Each call builds a new dialog and replaces the field; countDowning polls the charger on
        // every tick and countDownFinish offers to cancel. How often ticks happen and when the
        // countdown ends is decided inside DialogForLoadingCharging.
        dialogForLoadingCharging = new DialogForLoadingCharging(getContext(), new DialogForLoadingCharging.CountDownCallBack() {
            @Override
            public void countDowning() {
                requestChargingInfo(bean);
                LogUtil.e("view_sm", "查询过程数据");
            }

            @Override
            public void countDownFinish() {
                // Shown when the countdown ends without live data; its button sends the cancel
                // request and closes the dialog.
                final DialogForToast dialog = new DialogForToast(mContext);
                dialog.setMsg("启动充电失败");
                dialog.setClick(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        /*停止充电*/
                        requestStopCharge(bean);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        dialogForLoadingCharging.show();
    }

    /**
     * 充电桩状态查询
     *
     * @param bean
     */
    private void requestChargingInfo(final ResChargingOrderBean bean) {
        LogUtil.e("viewsminput");
        // Runs on every poll; after the first one mCamera is null, so the later calls do nothing.
        releaseCamera();
        // Without a stored user id or key, polling ends and scanning restarts instead of sending
        // the request.
        if (TextUtils.isEmpty(UserMsgSF.getInstance().getUserId()) || TextUtils.isEmpty(UserMsgSF.getInstance().getUserKey())) { /*账号为空，或者key为空*/
            dialogForLoadingCharging.finishCountDown();
            refreshCamera();
            return;
        }

        // The three identifiers come from the bean built from the scan response.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("billPayNo", bean.billPayNo);
        map.put("isUnionCode", bean.isUnionCode);
        map.put("qrCode", bean.qrCode);
        HttpReq.build(getContext())
                .setHttpMode(HttpReq.MODE_GET)
                .setUrl("/api/charge/chargeInfo")
                .setDialogForLoading(null)
                .setParamMap(map)
                .setIsShowDialogForErrorLine2(true)
                .setHttpReqCallBack(new HttpReqCallBack<ResChargingBean>(new TypeToken<ResBaseBean<ResChargingBean>>() {
                }) {
                    @Override
                    public void succeed(ResChargingBean rspBaseBean) {
                        // Charging counts as started when any one of current, power, cost or
                        // voltage is non-empty; the countdown ends and ScanFm is told over
                        // EventBus to show the charging view with this bean.
                        if (rspBaseBean != null && (!TextUtils.isEmpty(rspBaseBean.aCurrent) || !TextUtils.isEmpty(rspBaseBean.chargePower) || !TextUtils.isEmpty(rspBaseBean.costMoney) || !TextUtils.isEmpty(rspBaseBean.voltage))) { /*跳转到充电界面*/
                            dialogForLoadingCharging.finishCountDown();
                            EventBus.getDefault().post(new ScanFm.EventChangeViewTag(ScanFm.ViewSelector.VIEW_CHARGING, bean));
                        } else { /*需要时间差*/
                            // With no live data yet only a missing start time is filled in, and
                            // polling continues on the next tick.
                            long currentTime = System.currentTimeMillis();
                            if (TextUtils.isEmpty(ChargeTimeSF.getInstance().getTime())) {
                                ChargeTimeSF.getInstance().saveTime(currentTime + "");
                            }
                        }
                    }

                    @Override
                    public void onFailure(String failMsg) {
                        super.onFailure(failMsg);
                        long currentTime = System.currentTimeMillis();
                        if (TextUtils.isEmpty(ChargeTimeSF.getInstance().getTime())) {
                            ChargeTimeSF.getInstance().saveTime(currentTime + "");
                        }
                    }

                    @Override
                    public void onUnSucceed(int errorCode, String errorMsg) {
                        super.onUnSucceed(errorCode, errorMsg);
                        long currentTime = System.currentTimeMillis();
                        if (TextUtils.isEmpty(ChargeTimeSF.getInstance().getTime())) {
                            ChargeTimeSF.getInstance().saveTime(currentTime + "");
                        }
                        // Only -40008 ends polling; any other code leaves the countdown running.
                        switch (errorCode) {
                            case -40008:
                                /*已经充电完成   停止*/
                                dialogForLoadingCharging.finishCountDown();
                                final DialogForToast dialog = new DialogForToast(getContext());
                                dialog.setMsg("充电已完成");
                                dialog.setClick(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Returns ScanFm to the camera view and opens the order
                                        // details for this bill number.
                                        EventBus.getDefault().post(ScanFm.ViewSelector.VIEW_CAMERA);
                                        OrderAc.launchAc(getContext(), bean.billPayNo);/*跳转到充电结束订单详情*/
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .startRequest();
    }

    /**
     * 启动充电超时，取消充电
     *
     * @param bean
     */
    private void requestStopCharge(final ResChargingOrderBean bean) {
        // qrCode is put twice under the same key, so the map holds two entries: qrCode and
        // billPayNo.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("qrCode", bean.qrCode);
        map.put("billPayNo", bean.billPayNo);
        map.put("qrCode", bean.qrCode);
        // Sent with PUT; success, failure and unsuccessful responses all restart scanning.
        HttpReq.build(getContext())
                .setHttpMode(HttpReq.MODE_PUT)
                .setUrl("/api/charge/_cancel")
                .setIsShowDialogForErrorLine2(true)
                .setParamMap(map)
                .setHttpReqCallBack(new HttpReqCallBack<ResStopChargeBean>(new TypeToken<ResBaseBean<ResStopChargeBean>>() {
                }) {
                    @Override
                    public void succeed(ResStopChargeBean rspBaseBean) {
                        /*停止成功，回复界面到初始状态*/
                        refreshCamera();
                    }

                    @Override
                    public void onFailure(String failMsg) {
                        super.onFailure(failMsg);
                        refreshCamera();
                    }

                    @Override
                    public void onUnSucceed(int errorCode, String errorMsg) {
                        super.onUnSucceed(errorCode, errorMsg);
                        refreshCamera();
                    }
                })
                .startRequest();
    }
}
