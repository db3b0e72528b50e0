/*
 * Shows a non-cancelable dialog that collects a payment password from a PasswordInput and hands it
 * to OnPwdClickListener when submit is tapped.
 */
package com.elnevik.xqc.main.tabScan.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.elnevik.xqc.R;
import com.elnevik.xqc.util.view.PasswordInput;

public class DialogPayPwd extends DialogFragment{

    private OnPwdClickListener listener;
    public void setListener(OnPwdClickListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = inflater.inflate(R.layout.dialog_pay_pwd, container, false);
        // With back and outside cancel disabled, a valid submit is the only way this dialog closes
        // itself.
        setCancelable(false);

        initView(dialogView);
        return dialogView;
    }

    private PasswordInput input_pwd;

    private void initView(View view) {
        input_pwd=(PasswordInput)view.findViewById(R.id.input_pwd);
        view.findViewById(R.id.bt_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit acts only when the text is exactly six characters; for example, five
                // characters leave the dialog open and call nothing. After a valid submit the
                // dialog closes, whether or not a listener is set.
                if(!TextUtils.isEmpty(input_pwd.getText().toString()) && input_pwd.getText().toString().length() == 6){
                    if (listener!=null){
                        listener.onClick(input_pwd.getText().toString());
                    }
                    dismiss();
                }
            }
        });
    }

    public interface OnPwdClickListener {
        void onClick(String pwd);
    }
}
