/*
 * Lets the user type the rest of a vehicle plate after a prefix supplied by the caller, then
 * returns the joined plate. launchAc starts the screen for a result and passes the prefix under
 * "carNumAdd". init shows that prefix and opens the keyboard. bt_save checks the typed part and
 * hands back prefix plus input under "car_card".
 */
package com.elnevik.xqc.main.tabMine._carAuth.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.base.BaseAc;
import com.elnevik.xqc.util.toolsMethod.UtilMethod;
import com.elnevik.xqc.util.view.ToastUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.ac_car_auth_card_edit)
public class CarAuthCardEditAc extends BaseAc {

    @ViewById
    protected ImageView iv_left;
    @ViewById
    protected TextView tv_center;
    @ViewById
    protected TextView tv_car_num;
    @ViewById
    protected Button bt_save;
    @ViewById
    protected EditText et_car_num;

    @AfterViews
    protected void init() {
        tv_center.setText("车牌号");
        iv_left.setVisibility(View.VISIBLE);
        // Needs the "carNumAdd" extra that launchAc sets; with no extras at all, getExtras()
        // returns null and this line throws.
        String carNumAdd = (String) getIntent().getExtras().get("carNumAdd");
        tv_car_num.setText(carNumAdd);
        UtilMethod.showKeyBoard(et_car_num);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the keyboard that init opened, so it does not stay up after the screen goes away.
        UtilMethod.hideKeyBoard(this, et_car_num);
    }

    @Click
    protected void iv_left() {
        finish();
    }

    @Click
    protected void bt_save() {
        String carNum = et_car_num.getText().toString();
        // Only the typed suffix is checked, and only by length: "A12345" (6 characters) passes,
        // while "A1234" (5) shows the toast and keeps the screen open.
        if(TextUtils.isEmpty(carNum) || (carNum.length() < 6 || carNum.length() > 7)) {
            ToastUtil.showToast(this, "请确认车牌号是否正确");
            return;
        }
        // The result is label text plus input, e.g. prefix "京" and input "A12345" give "京A12345".
        // The caller reads it from "car_card" with result code 10.
        Intent intent = new Intent(this, CarAuthAc_.class).putExtra("car_card", tv_car_num.getText().toString() + carNum);
        setResult(10, intent);
        finish();
    }

    public static void launchAc(Activity activity, String carNumAdd, int reqCode) {
        Intent intent = new Intent(activity, CarAuthCardEditAc_.class);
        intent.putExtra("carNumAdd", carNumAdd);
        activity.startActivityForResult(intent, reqCode);
    }
}
