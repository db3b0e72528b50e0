/*
 * Shows a non-cancelable charge-order prompt with the order code, amount and time, plus a cancel
 * button and an action button. setMsg picks the title and action label from the order status and
 * fills in the fields. setCallBack registers the listener that the action button notifies before
 * the dialog dismisses itself. Tapping the order-code row copies the displayed code to the
 * clipboard.
 */
package com.elnevik.xqc.util.viewGroup;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elnevik.xqc.R;
import com.elnevik.xqc.util.tools.CommUtil;

/**
 * Description ：双按钮对话框
 */
public class DialogOfDoubleButton extends Dialog {

    private ImageView ivChargeOrder;
    private TextView tvOrderTitle;
    private TextView tvOrderCode;

    private TextView tvOrderMoney, tvOrderTime;
    private TextView btCancel, btPay;
    private LinearLayout llOrderCode;

    /**
     * Optional; while it is null the action button only dismisses.
     */
    private DialogUtilCallBack callBack;

    public DialogOfDoubleButton(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.charge_order_dialog);
        setCancelable(false);

        ivChargeOrder = findViewById(R.id.iv_charge_order);
        tvOrderTitle = findViewById(R.id.tv_order_title);
        tvOrderCode = findViewById(R.id.tv_order_code);
        tvOrderMoney = findViewById(R.id.tv_order_money);
        tvOrderTime = findViewById(R.id.tv_order_time);
        btCancel = findViewById(R.id.bt_cancel);
        btPay = findViewById(R.id.bt_pay);
        llOrderCode = findViewById(R.id.ll_order_code);

        llOrderCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies whatever text is on screen, so it reflects the last setMsg call; the
                // trailing true is passed through to CommUtil.copyToClipboard.
                CommUtil.copyToClipboard(context, tvOrderCode.getText().toString(), true);
            }
        });

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, while the dialog is still showing.
                if (callBack != null) {
                    callBack.rightClick();
                }
                dismiss();
            }
        });
    }

    public void setCallBack(DialogUtilCallBack callBack) {
        this.callBack = callBack;
    }

    @SuppressLint("SetTextI18n")
    public void setMsg(int orderStatus, String chargeOrderCode, String money, String time) {
        // status 4 and 5: order is still being paid
        if (orderStatus == 4 || orderStatus == 5) {
            tvOrderTitle.setText(R.string.charge_order_title_paying);
            btPay.setText(R.string.to_look);
        } else {
            tvOrderTitle.setText(R.string.charge_order_title);
            btPay.setText(R.string.charge_order_pay);
        }
        tvOrderCode.setText(chargeOrderCode);
        // Null or empty money displays a dash followed by the char '元'; any other value gets that
        // char appended, so "12.50" becomes "12.50元". The assignment inside the ternary changes
        // only the local parameter.
        tvOrderMoney.setText((money == null || money.isEmpty()) ? money = "-" + '元' : money + '元');
        tvOrderTime.setText(time);
    }

    /**
     * Declares only rightClick, because the cancel button does not notify the caller.
     */
    public interface DialogUtilCallBack {
        void rightClick();
    }

}
