/*
 * A Button that applies the font held by InitTypeface in each of its three constructors. Because
 * this runs right after the superclass is set up, the font replaces any typeface the layout
 * attributes chose.
 */
package com.elnevik.xqc.util.view_for_myfont;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class Button_SourceHanSansCN_Light extends Button {
    public Button_SourceHanSansCN_Light(Context context) {
        super(context);
        // The first use of InitTypeface runs its static block, so the font may be loaded from
        // assets during this call.
        this.setTypeface(InitTypeface.SourceHanSansCN_Light);
    }

    public Button_SourceHanSansCN_Light(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTypeface(InitTypeface.SourceHanSansCN_Light);
    }

    public Button_SourceHanSansCN_Light(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setTypeface(InitTypeface.SourceHanSansCN_Light);
    }
}
