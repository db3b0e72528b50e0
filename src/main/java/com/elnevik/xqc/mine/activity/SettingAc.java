/*
 * Settings screen that sends most rows to H5WebviewAc, passing either an in-app route or a full
 * web address in the "data" extra, and handles the rest through ReqUtil network calls: the
 * password check, logout and the app version check. The version check runs once silently when the
 * screen opens and again each time the check row is tapped. An offered update leads to an optional
 * or forced dialog, then a progress dialog while DownloadUtil fetches the package, then
 * installation. The callbacks share three pieces of state: showNewVersion, the lazily created
 * loading dialog and the current download dialog.
 */
package com.elnevik.xqc.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.elnevik.xqc.Constant;
import com.elnevik.xqc.R;
import com.elnevik.xqc.databinding.SettingAcBinding;
import com.elnevik.xqc.start.activity.BaseAc;
import com.elnevik.xqc.start.activity.H5WebviewAc;
import com.elnevik.xqc.start.activity.MainActivity;
import com.elnevik.xqc.start.entity.ResUpdateBean;
import com.elnevik.xqc.util.dataSave.SharedPreferencesManager;
import com.elnevik.xqc.util.net.LoadingDialog;
import com.elnevik.xqc.util.net.NetUtil;
import com.elnevik.xqc.util.net.ReqUtil;
import com.elnevik.xqc.util.net.Response;
import com.elnevik.xqc.util.tools.CommUtil;
import com.elnevik.xqc.util.tools.DownloadUtil;
import com.elnevik.xqc.util.tools.ToastUtil;
import com.elnevik.xqc.util.viewGroup.DialogOfUpdate;
import com.elnevik.xqc.util.viewGroup.DialogOfUpdateForce;
import com.elnevik.xqc.util.viewGroup.DialogOfUpdateProgress;
import com.elnevik.xqc.util.viewGroup.ShowDialog;
import com.elnevik.xqc.util.viewGroup.WindowDialogView;

import java.util.HashMap;

public class SettingAc extends BaseAc {

    /**
     * Inflated in onCreate and set to null in onDestroy, so it is only usable between those two
     * calls.
     */
    private SettingAcBinding binding;

    //已经通过接口获取过app版本信息，此处记录是否需要提示最新弹窗
    private boolean showNewVersion = false;

    private int payType = 2;

    /**
     * Created on the first logout confirmation and reused after that; the logout callbacks dismiss
     * it whether the request succeeds or fails.
     */
    private LoadingDialog myLoadingDialog = null;

