/*
 * Shows a launch screen that checks for a newer app version and then either opens MainActivity or
 * offers an update. init starts netToCheckUpdate, which sends the installed versionCode to
 * /api/version. A higher server versionCode opens the update dialog; a null body and most failure
 * callbacks launch MainActivity and finish. The update dialog can download the APK with a progress
 * dialog and then hand it to UtilMethod.installApk. A separate key chain uses netToGetPublicKey to
 * fetch a public key and derive keys through SmkUtil, stores them in SmkMsgSF, and uploads them
 * through netToUploadMainAndWorkKey, whose success runs the version check.
 */
package com.elnevik.xqc.main.start.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.elnevik.xqc.R;
import com.elnevik.xqc.base.BaseAc;
import com.elnevik.xqc.base.ResBaseBean;
import com.elnevik.xqc.main.MainActivity;
import com.elnevik.xqc.main.start.bean.ResApiVersionBean;
import com.elnevik.xqc.main.start.dialog.DialogForDownload;
import com.elnevik.xqc.main.start.dialog.DialogForUpdateMsg;
import com.elnevik.xqc.util.dataSave.SmkMsgSF;
import com.elnevik.xqc.util.http.HttpDownload;
import com.elnevik.xqc.util.http.HttpDownloadCallBack;
import com.elnevik.xqc.util.http.HttpReq;
import com.elnevik.xqc.util.http.HttpReqCallBack;
import com.elnevik.xqc.util.thirdCore.smk.SmkUtil;
import com.elnevik.xqc.util.toolsMethod.UtilMethod;
import com.elnevik.xqc.util.view.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * 简述：启动界面
 */
@EActivity(R.layout.ac_start)
public class StartAc extends BaseAc {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    protected void init(){
        netToCheckUpdate();
    }

    /**
     * 获取主公钥
     */
    private void netToGetPublicKey() {
        HttpReq.build(this)
                .setHttpMode(HttpReq.MODE_GET)
                .setUrl("/key/manage/export/pkValue")
                .setHttpReqCallBack(new HttpReqCallBack<String>(new TypeToken<ResBaseBean<String>>() {}) {
                    @Override
                    public void succeed(String rspBaseBean) {
                        // The returned array is read by position: index 0 is stored as the main
                        // key, 1 as its check value, and 2 as the device id. The upload below
                        // reads them back from SmkMsgSF in that form.
                        String[] mk = SmkUtil.creatMainKey(StartAc.this, rspBaseBean);
                        SmkMsgSF.getInstance().savePublicKey(rspBaseBean);
                        SmkMsgSF.getInstance().saveMainKey(mk[0]);
                        SmkMsgSF.getInstance().saveMainKeyCv(mk[1]);
                        SmkMsgSF.getInstance().saveDeviceId(mk[2]);
                        netToUploadMainAndWorkKey();
                    }

                })
                .startRequest();
    }

    /**
     * 上传用户主密钥和工作密钥
     */
    private void netToUploadMainAndWorkKey() {
        // A new work key is created on every call, so each retry below uploads a freshly generated
        // work key alongside the stored main key.
        String[] wk = SmkUtil.creatWorkKey(this);
        // The update time is saved before the upload. onUnSucceed resets it to 0 if the server
        // rejects the keys.
        SmkMsgSF.getInstance().saveUpdateTime(System.currentTimeMillis());
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("keyByMk", SmkMsgSF.getInstance().getMainKey());
        paramMap.put("checkValue", SmkMsgSF.getInstance().getMainKeyCv());
        paramMap.put("keyByWk", wk[0]);
        paramMap.put("checkValueByWk", wk[1]);
        String deviceId = SmkMsgSF.getInstance().getDeviceId();
        paramMap.put("deviceId", deviceId);
        HttpReq.build(this)
                .setHttpMode(HttpReq.MODE_GET)
                .setParamMap(paramMap)
                .setUrl("/key/manage/storage")
                .setIsShowToast(false)
                .setHttpReqCallBack(new HttpReqCallBack<Boolean>(new TypeToken<ResBaseBean<Boolean>>(){}) {

                    @Override
                    public void succeed(Boolean rspBaseBean) {
                        // The version check starts before the status flag is saved, but both run
                        // in the same callback.
                        netToCheckUpdate();
                        SmkMsgSF.getInstance().saveSmkStatus(true);
                    }

                    // onFailure, onToastDismiss and onCancelRetry all call this method again. They
                    // repeat the upload with the same main key and a new work key.
                    @Override
                    public void onFailure(String failMsg) {
                        super.onFailure(failMsg);
                        netToUploadMainAndWorkKey();
                    }

                    @Override
                    public void onToastDismiss() {
                        super.onToastDismiss();
                        netToUploadMainAndWorkKey();
                    }

                    @Override
                    public void onCancelRetry() {
                        super.onCancelRetry();
                        netToUploadMainAndWorkKey();
                    }

                    // A non-success response resets the update time to 0 and restarts from
                    // fetching the public key. That path generates and stores a new main key
                    // before uploading again.
                    @Override
                    public void onUnSucceed(int errorCode, String errorMsg) {
                        super.onUnSucceed(errorCode, errorMsg);
                        SmkMsgSF.getInstance().saveUpdateTime(0L);
                        netToGetPublicKey();
                    }
                })
                .startRequest();
    }


