/*
 * Title-less dialog for editing a car plate that is split into a fixed start part in a TextView
 * and an editable end part in an EditText. The caller fills both parts, attaches its own save
 * handler through setOnlickListener and reads the two parts back with getChangedCardMsg. Every
 * constructor runs the same steps in the same order. requestWindowFeature must come before
 * setContentView, or Android throws. initView must come after it, because findViewById finds
 * nothing until the layout is inflated.
 */
package com.elnevik.xqc.tab_my.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnevik.xqc.R;

public class DialogChangeCarCard extends Dialog {

    public DialogChangeCarCard(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A BitmapDrawable with no bitmap draws nothing, so only the layout's own background shows
        // around the content.
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.dialog_change_car_card);
        initView(context);
    }

    public DialogChangeCarCard(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.dialog_change_car_card);
        initView(context);
    }

    /**
     * Protected, so only subclasses and classes in this package can pass the cancel flag and
     * listener.
     */
    protected DialogChangeCarCard(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.dialog_change_car_card);
        initView(context);
    }

    private TextView v_car_card_start_TV;
    private ImageView v_car_card_start_icon_IV;
    private EditText v_car_card_end_ET;
    private Button v_save_BT;

    private void initView(Context context) {
        v_car_card_start_TV = (TextView) findViewById(R.id.v_car_card_start_TV);
        v_car_card_start_icon_IV = (ImageView) findViewById(R.id.v_car_card_start_icon_IV);
        v_car_card_end_ET = (EditText) findViewById(R.id.v_car_card_end_ET);
        v_save_BT = (Button) findViewById(R.id.v_save_BT);
    }

    public void setCarCardStart(String msg) {
        v_car_card_start_TV.setText(msg);
    }

    public void setCarCardEnd(String msg) {
        v_car_card_end_ET.setText(msg);
    }

    /**
     * Index 0 holds the start text and index 1 the end text, exactly as shown, with no trimming or
     * checks; joining them is left to the caller.
     */
    public String[] getChangedCardMsg() {
        String[] carCard = new String[2];
        String startStr = v_car_card_start_TV.getText().toString();
        String endStr = v_car_card_end_ET.getText().toString();
        carCard[0] = startStr;
        carCard[1] = endStr;
        return carCard;
    }

    /**
     * The dialog does not dismiss itself when the button is tapped; the given listener must call
     * dismiss if the dialog should close.
     */
    public void setOnlickListener(View.OnClickListener clickListener) {
        v_save_BT.setOnClickListener(clickListener);
    }
}
