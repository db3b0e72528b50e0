/*
 * Displays the fixed activity_xy_cz layout with a back button that finishes the screen.
 * launchActivity is how another activity opens it.
 */
package com.elnevik.xqc.tab_my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elnevik.xqc.R;
import com.elnevik.xqc.start.activity.BaseActivity;

public class CzxyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xy_cz);
        findViewById(R.id.v_title_back_IV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public static void launchActivity(Activity activity) {
        // Takes an Activity rather than any Context, so the intent can be started without a
        // new-task flag.
        Intent intent = new Intent(activity, CzxyActivity.class);
        activity.startActivity(intent);
    }
}
