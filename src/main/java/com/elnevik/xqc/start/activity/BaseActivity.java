package com.elnevik.xqc.start.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 旧版页面的基类。
 */
public class BaseActivity extends AppCompatActivity {
}
