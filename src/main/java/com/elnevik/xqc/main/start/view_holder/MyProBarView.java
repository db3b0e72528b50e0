/*
 * View that draws a background rectangle over its full size and a progress rectangle from the left
 * edge, sized by the stored progress.
 */
package com.elnevik.xqc.main.start.view_holder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下载进度条：按 0~100 的进度画出已完成部分
 */
public class MyProBarView extends View {

    private int proPoint;
    private Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint proPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyProBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgPaint.setColor(0xFFE0E0E0);
        proPaint.setColor(0xFF1AAD64);
    }

    public void setProPoint(int proPoint) {
        // Clamps to 0..100, e.g. 150 becomes 100 and -5 becomes 0, then invalidate schedules
        // onDraw.
        this.proPoint = Math.max(0, Math.min(100, proPoint));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), bgPaint);
        // Bar width is the view width times progress over 100, e.g. a 200 px view at 40 gives 80
        // px.
        canvas.drawRect(0, 0, getWidth() * proPoint / 100f, getHeight(), proPaint);
    }
}
