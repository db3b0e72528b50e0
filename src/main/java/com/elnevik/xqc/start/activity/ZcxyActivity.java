/*
 * Shows a fixed screen from layout activity_xy_zc whose back icon closes it; launchActivity opens
 * it from any Activity.
 */
package com.elnevik.xqc.start.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elnevik.xqc.R;

public class ZcxyActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xy_zc);
        findViewById(R.id.v_title_back_IV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Puts no extras on the intent because onCreate reads nothing from it.
     */
    public static void launchActivity(Activity activity ){
        Intent intent = new Intent(activity,ZcxyActivity.class);
        activity.startActivity(intent);
    }
}