    /**
     * 版本更新检测
     */
    private void netToCheckUpdate() {
        // The value is final so the callback can compare it with the server's versionCode.
        final int verCode = getAppVersionCode(this);
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("versionCode", verCode);
        HttpReq.build(this)
                .setHttpMode(HttpReq.MODE_GET)
                .setUrl("/api/version")
                .setParamMap(paramMap)
                .setIsShowToast(false)
                .setHttpReqCallBack(new HttpReqCallBack<ResApiVersionBean>(new TypeToken<ResBaseBean<ResApiVersionBean>>() {
                }) {
                    @Override
                    public void succeed(ResApiVersionBean rspBaseBean) {
                        // A null body is treated as "no update" and goes straight to the main
                        // screen.
                        if (rspBaseBean == null){
                            MainActivity.launchActivity(StartAc.this);
                            finish();
                        }else {
                            // For example, an installed version 12 with a server version 13 shows
                            // the dialog. A server version of 12 or lower opens MainActivity.
                            if (rspBaseBean.versionCode > verCode){  //提示升级
                                showUpdateMsg(rspBaseBean);
                            }else {
                                MainActivity.launchActivity(StartAc.this);
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onUnSucceed(int errorCode, String errorMsg) {
                        super.onUnSucceed(errorCode, errorMsg);
                        MainActivity.launchActivity(StartAc.this);
                        finish();
                    }

                    @Override
                    public void onFailure(String failMsg) {
                        super.onFailure(failMsg);
                        MainActivity.launchActivity(StartAc.this);
                        finish();
                    }

                    // Unlike the other failure callbacks, cancelling the retry only finishes this
                    // activity and does not launch MainActivity.
                    @Override
                    public void onCancelRetry() {
                        super.onCancelRetry();
                        finish();
                    }

                    @Override
                    public void onToastDismiss() {
                        super.onToastDismiss();
                        MainActivity.launchActivity(StartAc.this);
                        finish();
                    }

                    @Override
                    public void onUserFrozen() {
                        super.onUserFrozen();
                        MainActivity.launchActivity(StartAc.this);
                        finish();
                    }
                }).startRequest();
    }

    /**
     * 显示 更新信息   非强制更新需要监听
     * @param rspBaseBean       网络回传更新信息
     */
    private void showUpdateMsg(final ResApiVersionBean rspBaseBean){
        final DialogForUpdateMsg dialog = new DialogForUpdateMsg(this);
        // The close control is shown only when isMust is exactly "0". Its listener continues to
        // the main screen, so without it the only way forward is the update button.
        dialog.setShowClose(rspBaseBean.isMust.equals("0"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.launchActivity(StartAc.this);
                finish();
                dialog.dismiss();
            }
        });
        dialog.setMsg(rspBaseBean.versionInfo);
        // The update button starts the download and dismisses this dialog. The activity stays open
        // behind the progress dialog.
        dialog.setUpdate(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                netToDownloadApk(rspBaseBean);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 安卓端下载新版app
     */
    private void netToDownloadApk(ResApiVersionBean rspBaseBean){
        final DialogForDownload downDialog = new DialogForDownload(this);
        downDialog.setTitle(rspBaseBean.versionName);
        downDialog.setProPlint(0);
        downDialog.show();

        HttpDownload.build(this)
                .setFileUrl(rspBaseBean.downloadUrl)
                .setFileSavePath(Environment.getExternalStorageDirectory().toString())
                .setFileSaveName(rspBaseBean.downloadUrl.substring(rspBaseBean.downloadUrl.lastIndexOf("/") + 1))
                .setCallBack(new HttpDownloadCallBack() {

                    @Override
                    public void downLoadIng(int proPoint) {
                        downDialog.setProPlint(proPoint);
                    }

                    @Override
                    public void downError(Exception failReason) {
                        downDialog.dismiss();
                        // A download error dismisses the progress dialog and shows a toast only.
                        // The activity does not move on to MainActivity.
                        ToastUtil.showToast(StartAc.this ,"下载失败、请重新打开“"+ UtilMethod.getApplicationName(StartAc.this) +"”尝试");
                    }

                    @Override
                    public void downSuccess(String fileSavePath, String fileSaveName) {
                        downDialog.setProPlint(100);
                        downDialog.dismiss();
                        // The install path is rebuilt by joining the save path and name with "/",
                        // matching how they were passed to HttpDownload.
                        UtilMethod.installApk(StartAc.this, fileSavePath+ "/"+ fileSaveName);
                    }
                })
                .downLoad();
    }



    /**
     * 获取版本号
     * @param context   上下文
     * @return          当前应用的版本VersionCode
     */
    public int getAppVersionCode(Context context) {
        // If the package lookup throws, the exception is swallowed and 100000 is returned
        // unchanged.
        int verCode = 100000;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            verCode = info.versionCode; // 版本号
        } catch (Exception e) {
        }
        return verCode;
    }

    public static void launchAc(Activity activity){
        Intent intent = new Intent(activity, StartAc_.class);
        activity.startActivity(intent);
    }
}
