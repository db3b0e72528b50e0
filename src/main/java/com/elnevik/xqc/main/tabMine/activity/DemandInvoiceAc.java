/*
 * Invoice request form. On open it fetches the remaining invoiceable amount from
 * /api/me/invoice/amount, shows it, and disables the submit button when that amount is under 200.
 * Submitting checks the fields in order and stops at the first problem with a toast. It then posts
 * them as JSON to /api/me/invoice/_askForInvoice. After a successful post the shown balance is
 * reduced by the applied amount, so later requests are checked against the new figure.
 */
package com.elnevik.xqc.main.tabMine.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.elnevik.xqc.R;
import com.elnevik.xqc.base.BaseAc;
import com.elnevik.xqc.base.ResBaseBean;
import com.elnevik.xqc.main.tabMine.bean.ResQueryInvoice;
import com.elnevik.xqc.util.http.HttpReq;
import com.elnevik.xqc.util.http.HttpReqCallBack;
import com.elnevik.xqc.util.toolsMethod.UtilMethod;
import com.elnevik.xqc.util.view.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.ac_demand_invoice)
public class DemandInvoiceAc extends BaseAc {

    /**
     * Holds the remaining amount returned by the server; later code parses it back into a number
     * for the limit check and the post-submit update.
     */
    @ViewById
    protected TextView tv_invoice_money;


    @ViewById
    protected EditText  et_payment_money;

    @ViewById
    protected EditText et_invoice_title;

    @ViewById
    protected EditText et_invoice_tax;

    @ViewById
    protected EditText et_receiver;

    @ViewById
    protected EditText et_recipient_phone;

    @ViewById
    protected EditText et_address;

    /**
     * Kept as a field so queryInvoice can make it unclickable.
     */
    @ViewById(R.id.bt_invoice_ok)
    protected Button invoice_ok_btn;

    /**
     * Only the submit button is bound, so the switch has a single case.
     */
    @Click({R.id.bt_invoice_ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_invoice_ok:
                askforInvoice();
                break;
        }
    }
    /**
     * Checks run in field order: amount, buyer name, tax id, recipient, phone, address. The first
     * empty or invalid one shows its toast and aborts.
     */
    private void askforInvoice() {
        /** 应开发票金额*/
        String money = et_payment_money.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            ToastUtil.showToast(this, getString(R.string.invoice_please_input_money));
            return;
        }
        // Rejects an amount above the shown balance, e.g. balance 300 with input 350; equal
        // amounts pass. If either text fails to parse, such as before the balance query returns,
        // the exception is swallowed and validation goes on.
        try {
            double moneyDouble = Double.parseDouble(tv_invoice_money.getText().toString().trim());
            double payMoney = Double.parseDouble(money);
            if (payMoney > moneyDouble) {
                ToastUtil.showToast(this, "输入金额需少于开票金额");
                return;
            }
        } catch (Exception e) {

        }
        /**购方名称 */
        String buyName = et_invoice_title.getText().toString().trim();
        if (TextUtils.isEmpty(buyName)) {
            ToastUtil.showToast(this, getString(R.string.invoice_please_input_invoice_title));
            return;
        }
        /** 购方纳税人识别号*/
        String tax = et_invoice_tax.getText().toString().trim();
        if (TextUtils.isEmpty(tax)) {
            ToastUtil.showToast(this, getString(R.string.invoice_please_input_invoice_tax));
            return;
        }
        /**收件人姓名*/
        String receiverName = et_receiver.getText().toString().trim();
        if (TextUtils.isEmpty(receiverName)) {
            ToastUtil.showToast(this, getString(R.string.invoice_please_input_recipients));
            return;
        }
        /**收件人电话*/
        String recipientPhone = et_recipient_phone.getText().toString().trim();
        // The trimmed phone must have at least 11 characters; only the length is checked, not
        // which characters they are.
        if (TextUtils.isEmpty(recipientPhone) || recipientPhone.length() < 11) {
            ToastUtil.showToast(this, getString(R.string.invoice_please_input_recipient_phone));
            return;
        }
        /**收件地址*/
        String address = et_address.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            ToastUtil.showToast(this, getString(R.string.invoice_please_input_addrese));
            return;
        }
        // Arguments are passed in the overload's order: money, recipient name, phone, tax id,
        // address, buyer name. This differs from the order the fields were read.
        askforInvoice(money, receiverName, recipientPhone,tax, address, buyName);
    }

    /**
     * Runs once views are bound: it sets the title and sends the balance GET with an empty
     * parameter map.
     */
    @AfterViews
    protected void queryInvoice() {
        initTitle(R.string.invoice_title);
        Map<String, Object> maps = new HashMap<>();
        HttpReq.build(this)
                .setHttpMode(HttpReq.MODE_GET)
                .setUrl("/api/me/invoice/amount")
                .setParamMap(maps)
                .setHttpReqCallBack(new HttpReqCallBack<ResQueryInvoice>(new TypeToken<ResBaseBean<ResQueryInvoice>>() {
                }) {
                    @Override
                    public void succeed(ResQueryInvoice codeSendBean) {
                        tv_invoice_money.setText(codeSendBean.remainder);
                        // A balance under 200, e.g. "150", shows a long toast whose tap finishes
                        // the activity, and the submit button stops reacting to taps. An empty
                        // balance skips the check.
                        if (!TextUtils.isEmpty(codeSendBean.remainder) && Double.parseDouble(codeSendBean.remainder) < 200) {
                            ToastUtil.showToast(DemandInvoiceAc.this, getString(R.string.invoice_failure), Toast.LENGTH_LONG).setClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            });
                            invoice_ok_btn.setClickable(false);
                        }
                    }
                })
                .startRequest();
    }


    /**
     * The map keys are the field names sent in the JSON body.
     */
    private void askforInvoice(String money,String recipientName,String recipientPhone,String tax ,String recipientAddr,String buyName) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("applyMoney", money);
        maps.put("recipientName", recipientName);
        maps.put("recipientPhone", recipientPhone);
        maps.put("buyTaxpayerId", tax);
        maps.put("recipientAddr", recipientAddr);
        maps.put("buyName", buyName);
        HttpReq.build(this)
                .setHttpMode(HttpReq.MODE_POST_JSON)
                .setUrl("/api/me/invoice/_askForInvoice")
                .setParamMap(maps)
                .setHttpReqCallBack(new HttpReqCallBack<Object>(new TypeToken<ResBaseBean<Object>>() {
                }) {
                    @Override
                    public void succeed(Object codeSendBean) {
                        // The amount is read from the field again when the response arrives, so
                        // edits made while the request was pending change the deduction. The
                        // balance becomes UtilMethod.sub(balance, amount). If parsing fails, the
                        // balance is left as is, but the success toast still shows.
                        String money = et_payment_money.getText().toString().trim();
                        try {
                            double payMoney = Double.parseDouble(money);
                            double moneyDouble = Double.parseDouble(tv_invoice_money.getText().toString().trim());
                            tv_invoice_money.setText(""+UtilMethod.sub(moneyDouble, payMoney));
                        } catch (NumberFormatException e) {

                        }
                        ToastUtil.showToast(DemandInvoiceAc.this, getString(R.string.askfor_invoice_succeed));

                    }
                })
                .startRequest();
    }

    /**
     * Starts DemandInvoiceAc_, the AndroidAnnotations subclass that binds the views and runs
     * queryInvoice.
     */
    public static void launchActivity(Activity activity) {
        Intent intent = new Intent(activity, DemandInvoiceAc_.class);
        activity.startActivity(intent);
    }
}
