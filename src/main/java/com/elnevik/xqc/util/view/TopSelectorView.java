/*
 * A two-tab switch inflated from view_top_selector. Tapping either text marks it selected and the
 * other unselected, then tells the listener which side was tapped. Both tabs share this view as
 * their click handler, and the left tab starts selected without any callback.
 */
package com.elnevik.xqc.util.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnevik.xqc.R;

/**
 * 顶部左右两项切换，文字取自属性 tsvLeftText / tsvRightText，左项默认选中
 */
public class TopSelectorView extends LinearLayout implements View.OnClickListener {

    private TextView tvLeft, tvRight;
    private OnClikckListener listener;

    public TopSelectorView(Context context) {
        this(context, null);
    }

    public TopSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_top_selector, this, true);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvRight = (TextView) findViewById(R.id.tv_right);
        // Without attributes, as from the one-argument constructor, the texts stay as the layout
        // sets them.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TopSelectorView);
            tvLeft.setText(a.getString(R.styleable.TopSelectorView_tsvLeftText));
            tvRight.setText(a.getString(R.styleable.TopSelectorView_tsvRightText));
            // recycle returns the TypedArray to its pool, so it must not be used after this line.
            a.recycle();
        }
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        tvLeft.setSelected(true);
    }

    public void setOnClikckListener(OnClikckListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Any click not on the left text is treated as a right click.
        boolean left = v == tvLeft;
        tvLeft.setSelected(left);
        tvRight.setSelected(!left);
        // The callback fires even when the tapped side was already selected.
        if (listener != null) {
            if (left) {
                listener.onLeftClick();
            } else {
                listener.onRigthClick();
            }
        }
    }

    public interface OnClikckListener {
        void onLeftClick();

        void onRigthClick();
    }
}
