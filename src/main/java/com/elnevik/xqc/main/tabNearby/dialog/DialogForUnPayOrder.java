/*
 * Prompts the user about an outstanding bill and routes the choice to a callback. Set the
 * callback, then call setOrderState before setValues, because setValues picks the message and
 * button label from the state held at that moment. The OK button reads the same state when tapped:
 * 0 leads to paying, 2 to the wallet, and any other value to the bill detail.
 */
package com.elnevik.xqc.main.tabNearby.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.main.tabNearby.bean.ResCheckOrderBean;

/**
 * 未完成账单提示：0-未支付 1-已支付未确认 2-余额不足 4-其他
 */
public class DialogForUnPayOrder extends Dialog {

    private DialogForOrderClickCallBack callBack;
    private boolean isHaveCoupon;
    /**
     * Until setOrderState is called this is 0, so the dialog behaves as an unpaid-bill prompt.
     */
    private int orderState;

    public DialogForUnPayOrder(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.dialog_un_pay_order);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon does not dismiss the dialog by itself; the callback decides, and
                // with no callback the tap does nothing.
                if (callBack != null) {
                    callBack.toDismiss();
                }
            }
        });
        findViewById(R.id.tv_order_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.toOrderDetail();
                }
            }
        });
        findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack == null) {
                    return;
                }
                // Example: for state 2, setValues labels the button 去充值 and a tap calls toWallet;
                // for state 1, the label is 查看账单 and a tap calls toOrderDetail.
                if (orderState == 0) {
                    callBack.toPay();
                } else if (orderState == 2) {
                    callBack.toWallet();
                } else {
                    callBack.toOrderDetail();
                }
            }
        });
    }

    public void setOrderClickCallBack(DialogForOrderClickCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * isHaveCoupon changes only the state-0 message.
     */
    public void setOrderState(boolean isHaveCoupon, int orderState) {
        this.isHaveCoupon = isHaveCoupon;
        this.orderState = orderState;
    }

    /**
     * orderBean must not be null. The amount is a double, so 12.5 shows as ¥ 12.5 and 12 shows as
     * ¥ 12.0.
     */
    public void setValues(ResCheckOrderBean orderBean) {
        String msg;
        String bt;
        if (orderState == 0) {
            msg = isHaveCoupon ? "您有一笔账单未支付，可使用优惠券" : "您有一笔账单未支付";
            bt = "去支付";
        } else if (orderState == 1) {
            msg = "您有一笔账单待确认";
            bt = "查看账单";
        } else if (orderState == 2) {
            msg = "钱包余额不足，请充值";
            bt = "去充值";
        } else {
            msg = "您有一笔未完成的账单";
            bt = "查看账单";
        }
        ((TextView) findViewById(R.id.tv_msg)).setText(msg);
        ((TextView) findViewById(R.id.tv_order_no)).setText(orderBean.billPayNo);
        ((TextView) findViewById(R.id.tv_amount)).setText("¥ " + orderBean.amount);
        ((Button) findViewById(R.id.bt_ok)).setText(bt);
    }

    public interface DialogForOrderClickCallBack {
        void toPay();

        void toOrderDetail();

        void toDismiss();

        void toWallet();
    }
}
