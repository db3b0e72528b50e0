/*
 * Text cell that can draw a filled dot at its centre, on top of its text; drawPwd sets the dot
 * radius and clearPwd removes it.
 */
package com.elnevik.xqc.main.tabMine.view_holder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 验证码输入框中的一格: shows its text, or a dot of the given radius in password mode.
 */
public class PwdTextView extends AppCompatTextView {

    private float radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PwdTextView(Context context) {
        super(context);
    }

    public void drawPwd(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void clearPwd() {
        radius = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A radius of 0 or less draws no dot. The colour is read on each draw, so the dot follows
        // the current text colour.
        if (radius > 0) {
            paint.setColor(getCurrentTextColor());
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        }
    }
}
