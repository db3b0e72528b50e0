/*
 * A TextView that sets the shared InitTypeface font in each of its three constructors. Because
 * this runs after the superclass constructor, the font replaces any typeface applied from the
 * layout or style.
 */
package com.elnevik.xqc.util.view_for_myfont;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextView_SourceHanSansCN_Light extends TextView {
    public TextView_SourceHanSansCN_Light(Context context) {
        super(context);
        // The same Typeface object is reused by every instance, so creating many of these views
        // loads the font only once.
        this.setTypeface(InitTypeface.SourceHanSansCN_Light);
    }

    public TextView_SourceHanSansCN_Light(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTypeface(InitTypeface.SourceHanSansCN_Light);
    }

    public TextView_SourceHanSansCN_Light(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setTypeface(InitTypeface.SourceHanSansCN_Light);
    }
}
