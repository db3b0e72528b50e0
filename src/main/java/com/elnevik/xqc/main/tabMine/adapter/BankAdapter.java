/*
 * Lists banks for account selection, one row per item with bankName as its text; row highlighting
 * comes from TextListAdapter.
 */
package com.elnevik.xqc.main.tabMine.adapter;

import android.content.Context;

import com.elnevik.xqc.main.tabMine.bean.ResBankNameItem;

import java.util.List;

/**
 * 开户银行列表
 */
public class BankAdapter extends TextListAdapter<ResBankNameItem> {

    public BankAdapter(Context context, List<ResBankNameItem> data) {
        super(context, data);
    }

    @Override
    protected String textOf(ResBankNameItem item) {
        return item.bankName;
    }
}
