/*
 * Static helpers for navigation, dialogs, input checks and small device tasks. Dialog helpers that
 * may be reached from other threads post to the UI thread with runOnUiThread, and both bottom
 * sheets share showBottomDialog. Choices that other screens act on leave as EventBus events, not
 * return values. The explain-then-ask permission prompts store a flag in SharedPreferencesManager
 * once the user agrees, and the scan flow reads its flag to skip the explanation later.
 */
package com.elnevik.xqc.util.tools;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.elnevik.xqc.R;
import com.elnevik.xqc.XqcApplication;
import com.elnevik.xqc.base.EventBusBean;
import com.elnevik.xqc.charge.activity.ScanAc;
import com.elnevik.xqc.databinding.SelectImgDialogBinding;
import com.elnevik.xqc.databinding.SelectNavDialogBinding;
import com.elnevik.xqc.start.activity.LoginIndexAc;
import com.elnevik.xqc.util.dataSave.MMKV_KEYS;
import com.elnevik.xqc.util.dataSave.SharedPreferencesManager;
import com.elnevik.xqc.util.net.NetUtil;
import com.elnevik.xqc.util.net.ReqUtil;
import com.elnevik.xqc.util.viewGroup.ShowPermissionDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * 通用工具
 */
public class CommUtil {

    /**
     * Checked for installation and set on the intent so only that map app handles it.
     */
    private static final String PKG_GAODE = "com.autonavi.minimap";
    private static final String PKG_BAIDU = "com.baidu.BaiduMap";
    /**
     * Eleven digits: 1, then 3 to 9, then nine more; e.g. 13800000000 passes, while 12345678901
     * fails on its second digit.
     */
    private static final Pattern MOBILE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 跳转登录页
     *
     * @param msg 进入登录页时提示的内容，可为空
     */
    public static void gotoLogin(Context context, String msg) {
        Intent intent = new Intent(context, LoginIndexAc.class);
        // Stored even when null; reading it is left to LoginIndexAc.
        intent.putExtra("msg", msg);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context, such as the Application, requires
            // a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 状态栏高度（px）
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is absent, so the height falls back to 0.
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * 查询是否有已完成的充电任务（奖励待弹框）
     * 每次调用计一次查询（XqcApplication.chargeTaskCount），达到 maxCount 次后不再查询；停止充电时计数清零。
     * 有奖励时发出事件：H5页面调起为1017，首页调起为1018，sendBean 为奖励内容
     * （awardMode：1积分 integral，其它为优惠券 couponType/couponDiscount/couponAmount）
     *
     * @param from     调起页面："H5Activity" 或 "MainActivity"
     * @param maxCount 最多查询次数
     */
    public static void hasChargeTask(Activity activity, final String from, int maxCount) {
        XqcApplication xqcApplication = XqcApplication.getInstence();
        // The counter lives in the application object and rises before the request, so failed or
        // empty queries count too; e.g. maxCount 3 allows three requests and a fourth call returns
        // here.
        if (xqcApplication.chargeTaskCount >= maxCount) {
            return;
        }
        xqcApplication.chargeTaskCount++;

        HashMap<String, Object> map = new HashMap<>();
        ReqUtil.req(activity, NetUtil.getInstance().getApi().getChargeTaskStatus(map), new ReqUtil.CallBack<Object>() {
            @Override
            public void success(Object data) {
                // Nothing to show, but this query has already been counted.
                if (data == null) {
                    return;
                }
                try {
                    // Round-tripping through a JSON string turns whatever type the response holds
                    // into a JSONObject.
                    JSONObject json = JSONObject.parseObject(JSONObject.toJSONString(data));
                    //没有待领取的奖励
                    if (json == null || !json.containsKey("awardMode")) {
                        return;
                    }
                    // Any from other than "H5Activity" selects the main-page tag.
                    int tag = "H5Activity".equals(from) ? EventBusBean.TAG_POP_CHARGETASK_FROMH5 : EventBusBean.TAG_POP_CHARGETASK_FROMMAIN;
                    // Subscribers get the whole parsed object and read the award fields
                    // themselves; parse errors are only printed.
                    EventBus.getDefault().post(new EventBusBean(tag, json));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, false, false);
    }

    /**
     * 进入扫码页：首次先说明相机用途，获得相机权限后打开 ScanAc
     *
     * @param isReqAgain 用户拒绝过相机权限时是否再次申请
     */
    public static void goScanAc(final XqcApplication xqcApplication, final Activity activity, final boolean isReqAgain) {
        //H5回调在子线程，弹框切回主线程
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Once the user has agreed in the explanation dialog below, later calls go
                // straight to the permission request.
                if (SharedPreferencesManager.getBoolean(MMKV_KEYS.SCAN_PERSISSION, false)) {
                    reqCameraToScan(xqcApplication, activity, isReqAgain);
                    return;
                }
                ShowPermissionDialog dialog = new ShowPermissionDialog(activity);
                // Widens the explanation dialog to the full screen width.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.setMsg(activity.getString(R.string.scan_permision_title), activity.getString(R.string.scan_permision));
                dialog.setCallBack(new ShowPermissionDialog.DialogUtilCallBack() {
                    @Override
                    public void leftClick() {
                    }

                    @Override
                    public void rightClick() {
                        // Saved before requesting, so the explanation is not shown again even if
                        // the camera is then refused.
                        SharedPreferencesManager.putBoolean(MMKV_KEYS.SCAN_PERSISSION, true);
                        reqCameraToScan(xqcApplication, activity, isReqAgain);
                    }
                });
                dialog.show();
            }
        });
    }

    private static void reqCameraToScan(final XqcApplication xqcApplication, final Activity activity, boolean isReqAgain) {
        // ScanAc opens only from success; error shows the permision_noallow_set toast.
        PermissionUtil.req1(new PermissionUtil.CallBack() {
            @Override
            public void success() {
                activity.startActivity(new Intent(activity, ScanAc.class));
            }

            @Override
            public void error() {
                super.error();
                ToastUtil.showShort(xqcApplication.getString(R.string.permision_noallow_set));
            }
        }, isReqAgain, Manifest.permission.CAMERA);
    }

    /**
     * 选择导航地图（高德/百度）
     */
    public static void showSelectNavDialog(final Activity activity, final String lat, final String lng, final String name) {
        // Checked before touching the UI, so bad coordinates only show a toast. isLatLng only
        // checks that each string parses as a double, not its range.
        if (!isLatLng(lat) || !isLatLng(lng)) {
            ToastUtil.showShort(activity.getString(R.string.not_right_latlng));
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SelectNavDialogBinding binding = SelectNavDialogBinding.inflate(activity.getLayoutInflater());
                // showBottomDialog has already shown the sheet; the listeners are attached right
                // after.
                final Dialog dialog = showBottomDialog(activity, binding.getRoot());

                binding.tvGd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissed first, so the sheet closes even when the map app is missing.
                        dialog.dismiss();
                        if (!AppUtils.isAppInstalled(PKG_GAODE)) {
                            ToastUtil.showShort(activity.getString(R.string.please_install_gd));
                            return;
                        }
                        // The name is URI-encoded and a null name becomes empty; lat and lng go in
                        // as given, already known to parse as numbers.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("amapuri://route/plan/?dlat=" + lat
                                + "&dlon=" + lng + "&dname=" + Uri.encode(name == null ? "" : name) + "&dev=0&t=0"));
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setPackage(PKG_GAODE);
                        activity.startActivity(intent);
                    }
                });
                binding.tvBd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (!AppUtils.isAppInstalled(PKG_BAIDU)) {
                            ToastUtil.showShort(activity.getString(R.string.please_install_bd));
                            return;
                        }
                        //坐标为高德（国测局）坐标
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?destination=name:"
                                + Uri.encode(name == null ? "" : name) + "|latlng:" + lat + "," + lng
                                + "&coord_type=gcj02&mode=driving&src=" + activity.getPackageName()));
                        intent.setPackage(PKG_BAIDU);
                        activity.startActivity(intent);
                    }
                });
                binding.tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    private static boolean isLatLng(String s) {
        // Null, empty or blank input fails; otherwise the trimmed text must parse as a double, so
        // "1e2" also passes.
        if (s == null || s.trim().isEmpty()) {
            return false;
        }
        try {
            Double.parseDouble(s.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 设置文字，内容为空或含有"null"时显示默认值
     */
    public static void setText(TextView textView, String text, String defaultText) {
        if (textView == null) {
            return;
        }
        // contains matches anywhere, so e.g. "nullable" or "a null b" also shows defaultText.
        if (text == null || text.isEmpty() || text.contains("null")) {
            textView.setText(defaultText);
        } else {
            textView.setText(text);
        }
    }

    /**
     * 设备唯一标识
     */
    public static String getUniqueDeviceId() {
        return DeviceUtils.getUniqueDeviceId();
    }

    /**
     * 校验手机号，不合规时提示
     */
    public static boolean isMobile(String mobile, Context context) {
        // Empty and malformed input get different toasts. There is no trimming, so a number with
        // spaces fails the pattern.
        if (mobile == null || mobile.isEmpty()) {
            ToastUtil.showShort(context.getString(R.string.hint_et_phone));
            return false;
        }
        if (!MOBILE_PATTERN.matcher(mobile).matches()) {
            ToastUtil.showShort(context.getString(R.string.input_right_phone));
            return false;
        }
        return true;
    }

    /**
     * 校验输入不为空（验证码、账号、密码等），为空时提示 hint
     */
    public static boolean isCode(String code, String hint) {
        // Trimmed, so whitespace-only input counts as empty.
        if (code == null || code.trim().isEmpty()) {
            ToastUtil.showShort(hint);
            return false;
        }
        return true;
    }

    /**
     * 选择图片来源：拍照发出1007，相册发出1008（H5WebviewAc处理）
     */
    public static void showSelectImgDialog(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SelectImgDialogBinding binding = SelectImgDialogBinding.inflate(activity.getLayoutInflater());
                final Dialog dialog = showBottomDialog(activity, binding.getRoot());
                //拍照
                binding.tvGd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        EventBus.getDefault().post(new EventBusBean(EventBusBean.TAG_TOKE_PHOTOS));
                    }
                });
                //相册
                binding.tvBd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        EventBus.getDefault().post(new EventBusBean(EventBusBean.TAG_PHOTOS_ALBUM));
                    }
                });
                binding.tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * 首次使用拍照/相册时说明权限用途，同意后记下并重新发出事件，由页面申请权限
     *
     * @param type "camera" 拍照，"photo" 相册
     * @param page 发起的H5页面
     */
    public static void showCameraOrPhotoDialog(Activity activity, final String type, String page) {
        // Any type other than "camera" takes the photo path.
        final boolean isCamera = "camera".equals(type);
        // Unlike goScanAc and the bottom sheets, this method builds the dialog directly and does
        // not post to the UI thread itself.
        ShowPermissionDialog dialog = new ShowPermissionDialog(activity);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (isCamera) {
            dialog.setMsg(activity.getString(R.string.camera_permision_title), activity.getString(R.string.camera_permision));
        } else {
            dialog.setMsg(activity.getString(R.string.photo_permision_title), activity.getString(R.string.photo_permision));
        }
        dialog.setCallBack(new ShowPermissionDialog.DialogUtilCallBack() {
            @Override
            public void leftClick() {
            }

            @Override
            public void rightClick() {
                // Records the flag for the chosen type and re-posts the same event that
                // showSelectImgDialog sends for that choice.
                if (isCamera) {
                    SharedPreferencesManager.putBoolean(MMKV_KEYS.CAMERA_PERSISSION, true);
                    EventBus.getDefault().post(new EventBusBean(EventBusBean.TAG_TOKE_PHOTOS));
                } else {
                    SharedPreferencesManager.putBoolean(MMKV_KEYS.PHOTO_PERSISSION, true);
                    EventBus.getDefault().post(new EventBusBean(EventBusBean.TAG_PHOTOS_ALBUM));
                }
            }
        });
        dialog.show();
    }

    /**
     * 打开其它应用
     */
    public static void launchApp(Context context, String packageName) {
        // Null when the package has no launchable activity, e.g. it is not installed; nothing
        // happens then.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        // Always added, since context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 服务端版本是否高于当前版本（按"."分段逐段比较数字，如 2.10.0 > 2.9.1）
     */
    public static boolean getIsUpdateVersion(String serverVersion) {
        if (serverVersion == null || serverVersion.isEmpty()) {
            return false;
        }
        String localVersion = AppUtils.getAppVersionName();
        // Splits on literal dots; e.g. 2.10.0 against 2.9.1 compares 2 = 2, then 10 > 9, so the
        // result is true.
        String[] remote = serverVersion.trim().split("\\.");
        // A null local version counts as all zeros, so any server version with a non-zero part is
        // newer.
        String[] local = localVersion == null ? new String[0] : localVersion.trim().split("\\.");
        // The shorter list is padded with 0, so 2.1 and 2.1.0 are equal and the result is false.
        int length = Math.max(remote.length, local.length);
        for (int i = 0; i < length; i++) {
            int r = i < remote.length ? parseVersionPart(remote[i]) : 0;
            int l = i < local.length ? parseVersionPart(local[i]) : 0;
            if (r != l) {
                return r > l;
            }
        }
        return false;
    }

    //只取数字部分，如 "V2" -> 2
    private static int parseVersionPart(String part) {
        // Removes every non-digit, not just a prefix, so "1a2" gives 12; a digit run too long for
        // an int gives 0.
        String digits = part.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 复制到剪贴板
     */
    public static void copyToClipboard(Context context, String text, boolean isShowToast) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager == null) {
            return;
        }
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", text));
        if (isShowToast) {
            ToastUtil.showShort("复制成功");
        }
    }

    /**
     * 退出应用：关闭所有页面
     */
    public static void exit() {
        ActivityUtils.finishAllActivities();
    }

    //底部弹出的选择框
    private static Dialog showBottomDialog(Activity activity, View contentView) {
        // Must run on the UI thread; both callers call it inside runOnUiThread.
        Dialog dialog = new Dialog(activity, R.style.WindowDialogTheme);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        window.setGravity(Gravity.BOTTOM);
        return dialog;
    }
}