    /**
     * Replaced by each new download; the download callbacks read this field, so they always act on
     * the most recent progress dialog.
     */
    private DialogOfUpdateProgress dialogForDownload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SettingAcBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        String phoneStart = getIntent().getStringExtra("phoneStart");
        String phone = getIntent().getStringExtra("phone");
        init(phoneStart, phone);
    }

    private void init(String phoneStart, String phone) {
        binding.setTitle.tTitle.setVisibility(View.VISIBLE);
        binding.setTitle.tTitle.setText(getString(R.string.set_title));

        binding.tvVersion.setText("V" + AppUtils.getAppVersionName());

        // The environment switch row and its view are hidden when the base URL contains
        // "miniappapi" and shown for any other base URL.
        if (Constant.BASEURL.contains("miniappapi")) {
            binding.tvChangeEnvironment.setVisibility(View.GONE);
            binding.vChangeEnvironment.setVisibility(View.GONE);
        } else {
            binding.tvChangeEnvironment.setVisibility(View.VISIBLE);
            binding.vChangeEnvironment.setVisibility(View.VISIBLE);
        }

        // showNewVersion is still false at this point, so this first reply can only toggle the
        // update indicator and never opens a dialog or shows a toast.
        netToGetCurrentAppVersionInfo();

        binding.tvPaySet.setOnClickListener(v -> {
            Intent intent = new Intent(SettingAc.this, H5WebviewAc.class);
            intent.putExtra("data", "subMine/setting/paySet");
            startActivity(intent);
        });


        binding.llMobile.setOnClickListener(v -> {
            Intent intent = new Intent(SettingAc.this, H5WebviewAc.class);

            String unionId = SharedPreferencesManager.getString("n_c_a_unionId");
            LogUtils.i("UNIONID_STR", unionId);

            intent.putExtra("data", "subMine/setting/accountManage" + "?unionId=" + unionId);
            startActivity(intent);
        });


        binding.tvPasswordSet.setOnClickListener(v -> {
            netToGetHavePassWord();
        });


        binding.tvAboutUs.setOnClickListener(v -> {
            Intent intent = new Intent(SettingAc.this, H5WebviewAc.class);
            intent.putExtra("data", "subMine/aboutUs");
            startActivity(intent);
        });


        binding.tvAgreement.setOnClickListener(v -> {
            Intent intent = new Intent(SettingAc.this, H5WebviewAc.class);
            // The agreement and privacy rows pass a full web address instead of an in-app route,
            // and add from="privacy" to the extras.
            intent.putExtra("data", "https://app-host.example/agreement/24/app2022/register.html");
            intent.putExtra("from", "privacy");
            startActivity(intent);
        });


        binding.tvPrivacy.setOnClickListener(v -> {
            Intent intent = new Intent(SettingAc.this, H5WebviewAc.class);
            intent.putExtra("data", "https://app-host.example/agreement/24/app2022/private.html");
            intent.putExtra("from", "privacy");
            startActivity(intent);
        });


        binding.tvAccount.setOnClickListener(v -> {
            Intent intent = new Intent(SettingAc.this, H5WebviewAc.class);
            intent.putExtra("data", "subMine/setting/cancelAccount");
            startActivity(intent);
        });

        // By the time a user taps this row the first reply has usually set showNewVersion to true,
        // so this check can show the update dialogs or the "already latest" toast.
        binding.llCheck.setOnClickListener(v -> netToGetCurrentAppVersionInfo());

        binding.setTitle.tLeft.setOnClickListener(view -> finish());

        binding.tvChangeEnvironment.setOnClickListener(v -> {
            Intent intent = new Intent(SettingAc.this, EnvironmentConfigAc.class);
            startActivity(intent);
        });

        binding.btOutLogin.setOnClickListener(v -> {
            showDialog();
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the view binding along with the activity.
        if (binding != null) binding = null;
    }

    /**
     * Asks the server whether a password is already set and chooses the flow from the Boolean
     * reply; both the request map and the trailing flags are passed unchanged to ReqUtil.
     */
    private void netToGetHavePassWord() {
        HashMap<String, Object> map = new HashMap<>();
        ReqUtil.req(this, NetUtil.getInstance().getApi().havePassWord(map), new ReqUtil.CallBack<Boolean>() {
            @Override
            public void success(Boolean response) {
                // true offers the two ways to change the password; false goes straight to the
                // code-input page, which is used to create a password.
                if (response) {//已设密码
                    showModifyDialog();
                } else { //未设密码

                    Intent intent = new Intent(SettingAc.this, H5WebviewAc.class);
                    intent.putExtra("data", "subMine/setting/codeInput?type=password");
                    startActivity(intent);
                }
            }

            @Override
            public void unSuccess(Response response) {
                super.unSuccess(response);
            }
        }, false, false);
    }

    /**
     * Both choices open H5WebviewAc. Changing by code uses the same page as first-time setup, and
     * dismissing the dialog does nothing.
     */
    private void showModifyDialog() {
        WindowDialogView.WindowDialogView(this, new WindowDialogView.windowDialogListener() {

            @Override
            public void onByPassword() { //使用原密码修改
                Intent intent = new Intent(SettingAc.this, H5WebviewAc.class);
                intent.putExtra("data", "subMine/setting/password/index");
                startActivity(intent);
            }

            @Override
            public void onByCode() { //使用验证码修改
                Intent intent = new Intent(SettingAc.this, H5WebviewAc.class);
                intent.putExtra("data", "subMine/setting/codeInput?type=password");
                startActivity(intent);
            }

            @Override
            public void onDismiss() {
            }

        });
    }

    /**
     * On success the local user data is cleared before MainActivity starts. The loading dialog is
     * dismissed before every activity is finished, so the dialog is closed while its window still
     * exists.
     */
    private void netToLogout() {
        HashMap<String, Object> map = new HashMap<>();
        ReqUtil.req(this, NetUtil.getInstance().getApi().logout(map), new ReqUtil.CallBack<Object>() {
            @Override
            public void success(Object response) {
                ToastUtil.showShort(getString(R.string.set_login_out));
                SharedPreferencesManager.cleanUserInfo();

                Intent intent = new Intent(SettingAc.this, MainActivity.class);
                startActivity(intent);

                if (myLoadingDialog != null) myLoadingDialog.dismiss();

                ActivityUtils.finishAllActivities();
            }

            @Override
            public void unSuccess(Response response) {
                super.unSuccess(response);
                // On failure the user stays logged in and only the loading dialog is closed.
                if (myLoadingDialog != null) myLoadingDialog.dismiss();

            }
        }, false, false);
    }


    /***
     * 退出登录
     */
    private void showDialog() {
        ShowDialog myDialog = new ShowDialog(SettingAc.this);
        myDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        myDialog.setCallBack(new ShowDialog.DialogUtilCallBack() {
            @Override
            public void rightClick() {

                // Shown before the request starts and closed by either netToLogout callback.
                if (myLoadingDialog == null) myLoadingDialog = new LoadingDialog(SettingAc.this);
                myLoadingDialog.show();
                netToLogout();
            }
        });
        myDialog.show();
    }


    //展示下载的弹窗
    private void showDialogOfUpdate(ResUpdateBean response) {
        // The optional update dialog: its left button only closes it, and its right button starts
        // the download.
        DialogOfUpdate myDialog = new DialogOfUpdate(SettingAc.this);
        myDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        myDialog.setMsg(response.versionCode, response.content);
        myDialog.setCallBack(new DialogOfUpdate.DialogUtilCallBack() {

            @Override
            public void leftClick() {
            }

            @Override
            public void rightClick() {

                showDialogForDownload(response);
            }
        });
        myDialog.show();
    }

    //展示强制下载的弹窗
    private void showDialogOfUpdateForce(ResUpdateBean response) {

        // The forced update dialog: its left button calls CommUtil.exit() instead of letting the
        // user keep the old version.
        DialogOfUpdateForce myDialog = new DialogOfUpdateForce(SettingAc.this);
        myDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        myDialog.setMsg(response.versionCode, response.content);
        myDialog.setCallBack(new DialogOfUpdateForce.DialogUtilCallBack() {

            @Override
            public void leftClick() {
                CommUtil.exit();
            }

            @Override
            public void rightClick() {


                showDialogForDownload(response);
            }
        });
        myDialog.show();
    }

    /**
     * Shows a progress dialog and downloads response.url. Every callback first checks that the
     * dialog exists and the activity is not finishing or destroyed, so no progress or result
     * reaches a closed screen.
     */
    private void showDialogForDownload(ResUpdateBean response) {
        dialogForDownload = new DialogOfUpdateProgress(SettingAc.this, this);
        dialogForDownload.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogForDownload.show();

        DownloadUtil.getInstance().downLoad(this, response.url, new DownloadUtil.CallBack() {

            @Override
            public void loading(Integer integer) {

                if (dialogForDownload == null || isDestroy(SettingAc.this)) {
                    return;
                }
                dialogForDownload.setSchedule(integer);
            }

            @Override
            public void error(String e) {
                if (dialogForDownload == null || isDestroy(SettingAc.this)) {
                    return;
                }
                dialogForDownload.dismiss();
                ToastUtils.showShort(getString(R.string.load_fail_reopen) + AppUtils.getAppName() + getString(R.string.to_try));


                // For a forced update (updateType 1), a failed download also closes this screen;
                // an optional update leaves it open.
                if (response.updateType == 1) {
                    finish();
                }
            }

            @Override
            public void success(String s) {
                if (dialogForDownload == null || isDestroy(SettingAc.this)) {
                    return;
                }
                // Moves the bar to 100 before dismissing it, then installs the file path that
                // DownloadUtil returned.
                dialogForDownload.setSchedule(100);
                dialogForDownload.dismiss();
                AppUtils.installApp(s);

                finish();
            }
        });
    }


    /**
     * Returns true for a null, finishing or destroyed activity. isDestroyed is only checked on API
     * level 17 and later, because the method does not exist on older versions.
     */
    protected boolean isDestroy(Activity mActivity) {
        if (mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

    //app版本更新获取
    public void netToGetCurrentAppVersionInfo() {

        // Shared by the silent check in init and the manual check row; showNewVersion decides
        // which of the two is running.
        HashMap<String, Object> map = new HashMap<>();
        map.put("terminal", 1);

        ReqUtil.req(this, NetUtil.getInstance().getApi().getCurrentAppVersionInfo(map), new ReqUtil.CallBack<ResUpdateBean>() {

            @Override
            public void success(ResUpdateBean response) {
                map.clear();

                // A null reply or an empty versionCode counts as "no update". The toast appears
                // only on manual checks, and the flag is still set so that later checks are
                // manual.
                if(response == null || response.versionCode.isEmpty()) {
                    if (showNewVersion)
                        ToastUtil.showShort(getString(R.string.current_isnew));
                    showNewVersion = true;
                    return;
                }


                // An update is offered only when isEffect is 1 and CommUtil.getIsUpdateVersion
                // accepts the server's versionCode. Example: on the silent first check only
                // ivCheck becomes visible, and a later tap opens the dialog.
                if (response.isEffect == 1 && CommUtil.getIsUpdateVersion(response.versionCode)) {//更新

                    binding.ivCheck.setVisibility(View.VISIBLE);

                    if (showNewVersion) {

                        // updateType 1 picks the forced dialog, and any other value picks the
                        // optional one.
                        if (response.updateType == 1) { //强制更新

                            showDialogOfUpdateForce(response);

                        } else {

                            showDialogOfUpdate(response);
                        }

                    }

                } else { //无更新
                    binding.ivCheck.setVisibility(View.GONE);
                    if (showNewVersion)
                        ToastUtil.showShort(getString(R.string.current_isnew));
                }

                // From here on, every check counts as user-initiated and shows its dialogs and
                // toasts.
                showNewVersion = true;


            }

            @Override
            public void unSuccess(Response response) {
                super.unSuccess(response);
                map.clear();
                // A failed request hides the update indicator and shows the server message only on
                // manual checks.
                binding.ivCheck.setVisibility(View.GONE);
                if (showNewVersion) ToastUtil.showShort(response.msg);
                showNewVersion = true;

            }
        }, false, false);
    }


}
