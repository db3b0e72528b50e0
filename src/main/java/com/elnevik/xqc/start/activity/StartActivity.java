/*
 * Splash screen that checks for a newer app version before opening MainActivity. It posts the
 * installed versionCode when a network is available and compares the reply; a newer version shows
 * a dialog that either allows skipping or forces the update. Confirming downloads the APK with a
 * progress bar, checks package name and signatures against the installed app, and hands a matching
 * file to the system installer. No network, a failed check, no newer version, a download error or
 * a signature mismatch all lead to launchActivity.
 */
package com.elnevik.xqc.start.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;

import com.google.gson.Gson;
import com.elnevik.xqc.R;
import com.elnevik.xqc.start.bean.BaseBean;
import com.elnevik.xqc.start.bean.CheckUpdateBean;
import com.elnevik.xqc.util.LogUtil;
import com.elnevik.xqc.util.dialog.LoadingDialogForHttp;
import com.elnevik.xqc.util.net.HttpUtils;
import com.elnevik.xqc.util.utilNet.NoHttpDownload;
import com.elnevik.xqc.util.utilNet.NoHttpRequest;
import com.yolanda.nohttp.Headers;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

public class StartActivity extends BaseActivity {

	private NoHttpRequest request=new NoHttpRequest();
	/**
	 * Keeps the version reply so the confirm button can read the download URL and file name.
	 */
	private CheckUpdateBean bean;
	/**
	 * Created before the download starts; the download callbacks update and dismiss it.
	 */
	private ProgressDialog mProgress;
	/**
	 * Stays 0 if the package lookup fails, and the reply handler then skips any update.
	 */
	int versionCode = 0; //当前版本号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		//获取当前版本code
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		//检测更新
		if (HttpUtils.checkNetwork(this)) {
			HashMap<String,Object> param=new HashMap<>();
			param.put("versionCode", versionCode+"");
			request.postFileOrStringRequest(0, "http://203.0.113.10:80/AppInterface/QueryNewVersion", param,new LoadingDialogForHttp(this), resultWithTag);
		} else {
			launchActivity();
		}
	}

	/**
	 * 提示框
	 *
	 * @param dialogTitle
	 * @param dialogMsg
	 * @param isCancle
	 */
	private void dialog(String dialogTitle, String dialogMsg, boolean isCancle) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(dialogMsg);
		builder.setTitle(dialogTitle);
		// Back and outside taps cannot close it, so a forced update leaves only the confirm
		// button.
		builder.setCancelable(false);
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, int which) {
				// The progress dialog must exist before downLoadApk, since its callbacks use
				// mProgress directly.
				initProgressDialog(StartActivity.this);
				downLoadApk(bean.data.downloadUrl, bean.data.apkName);
				dialog.dismiss();
			}
		});
		if (isCancle) {
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog, int which) {
							dialog.dismiss();
							// Skipping opens MainActivity at once, without launchActivity's
							// three-second delay.
							MainActivity.launchActivity(StartActivity.this);
							StartActivity.this.finish();
						}
					});
		}
		builder.create().show();
	}

	/**
	 * 下载apk文件
	 */
	private void downLoadApk(String url, String name){
		new NoHttpDownload().downloadFile(url, name, Environment.getExternalStorageDirectory().getAbsolutePath(), new NoHttpDownload.DownloadFileListener() {
			@Override
			public void onDownloadError(int what, Exception exception) {
				LogUtil.i("下载错误:"+exception.getMessage());
				mProgress.dismiss();
				// On error the bar closes and startup continues as if no update existed.
				launchActivity();
			}

			@Override
			public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
				LogUtil.i("下载开始");
			}

			@Override
			public void onProgress(int what, int progress, long fileCount) {
				LogUtil.i("下载中"+what+":"+progress+":"+fileCount);
				mProgress.setProgress(progress);
			}

			@Override
			public void onFinish(int what, String filePath) {
				LogUtil.i("下载结束");
				mProgress.setProgress(100);
				// A file failing the check is deleted and startup continues, so only an APK
				// matching this app's package and signatures reaches the installer.
				if (!isSignedLikeThisApp(filePath)) {
					LogUtil.i("下载错误:安装包签名不一致");
					new File(filePath).delete();
					mProgress.dismiss();
					launchActivity();
					return;
				}
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// ACTION_VIEW with the APK MIME type asks the system installer to open the file;
				// the splash then finishes.
				intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
				startActivity(intent);
				StartActivity.this.finish();
			}

			@Override
			public void onCancel(int what) {
				LogUtil.i("下载取消");
			}
		});
	}

	/**
	 * 检查下载的安装包与当前应用包名及签名是否一致
	 */
	private boolean isSignedLikeThisApp(String filePath) {
		try {
			PackageManager manager = getPackageManager();
			PackageInfo archive = manager.getPackageArchiveInfo(filePath, PackageManager.GET_SIGNATURES);
			// An unreadable archive or one with no signatures is rejected.
			if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
				return false;
			}
			PackageInfo installed = manager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals needs the same number of signatures in the same order, each equal by
			// Signature.equals, which compares their bytes.
			return getPackageName().equals(archive.packageName)
					&& Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	NoHttpRequest.HttpResultWithTag resultWithTag=new NoHttpRequest.HttpResultWithTag() {
		@Override
		public void responseSuccess(int requestTag, String renponseStr) {
			switch (requestTag) {
				case 0://检测更新结果
					bean=new Gson().fromJson(renponseStr, CheckUpdateBean.class);
					// Compared as integers: installed 5 and server "7" gives 7 > 5, so a dialog
					// opens; server "5" or installed 0 goes straight on.
					if (versionCode != 0 && (Integer.parseInt(bean.data.versionCode)) > versionCode) {
						// "0" adds a cancel button, "1" omits it; any other value opens no dialog
						// and schedules no launch.
						if (bean.data.isMust.equals("0")) {//不强制更新
							dialog(bean.data.versionName, bean.data.versionInfo, true);
						} else if (bean.data.isMust.equals("1")) {//强制更新
							dialog(bean.data.versionName, bean.data.versionInfo, false);
						}
					} else {//不需要更新
						launchActivity();
					}
					break;
			}
		}

		@Override
		public void responseFail(int requestTag, BaseBean errorBean) {
			launchActivity();//无法检测版本，不更新
		}

		@Override
		public void responseToLogin() {

		}
	};

	/**
	 * 启动主界面
	 */
	public void launchActivity(){
		//延迟3秒启动
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Reached 3,000 ms after launchActivity is called, from any of its callers.
				MainActivity.launchActivity(StartActivity.this);
				finish();
			}
		}, 3 * 1000);
	}

	/**
	 * 设置下载进度dialog
	 * @param mContext
	 */
	private void initProgressDialog(Context mContext){
		mProgress = new ProgressDialog(mContext);
		mProgress.setIcon(0);
		mProgress.setTitle("正在下载更新，请稍候...");
		mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// Not cancelable, so the bar stays until a download callback dismisses it or the activity
		// finishes.
		mProgress.setCancelable(false);
		mProgress.show();
	}
}
