/*
 * Runs the launch screen. It colours the status bar with the theme colour and asks for privacy
 * consent while the stored "n_c_a_privacy_agree" flag is false or missing. It opens MainActivity
 * when the welcome text is tapped. Consent lives in SharedPreferencesManager, so the dialog comes
 * back on every launch until the right-hand button stores true.
 */
package com.elnevik.xqc.start.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.jaeger.library.StatusBarUtil;
import com.elnevik.xqc.R;
import com.elnevik.xqc.databinding.ActivityWelcomeBinding;
import com.elnevik.xqc.util.dataSave.SharedPreferencesManager;
import com.elnevik.xqc.util.viewGroup.ShowPrivacyAgreeDialog;
import com.umeng.commonsdk.UMConfigure;

public class WelcomeActivity extends BaseAc {

    private ActivityWelcomeBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityWelcomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Paints the status bar with R.color.c_theme; the light-mode call that follows switches
        // its icons to the dark style so they stay visible.
        StatusBarUtil.setColor(WelcomeActivity.this, ContextCompat.getColor(getApplicationContext(),R.color.c_theme),0);
        StatusBarUtil.setLightMode(WelcomeActivity.this);
        // A missing key reads as false, so a fresh install always gets the dialog.
        if(!SharedPreferencesManager.getBoolean("n_c_a_privacy_agree",false)){
            showPrivacyAgreeDialog();
        }

        // Tapping the welcome text is the only route to the home page; there is no timer.
        binding.tvWelcome.setOnClickListener(v -> {
            goHomePage();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the inflated views once the activity is gone.
        if(binding != null){
            binding = null;
        }
    }

    /**
     * 隐私协议弹窗
     */
    private void showPrivacyAgreeDialog() {
        final ShowPrivacyAgreeDialog dialog = new ShowPrivacyAgreeDialog(this);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCallBack(new ShowPrivacyAgreeDialog.DialogUtilCallBack() {
            @Override
            public void leftClick() {
                // The left button stores false and closes the screen, so the next launch asks
                // again.
                SharedPreferencesManager.putBoolean("n_c_a_privacy_agree",false);
                finish();
            }
            @Override
            public void rightClick() {
                // The right button sets the welcome flag and initialises the analytics SDK before
                // it stores consent. In this file the SDK is started only on this path.
                SharedPreferencesManager.putBoolean("n_c_a_load_welcome",true);
                UMConfigure.init(WelcomeActivity.this, "YOUR_UMENG_APP_KEY","Umeng",UMConfigure.DEVICE_TYPE_PHONE, "");
                SharedPreferencesManager.putBoolean("n_c_a_privacy_agree",true);
            }
        });
        dialog.show();
    }

    /**
     * 进入首页
     */
    private void goHomePage() {
        // Finishing removes the welcome screen, so Back from MainActivity does not return here.
        startActivity(new Intent(WelcomeActivity.this,MainActivity.class));
        finish();
    }
}
