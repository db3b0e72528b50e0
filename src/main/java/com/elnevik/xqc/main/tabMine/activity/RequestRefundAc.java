/*
 * Lets the user request a refund of part of a wallet balance, either to the alipayType account or
 * to a bank card. The caller passes the balance through launchAc, and initView rejects a missing
 * or negative balance. On start, initView sets the input limits, builds the success dialog,
 * defaults to alipayType and fetches the bank list that fills the right-hand drawer. On submit,
 * checkCount validates the form and copies the values into the m* fields, and submitRefund posts
 * them. When the success dialog is dismissed, the entered amount goes back to the caller as the
 * result before the activity closes.
 */
package com.elnevik.xqc.main.tabMine.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import androidx.drawerlayout.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.elnevik.xqc.R;
import com.elnevik.xqc.base.BaseAc;
import com.elnevik.xqc.base.ResBaseBean;
import com.elnevik.xqc.main.start.activity.LongImgAc;
import com.elnevik.xqc.main.tabMine.adapter.BankAdapter;
import com.elnevik.xqc.main.tabMine.bean.ResBankNameItem;
import com.elnevik.xqc.util.http.HttpReq;
import com.elnevik.xqc.util.http.HttpReqCallBack;
import com.elnevik.xqc.util.LogUtil;
import com.elnevik.xqc.util.toolsMethod.UtilMethod;
import com.elnevik.xqc.util.view.DialogForRefund;
import com.elnevik.xqc.util.view.SpaceEditText;
import com.elnevik.xqc.util.view.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

/**
 * 申请退款界面
 */

@EActivity(R.layout.ac_my_request_refund)
public class RequestRefundAc extends BaseAc {

    @ViewById
    protected EditText et_count;
    @ViewById
    protected SpaceEditText et_account;
    @ViewById
    protected EditText et_alipayaccount;
    @ViewById
    protected EditText et_name;
    @ViewById
    protected EditText et_subbranch;
    @ViewById
    protected TextView tv_alipay;
    @ViewById
    protected TextView tv_bankcard;
    @ViewById
    protected TextView tv_bankname;
    @ViewById
    protected CheckBox cb_refund_agreement;
    @ViewById
    protected TextView tv_refund_agreement;
    @ViewById
    protected FrameLayout fl_subbranch;
    @ViewById
    protected FrameLayout fl_bank;
    @ViewById
    protected LinearLayout ll_account;
    @ViewById
    protected LinearLayout ll_alipayaccount;
    @ViewById
    protected TextView tv_submit;
    @ViewById
    protected TextView tv_reset;
    @ViewById
    protected TextView tv_center;
    @ViewById
    protected ImageView iv_left;
    @ViewById
    protected DrawerLayout dl_bank;
    @ViewById
    protected ListView lv_bankList;
    private BankAdapter bankAdapter;


    private DialogForRefund dialogForRefund;
    /**
     * Runs when the success dialog is dismissed. It returns the amount last accepted by checkCount
     * under the "count" extra, with WalletAc.REQUESTREFUND as the result code, and then closes the
     * screen.
     */
    private DialogForRefund.DoSomethingAfterDismiss afterDismiss = new DialogForRefund.DoSomethingAfterDismiss() {
        @Override
        public void afterClick(int viewId) {
            Intent intent = new Intent();
            intent.putExtra("count", mCount);
            setResult(WalletAc.REQUESTREFUND, intent);
            finish();
        }
    };

    /**
     * Refundable ceiling read from the launch intent; checkCount rejects any amount above it.
     */
    private double balance = 0;


