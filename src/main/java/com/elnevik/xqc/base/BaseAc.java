/*
 * Base activity that keeps itself in mActivity and offers initTitle to fill the title bar and wire
 * its back arrow.
 */
package com.elnevik.xqc.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elnevik.xqc.R;

/**
 * 中间一代界面基类：标题栏（iv_left 返回，tv_center 标题）
 */
public class BaseAc extends AppCompatActivity {

    protected Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
    }

    protected void initTitle(String title) {
        // Both views are optional: a layout without tv_center or iv_left skips that part without
        // error.
        TextView tv_center = (TextView) findViewById(R.id.tv_center);
        if (tv_center != null) tv_center.setText(title);
        ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
        if (iv_left != null) {
            iv_left.setVisibility(View.VISIBLE);
            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    protected void initTitle(int titleId) {
        // Resolves the string resource, then takes the text path.
        initTitle(getString(titleId));
    }
}
