/*
 * Lets the user pick one of three server presets or type API and H5 base addresses, then saves
 * them after logging out. onCreate inflates the layout, and initView fills the fields from
 * Constant, wires the preset, save and back buttons, then calls initDatas to override the fields
 * with any stored config. Saving checks that both fields are non-empty, asks for confirmation and
 * calls logout. On success it clears user data, stores the typed addresses with configType and
 * ends the process.
 */
package com.elnevik.xqc.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.elnevik.xqc.Constant;
import com.elnevik.xqc.R;
import com.elnevik.xqc.databinding.EnvConfigAcBinding;
import com.elnevik.xqc.start.activity.BaseAc;
import com.elnevik.xqc.util.dataSave.SharedPreferencesManager;
import com.elnevik.xqc.util.net.NetUtil;
import com.elnevik.xqc.util.net.ReqUtil;
import com.elnevik.xqc.util.net.Response;
import com.elnevik.xqc.util.tools.ToastUtil;
import com.elnevik.xqc.util.viewGroup.ShowDialog;

import java.util.HashMap;

public class EnvironmentConfigAc extends BaseAc {
    private EnvConfigAcBinding binding;
    /**
     * Set only by the preset buttons; the save path reads the edit fields, so these hold just the
     * last preset.
     */
    private String h5Address="";
    private String apiAddress="";
    /**
     * Type codes are "1", "2" and "3" for the btDev, btTest and btProd presets. This field
     * changes when a preset button is tapped or a stored type is loaded.
     */
    private String configType="2";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = EnvConfigAcBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    private void initView() {
        binding.setTitle.tTitle.setVisibility(View.VISIBLE);
        binding.setTitle.tTitle.setText(getString(R.string.set_env_config));
        // Defaults from Constant; initDatas replaces them when a stored type exists.
        binding.etH5.setText(Constant.H5BASEURL);
        binding.etApi.setText(Constant.BASEURL);
        binding.btDev.setOnClickListener(view -> {
                apiAddress="https://dev-api.example/";
                h5Address="http://203.0.113.10:82/#/";
                configType="1";
                binding.etApi.setText(apiAddress);
                binding.etH5.setText(h5Address);
            // Only the tapped preset gets the selector background; the other two are cleared so
            // one button looks selected.
            binding.btDev.setBackgroundResource(R.drawable.button_theme_selector);
            binding.btTest.setBackground(null);
            binding.btProd.setBackground(null);
        });
        binding.btTest.setOnClickListener(view -> {
                apiAddress="https://test-api.example/";
                h5Address="http://test-web.example/#/";
                configType="2";
                binding.etApi.setText(apiAddress);
                binding.etH5.setText(h5Address);
            binding.btDev.setBackground(null);
            binding.btTest.setBackgroundResource(R.drawable.button_theme_selector);
            binding.btProd.setBackground(null);
        });
        binding.btProd.setOnClickListener(view -> {
                apiAddress="https://prod-api.example/";
                h5Address="https://prod-h5.example/#/";
                configType="3";
                binding.etApi.setText(apiAddress);
                binding.etH5.setText(h5Address);
            binding.btDev.setBackground(null);
            binding.btTest.setBackground(null);
            binding.btProd.setBackgroundResource(R.drawable.button_theme_selector);
        });
        binding.btSave.setOnClickListener(view -> showDialog());
        binding.setTitle.tLeft.setOnClickListener(view -> {
            finish();
        });
        // Runs after the defaults are set, so stored values win over Constant.
        initDatas();
    }

    private void initDatas() {
        String hAddress = SharedPreferencesManager.getString("n_c_a_h5_address");
        String aAddress = SharedPreferencesManager.getString("n_c_a_api_address");
        String type = SharedPreferencesManager.getString("n_c_a_api_address_type");
        // A null or empty stored type leaves the Constant defaults in the fields and configType at
        // "2".
        if (binding != null && type != null && !type.isEmpty()) {
            configType = type;
            // Each branch sets the same two fields and differs only in which button is
            // highlighted.
            if(type.equals("1")){
                binding.btDev.setBackgroundResource(R.drawable.button_theme_selector);
                binding.btTest.setBackground(null);
                binding.btProd.setBackground(null);
                binding.etApi.setText(aAddress);
                binding.etH5.setText(hAddress);
            }else if(type.equals("2")){
                binding.btDev.setBackground(null);
                binding.btTest.setBackgroundResource(R.drawable.button_theme_selector);
                binding.btProd.setBackground(null);
                binding.etApi.setText(aAddress);
                binding.etH5.setText(hAddress);
            }else{
                binding.btDev.setBackground(null);
                binding.btTest.setBackground(null);
                binding.btProd.setBackgroundResource(R.drawable.button_theme_selector);
                binding.etApi.setText(aAddress);
                binding.etH5.setText(hAddress);
            }
        }
    }

    private void showDialog() {
        // Only empty text is rejected; the address format is not checked.
        if(binding.etApi.getText().toString().isEmpty()){
            ToastUtil.showShort(getString(R.string.api_address_cannot_empt));
            return;
        }
        if(binding.etH5.getText().toString().isEmpty()){
            ToastUtil.showShort(getString(R.string.h5_address_cannot_empt));
            return;
        }
        ShowDialog sdialog=new ShowDialog(this);
        sdialog.setShowContent(getString(R.string.modify_config_loginout));
        // Widens the dialog window to the screen width, with its height sized to the content.
        sdialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sdialog.setCallBack(new ShowDialog.DialogUtilCallBack() {
            @Override
            public void rightClick() {
                netToLogout();
            }
        });
        sdialog.show();
    }
    private void netToLogout() {
        HashMap<String, Object> map = new HashMap<>();
        ReqUtil.req(this, NetUtil.getInstance().getApi().logout(map), new ReqUtil.CallBack<Object>() {
            @Override
            public void success(Object data) {
                // Stored user info is cleared before the new config is written.
                SharedPreferencesManager.cleanUserInfo();
                // The addresses come from the edit fields rather than the preset fields.
                // configType is the last preset tapped, else the stored type, else "2".
                SharedPreferencesManager.setEnvConfig(binding.etH5.getText().toString(),binding.etApi.getText().toString(),configType);
                // Finishes every activity and then ends the process, so nothing from the current
                // session keeps running with the old addresses.
                ActivityUtils.finishAllActivities();
                System.exit(0);
            }

            @Override
            public void unSuccess(Response response) {
                // On failure only the superclass handling runs; nothing is stored and the screen
                // stays open.
                super.unSuccess(response);
            }
        }, false, false);
    }
}
