/*
 * Choice of payment method for a bill: wallet, Alipay or WeChat. Callers set the wallet balance
 * text, may disable the wallet or hide the other two, then register a listener. A tap calls the
 * matching listener method and closes the dialog.
 */
package com.elnevik.xqc.main.tabMine.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.elnevik.xqc.R;

/**
 * 账单支付方式：钱包 / 支付宝 / 微信
 */
public class DialogPay extends Dialog implements View.OnClickListener {

    public enum Type {
        TYPE_ORDER
    }

    private Type type;
    private TextView tv_wallet_pay;
    private boolean walletEnable = true;
    private OnPayClickListener onPayClickListener;

    public DialogPay(Activity activity) {
        super(activity, R.style.Transparent);
        setContentView(R.layout.dialog_pay);
        tv_wallet_pay = (TextView) findViewById(R.id.tv_wallet_pay);
        tv_wallet_pay.setOnClickListener(this);
        findViewById(R.id.tv_ali_pay).setOnClickListener(this);
        findViewById(R.id.tv_wx_pay).setOnClickListener(this);
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setWalletMoney(double money) {
        // The balance is joined as a double, so 10 shows as 10.0 and 12.5 as 12.5.
        tv_wallet_pay.setText("钱包支付（余额" + money + "元）");
    }

    /**
     * 余额不足：钱包不可选
     */
    public void setWalletUnable() {
        // The flag backs up the disabled view, so onClick also refuses wallet taps.
        walletEnable = false;
        tv_wallet_pay.setEnabled(false);
    }

    /**
     * 钱包用户只能用钱包支付
     */
    public void setWalletType(boolean onlyWallet) {
        // Passing true hides Alipay and WeChat; passing false shows them again, so the call can be
        // undone.
        int other = onlyWallet ? View.GONE : View.VISIBLE;
        findViewById(R.id.tv_ali_pay).setVisibility(other);
        findViewById(R.id.tv_wx_pay).setVisibility(other);
    }

    public void setOnPayClickListener(OnPayClickListener onPayClickListener) {
        this.onPayClickListener = onPayClickListener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, a tap does nothing and the dialog stays open.
        if (onPayClickListener == null) return;
        int id = v.getId();
        if (id == R.id.tv_wallet_pay) {
            // A wallet tap while the wallet is disabled also leaves the dialog open, unlike the
            // other taps.
            if (!walletEnable) return;
            onPayClickListener.onWalletClick();
        } else if (id == R.id.tv_ali_pay) {
            onPayClickListener.onAliPayClick();
        } else if (id == R.id.tv_wx_pay) {
            onPayClickListener.onWeChatClick();
        }
        dismiss();
    }

    public interface OnPayClickListener {
        void onAliPayClick();

        void onWeChatClick();

        void onWalletClick();
    }
}
