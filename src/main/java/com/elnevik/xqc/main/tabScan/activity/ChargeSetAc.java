/*
 * Lets the user choose how a charge ends and apply it either to this charge only or as the saved
 * default. The screen starts from the saved default. Either button maps the checked option to a
 * type code and checks the entered value. It then writes the result to the static temp fields or
 * to ChargeSetSF and closes the page.
 */
package com.elnevik.xqc.main.tabScan.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.elnevik.xqc.R;
import com.elnevik.xqc.base.BaseAc;
import com.elnevik.xqc.util.dataSave.ChargeSetSF;
import com.elnevik.xqc.util.view.ToastUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 充电设置：充满为止(-1)、按电量(1, kWh)、按时间(2, 分钟)、按金额(3, 元)，或双枪；
 * 可只用于本次充电（temp*），或保存为默认（ChargeSetSF）
 */
@EActivity(R.layout.ac_charge_set)
public class ChargeSetAc extends BaseAc {

    /**
     * Static, so a one-off setting outlives this page and stays until the next 这次 press overwrites
     * it.
     */
    public static int tempType = -1;
    public static String tempValue;
    public static boolean isDoubleModel = false;

    @ViewById
    protected RadioGroup rg_type;
    @ViewById
    protected EditText et_value;
    @ViewById
    protected CheckBox cb_double;

    @AfterViews
    protected void init() {
        initTitle("充电设置");
        // Any saved type other than 1, 2 or 3, including -1, checks full charge.
        switch (ChargeSetSF.getInstance().getType()) {
            case 1:
                rg_type.check(R.id.rb_power);
                break;
            case 2:
                rg_type.check(R.id.rb_time);
                break;
            case 3:
                rg_type.check(R.id.rb_money);
                break;
            default:
                rg_type.check(R.id.rb_full);
                break;
        }
        et_value.setText(ChargeSetSF.getInstance().getValue());
        cb_double.setChecked(ChargeSetSF.getInstance().getChargeModel());
    }

    @Click({R.id.bt_this_time, R.id.bt_save})
    protected void onClick(View view) {
        int type = getCheckedType();
        String value = et_value.getText().toString().trim();
        // A value is required only for a limited type without dual-gun mode. Example: type 2 with
        // an empty field and dual-gun unchecked shows a toast and stays on the page; with dual-gun
        // checked, it goes on with an empty value.
        if (type != -1 && !cb_double.isChecked() && TextUtils.isEmpty(value)) {
            ToastUtil.showToast(this, "请输入充电设置的值");
            return;
        }
        // Full charge never keeps typed text, so 30 entered under full is stored as empty.
        if (type == -1) value = "";
        if (view.getId() == R.id.bt_save) {
            ChargeSetSF.getInstance().saveType(type);
            ChargeSetSF.getInstance().saveValue(value);
            ChargeSetSF.getInstance().saveChargeModel(cb_double.isChecked());
        } else {
            tempType = type;
            tempValue = value;
            isDoubleModel = cb_double.isChecked();
        }
        finish();
    }

    private int getCheckedType() {
        int checked = rg_type.getCheckedRadioButtonId();
        if (checked == R.id.rb_power) return 1;
        if (checked == R.id.rb_time) return 2;
        if (checked == R.id.rb_money) return 3;
        // Full charge, or no checked button, maps to -1.
        return -1;
    }

    public static void launchAc(Activity activity) {
        // Targets AndroidAnnotations' subclass for @EActivity classes, since starting the plain
        // class would skip the layout and view binding.
        Intent intent = new Intent(activity, ChargeSetAc_.class);
        activity.startActivity(intent);
    }
}
