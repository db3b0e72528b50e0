/*
 * A payment-choice dialog with Alipay and WeChat options and an optional wallet-balance row. The
 * dialog_for_pay views are looked up once in the constructor.
 */
package com.elnevik.xqc.util.pay;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elnevik.xqc.R;

/**
 * 选择支付方式：支付宝 / 微信，可显示钱包余额
 */
public class DialogForPay extends Dialog {
    private View ll_wallet;
    private TextView tv_wallet;

    public DialogForPay(Context context) {
        super(context, R.style.Transparent);
        setContentView(R.layout.dialog_for_pay);
        // Looked up after setContentView, because findViewById finds nothing before the layout is
        // set.
        ll_wallet = findViewById(R.id.ll_wallet);
        tv_wallet = (TextView) findViewById(R.id.tv_wallet);
    }

    public void setWalletVisiable(boolean visiable) {
        ll_wallet.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }

    public void setWallet(String wallet) {
        // Example: "12.5" shows 钱包余额：12.5元, with the value inserted as given.
        tv_wallet.setText("钱包余额：" + wallet + "元");
    }

    public void setOnClickListener(View.OnClickListener aliListener, View.OnClickListener wxListener) {
        findViewById(R.id.tv_ali_pay).setOnClickListener(aliListener);
        findViewById(R.id.tv_wx_pay).setOnClickListener(wxListener);
    }
}
