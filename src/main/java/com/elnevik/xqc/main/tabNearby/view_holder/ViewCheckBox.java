/*
 * A TextView used as a toggle: each tap flips an internal checked flag and swaps between the
 * normal and pressed filter backgrounds and text colours. The flag starts false, and init()
 * applies the matching unchecked look.
 */
package com.elnevik.xqc.main.tabNearby.view_holder;

import android.content.Context;
import android.graphics.Color;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.elnevik.xqc.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EView;

@EView
public class ViewCheckBox extends AppCompatTextView{
    private boolean isChecked=false;
    public ViewCheckBox(Context context) {
        super(context);
    }
    public ViewCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public ViewCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Runs after view binding; it applies the same styling as setChecked(false) and installs the
     * tap listener.
     */
    @AfterViews
    protected void init() {
        setBackgroundResource(R.drawable.fm_nearby_fil_ck_nor);
        setTextColor(Color.parseColor("#666666"));
        setGravity(Gravity.CENTER);
        setPadding(25,15,25,15);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!getChecked());
            }
        });
    }

    /** 设置选中状态
     * @param isChecked true 选中 false 未选中
     */
    public void setChecked(boolean isChecked) {
        // Callers such as the filter panel set the state here without going through a click; the
        // background and text colour always follow the stored flag.
        this.isChecked = isChecked;

        if (isChecked) {
            setBackgroundResource(R.drawable.fm_nearby_fil_ck_down);
            setTextColor(Color.parseColor("#ffffff"));
        } else {
            setBackgroundResource(R.drawable.fm_nearby_fil_ck_nor);
            setTextColor(Color.parseColor("#666666"));
        }
    }
    public boolean getChecked(){
        return isChecked;
    }
}
