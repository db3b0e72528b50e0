/*
 * After every edit, strips all spaces and puts one back before every fourth character, so the text
 * stays in blocks of four.
 */
package com.elnevik.xqc.util.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 银行卡号输入框: shows the digits in groups of four ("6222 0212 3456").
 */
public class SpaceEditText extends AppCompatEditText {

    public SpaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            private boolean formatting;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String plain = s.toString().replace(" ", "");
                StringBuilder grouped = new StringBuilder();
                for (int i = 0; i < plain.length(); i++) {
                    // For example, 622202 becomes 6222 02; a space goes before indices 4, 8, 12
                    // and so on.
                    if (i > 0 && i % 4 == 0) grouped.append(' ');
                    grouped.append(plain.charAt(i));
                }
                // Replacing the Editable fires afterTextChanged again. The formatting flag stops
                // that nested call from rewriting the text a second time.
                if (!formatting && !grouped.toString().equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), grouped);
                    formatting = false;
                }
            }
        });
    }
}
