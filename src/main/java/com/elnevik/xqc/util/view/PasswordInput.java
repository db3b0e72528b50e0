/*
 * Limits input to numeric password entry of at most six digits.
 */
package com.elnevik.xqc.util.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 六位数字支付密码输入框
 */
public class PasswordInput extends AppCompatEditText {

    public PasswordInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // setFilters replaces any filters set from XML, such as maxLength, with this six-character
        // limit.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
    }
}
