/*
 * Loads the font once from assets into a static field. The Button, EditText and TextView
 * subclasses in this package read that field in their constructors.
 */
package com.elnevik.xqc.util.view_for_myfont;

import android.content.Context;
import android.graphics.Typeface;

import com.elnevik.xqc.XqcApplication;

public class InitTypeface {
    /**
     * 用于初始化并保存字体类型
     */
    //静态成员变量,用来保存被程序使用到的字体
    protected static Typeface SourceHanSansCN_Light;
    static {
        // The static block runs on first access, so the application instance must already be
        // available by then.
        Context context=XqcApplication.getInstence();
        SourceHanSansCN_Light=Typeface.createFromAsset(context.getAssets(),"fonts/LanTingHei.TTF");
    }
}
