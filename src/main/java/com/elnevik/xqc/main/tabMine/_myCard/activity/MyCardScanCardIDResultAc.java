package com.elnevik.xqc.main.tabMine._myCard.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.elnevik.xqc.R;
import com.elnevik.xqc.base.BaseAc;
import com.elnevik.xqc.util.toolsMethod.UtilMethod;
import com.elnevik.xqc.util.view.ToastUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 扫描充电卡号: the camera view is a plain stand-in (no camera here), so the number printed
 * under the code is typed; it goes back under MyCardAddAc.TOSCARNNINGRESULT with RESULT_OK.
 */
@EActivity(R.layout.ac_my_card_scan)
public class MyCardScanCardIDResultAc extends BaseAc {

    @ViewById
    protected EditText et_scan_card;

    @AfterViews
    protected void init() {
        initTitle("扫描充电卡");
    }

    @Click
    protected void bt_scan_ok() {
        String cardId = UtilMethod.getTextTrim(et_scan_card);
        if (TextUtils.isEmpty(cardId)) {
            ToastUtil.showToast(this, "请输入充电卡号码");
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(MyCardAddAc.TOSCARNNINGRESULT, cardId));
        finish();
    }

    public static void launchAc(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MyCardScanCardIDResultAc_.class), requestCode);
    }
}
