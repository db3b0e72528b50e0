package com.elnevik.xqc.start.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 新版页面的基类。
 */
public class BaseAc extends AppCompatActivity {
}
