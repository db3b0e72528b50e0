/*
 * Shows an error screen whose image and text come from the "type" string extra. "404" and any
 * value not listed show the 404 image and text; "500" shows the server image; "502" and "503" show
 * the no-internet image and the offline text. The status bar is made white with dark icons before
 * the view is filled in.
 */
package com.elnevik.xqc.start.activity;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.jaeger.library.StatusBarUtil;
import com.elnevik.xqc.R;
import com.elnevik.xqc.databinding.NoInternetBinding;

public class  NetServerErrorActivity extends BaseAc {

    private NoInternetBinding binding;
    private String type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = NoInternetBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        StatusBarUtil.setColor(this, ContextCompat.getColor(getApplicationContext(), R.color.white), 0); //状态栏白色
        StatusBarUtil.setLightMode(this); //白色状态栏下，字体、图标为黑色
        // Read once in onCreate and used only by initView to pick the image and text.
        type = getIntent().getStringExtra("type");
        initView();
    }

    private void initView() {
        switch (type){
            case "404":
                binding.ivNoData.setImageResource(R.mipmap.server_404);
                binding.tvNotice.setText(getString(R.string.internet_404));
                break;
            case "500":
                binding.ivNoData.setImageResource(R.mipmap.icon_no_server);
                binding.tvNotice.setText(getString(R.string.internet_500));
                break;
            // "503" falls through to the "502" case, so both show the same offline screen.
            case "503":
            case "502":
                binding.ivNoData.setImageResource(R.mipmap.icon_no_internet);
                binding.tvNotice.setText(getString(R.string.internet_off));
                break;
            default:
                binding.ivNoData.setImageResource(R.mipmap.server_404);
                binding.tvNotice.setText(getString(R.string.internet_404));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (binding != null) {
            binding = null;
        }
    }
}