    /**
     * The two early exits return right after finish(), because finish() does not stop this method
     * and the rest of the setup would still run.
     */
    @AfterViews
    protected void initView() {
        Intent intent = getIntent();
        if (intent == null || intent.getExtras() == null || !intent.getExtras().containsKey("balance")) {
            finish();
            return;
        }

        balance = intent.getDoubleExtra("balance", 0);
        if (balance < 0) {
            finish();
            return;
        }

        tv_center.setText("退款申请");

        iv_left.setVisibility(View.VISIBLE);

        StringBuilder sb = new StringBuilder();
        // For example, a balance of 12.5 gives a hint of "可退金额12.5元"; a whole amount still shows
        // its decimal, as in 100.0.
        sb.append("可退金额").append(balance).append("元");
        et_count.setHint(sb.toString());

        bankAdapter = new BankAdapter(mActivity, new ArrayList<ResBankNameItem>());

        // After a close, the drawer is locked shut, so it cannot be swiped open again and only
        // reopens through changeDrawLayout(true). While open it is unlocked, so it can be dragged
        // closed.
        dl_bank.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                dl_bank.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                dl_bank.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        lv_bankList.setAdapter(bankAdapter);

        dialogForRefund = new DialogForRefund(mActivity);
        dialogForRefund.setTitle("退款申请成功");
        dialogForRefund.setMsg("您的退款申请已提交，将在5个工作日内处理，感谢您的使用");
        dialogForRefund.setbtText("我知道了！");
        dialogForRefund.setMaimImage(R.mipmap.dialog_refund_success_ico);
        dialogForRefund.setAfterDismiss(afterDismiss);

        // Bounds must be set because setCompoundDrawables, unlike its WithIntrinsicBounds variant,
        // draws nothing without them.
        leftOffDrawable = getResources().getDrawable(R.mipmap.checkbox_off);
        leftOffDrawable.setBounds(0, 0, leftOffDrawable.getMinimumWidth(), leftOffDrawable.getMinimumHeight());

        leftOnDrawable = getResources().getDrawable(R.mipmap.checkbox_on);
        leftOnDrawable.setBounds(0, 0, leftOnDrawable.getMinimumWidth(), leftOnDrawable.getMinimumHeight());

        // Must come after both drawables are loaded, since changeType uses them. Because
        // mRefundType starts at 0, this first call always switches and sets up the visibility of
        // the groups.
        changeType(alipayType);

        // 文本框监听
        et_count.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps at most two decimals: "12.345" has 6 - 1 - 2 = 3 digits after the dot, so
                // it is cut to indexOf(".") + 3 = 5 characters, "12.34". The setText call runs
                // this watcher again on the shorter text, which then passes.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        et_count.setText(s);
                        et_count.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0.", with the cursor after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    et_count.setText(s);
                    et_count.setSelection(2);
                }

