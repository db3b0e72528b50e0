/*
 * An EditText that sets the shared InitTypeface font in every constructor. Because the font is set
 * after the superclass constructor, it overrides any typeface taken from attributes.
 */
package com.elnevik.xqc.util.view_for_myfont;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditText_SourceHanSansCN_Light extends EditText {
    public EditText_SourceHanSansCN_Light(Context context) {
        super(context);
        // All three constructors share the one Typeface object rather than loading the font again.
        this.setTypeface(InitTypeface.SourceHanSansCN_Light);
    }

    public EditText_SourceHanSansCN_Light(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTypeface(InitTypeface.SourceHanSansCN_Light);
    }

    public EditText_SourceHanSansCN_Light(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setTypeface(InitTypeface.SourceHanSansCN_Light);
    }
}