                // Blocks leading zeros: "05" is cut back to "0", while "0.5" is left alone because
                // its second character is the dot.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        et_count.setText(s.subSequence(0, 1));
                        et_count.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        httpToGetBankName();
    }

    /**
     * Only positions inside the adapter's range are accepted. The chosen bank's name and id are
     * kept for checkCount and submitRefund, and then the drawer closes.
     */
    @ItemClick(R.id.lv_bankList)
    protected void itemClick(int pos) {
        if (bankAdapter != null) {
            if (pos >= 0 && pos < bankAdapter.getCount()) {
                ResBankNameItem item = bankAdapter.getItem(pos);
                mBankName = item.bankName;
                mBankId = item.bankId;
                tv_bankname.setText(mBankName);
                bankAdapter.setSelectedPos(pos);

                changeDrawLayout(false);
            }
        }
    }

    @Click({R.id.fl_bank, R.id.tv_refund_agreement, R.id.tv_submit, R.id.tv_reset, R.id.iv_left, R.id.tv_bankcard, R.id.tv_alipay})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_alipay:
                changeType(alipayType);
                break;
            case R.id.tv_bankcard:
                changeType(bankcardType);
                break;
            // An empty bank list means the first fetch has not yet filled the adapter, so the
            // request is retried instead of opening an empty drawer.
            case R.id.fl_bank:
                if (bankAdapter != null) {
                    if (bankAdapter.getData() == null || bankAdapter.getData().size() <= 0) {
                        ToastUtil.showToast(mActivity, "正在获取银行列表，请稍后再试");
                        httpToGetBankName();
                    } else {
                        changeDrawLayout(true);
                    }
                } else {
                    bankAdapter = new BankAdapter(mActivity, new ArrayList<ResBankNameItem>());
                }
                break;
            case R.id.tv_refund_agreement:
                LongImgAc.launchActivity(mActivity, LongImgAc.AGREEMENT_REQUEST_REFUND);
                break;
            // Also clears the chosen bank, using mBankId 0 and position -1, and re-checks the
            // agreement box. The current refund type is kept.
            case R.id.tv_reset:
                et_count.setText("");
                et_account.setText("");
                et_alipayaccount.setText("");
                et_name.setText("");
                et_subbranch.setText("");
                tv_bankname.setText("");
                mBankName = "";
                mBankId = 0;

                bankAdapter.setSelectedPos(-1);

                cb_refund_agreement.setChecked(true);

                break;
            case R.id.tv_submit:
                submitRefund();
                break;
        }
    }

    /**
     * Detaching the callback stops the dialog from calling setResult and finish again once the
     * activity is already finishing.
     */
    @Override
    public void finish() {
        super.finish();
        if (dialogForRefund != null) {
            dialogForRefund.setAfterDismiss(null);
        }
    }

    /**
     * GETs the bank list. A null or empty response leaves the adapter's current data as it is, so
     * the fl_bank click keeps treating the list as not loaded.
     */
    public void httpToGetBankName() {
        HttpReq.build(mActivity)
                .setHttpMode(HttpReq.MODE_GET)
                .setUrl("/api/me/refund/banks")
                .setHttpReqCallBack(new HttpReqCallBack<ArrayList<ResBankNameItem>>
                        (new TypeToken<ResBaseBean<ArrayList<ResBankNameItem>>>() {
                        }) {
                    @Override
                    public void succeed(ArrayList<ResBankNameItem> rspBaseBean) {
                        if (rspBaseBean != null && rspBaseBean.size() > 0) {
                            bankAdapter.setData(rspBaseBean);
                        }
                    }
                })
                .startRequest();
    }

    /**
     * Relies on checkCount having filled mCount, mName and the account fields. Alipay requests
     * send refundType "01" with mAlipayAccount. Bank requests send "02" with mAccount and mBankId,
     * plus bankBranch only when a branch was typed. The success dialog then drives the result
     * through afterDismiss.
     */
    private void submitRefund() {
        if (checkCount()) {
            Map<String, Object> map = new HashMap<>();
            map.put("amount", mCount);
            map.put("accountName", mName);

            if (mRefundType == alipayType) {
                map.put("refundType", "01");
                map.put("accountNo", mAlipayAccount);
            } else if (mRefundType == bankcardType) {
                map.put("refundType", "02");
                map.put("accountNo", mAccount);
                map.put("bankId", mBankId);

                if (!TextUtils.isEmpty(mSubbranch)) {
                    map.put("bankBranch", mSubbranch);
                }
            } else {
                return;
            }

            HttpReq.build(mActivity)
                    .setUrl("/api/me/refund")
                    .setParamMap(map)
                    .setHttpReqCallBack(new HttpReqCallBack<ResBaseBean>
                            (new TypeToken<ResBaseBean<ResBaseBean>>() {
                            }) {
                        @Override
                        public void succeed(ResBaseBean rspBaseBean) {
                            dialogForRefund.show();
                        }
                    })
                    .startRequest();
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each with its own toast: amount
     * present, not above balance, above zero, name, then the account fields for the current type,
     * then the agreement box. Values are written into the m* fields as each check passes, so a
     * later failure leaves the earlier ones stored.
     */
    public boolean checkCount() {
        String countS = et_count.getText().toString();
        boolean result = false;
        if (TextUtils.isEmpty(countS)) {
            ToastUtil.showToast(mActivity, "请填入金额");
        } else {
            Double countD = 0d;
            try {
                // Text that does not parse, such as a lone "0.", is logged and leaves countD at 0,
                // which the "must be above 0" check below then rejects.
                countD = Double.parseDouble(countS);
            } catch (Exception e) {
                LogUtil.d(Log.getStackTraceString(e));
            }

            if (countD > balance) {
                ToastUtil.showToast(mActivity, "退款不能大于余额");
                return result;
            }

            if (countD <= 0) {
                ToastUtil.showToast(mActivity, "退款需要大于0");
                return result;
            }

            mCount = countD;

            String nameS = et_name.getText().toString();
            if (TextUtils.isEmpty(nameS)) {
                ToastUtil.showToast(mActivity, "请填入开户人名");
            } else {
                mName = nameS;

                if (mRefundType == bankcardType) {
                    String accountS = UtilMethod.getTextTrim(et_account);
                    if (TextUtils.isEmpty(accountS)) {
                        ToastUtil.showToast(mActivity, "请填入账卡");
                        return result;
                    }
                    mAccount = accountS;

                    // The bank choice is tested by name only; mBankId is set together with it in
                    // itemClick.
                    if (TextUtils.isEmpty(mBankName)) {
                        ToastUtil.showToast(mActivity, "请选择开户银行");
                        return result;
                    }

                    mSubbranch = et_subbranch.getText().toString();
                } else if (mRefundType == alipayType) {
                    String alipayAccountS = et_alipayaccount.getText().toString();
                    if (TextUtils.isEmpty(alipayAccountS)) {
                        ToastUtil.showToast(mActivity, "请填入支付宝账号");
                        return result;
                    }
                    mAlipayAccount = alipayAccountS;
                }

                if (!cb_refund_agreement.isChecked()) {
                    ToastUtil.showToast(mActivity, "勾选同意退款协议才可退款");
                } else {
                    result = true;
                }
            }
        }

        return result;
    }


    /**
     * Form values copied in by checkCount and itemClick and read by submitRefund; tv_reset clears
     * the bank fields.
     */
    private String mBankName = "";
    private int mBankId = 0;
    private String mSubbranch = "";
    private Double mCount = 0d;
    private String mName = "";
    private String mAccount = "";
    private String mAlipayAccount = "";

    private static int alipayType = 1;
    private static int bankcardType = 2;

    /**
     * Starts at 0, which matches neither type, so the first changeType call always applies.
     */
    private int mRefundType = 0;

    /**
     * Calling it with the current type does nothing. Otherwise it shows the account group for the
     * chosen type, hides the other one, and moves the "on" checkbox drawable to the chosen tab.
     */
    private void changeType(int type) {
        if (mRefundType != type) {
            mRefundType = type;
            if (type == alipayType) {
                ll_alipayaccount.setVisibility(View.VISIBLE);
                ll_account.setVisibility(View.GONE);
                fl_bank.setVisibility(View.GONE);
                fl_subbranch.setVisibility(View.GONE);

                tv_alipay.setCompoundDrawables(leftOnDrawable, null, null, null);
                tv_bankcard.setCompoundDrawables(leftOffDrawable, null, null, null);
            } else if (type == bankcardType) {
                ll_alipayaccount.setVisibility(View.GONE);
                ll_account.setVisibility(View.VISIBLE);
                fl_bank.setVisibility(View.VISIBLE);
                fl_subbranch.setVisibility(View.VISIBLE);

                tv_bankcard.setCompoundDrawables(leftOnDrawable, null, null, null);
                tv_alipay.setCompoundDrawables(leftOffDrawable, null, null, null);
            }
        }
    }

    private Drawable leftOnDrawable;
    private Drawable leftOffDrawable;


    /**
     * Works on the right-hand drawer and only opens or closes it when it is not already in that
     * state.
     */
    private void changeDrawLayout(boolean isOpen) {
        if (dl_bank != null) {
            if (isOpen) {
                if (!dl_bank.isDrawerOpen(Gravity.RIGHT)) {
                    dl_bank.openDrawer(Gravity.RIGHT);
                }
            } else {
                if (dl_bank.isDrawerOpen(Gravity.RIGHT)) {
                    dl_bank.closeDrawer(Gravity.RIGHT);
                }
            }
        }
    }

    /**
     * Starts the generated RequestRefundAc_ subclass for a result; the caller gets the "count"
     * extra under result code WalletAc.REQUESTREFUND.
     */
    public static void launchAc(Activity mActivity, double balance, int requestCode) {
        Intent intent = new Intent(mActivity, RequestRefundAc_.class);
        intent.putExtra("balance", balance);
        mActivity.startActivityForResult(intent, requestCode);
    }
}
