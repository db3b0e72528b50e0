/*
 * Shows a non-cancelable dialog offering three payment choices and a cancel entry. Each choice is
 * forwarded to the OnPayClickListener if one is set, and choosing does not close the dialog, so
 * the listener decides when to dismiss it. Only the cancel entry closes the dialog from inside.
 */
package com.elnevik.xqc.main.tabScan.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.elnevik.xqc.R;

public class DialogPayMethod extends DialogFragment {

    private OnPayClickListener onPayClickListener;

    public void setOnPayClickListener(OnPayClickListener onPayClickListener) {
        this.onPayClickListener = onPayClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = inflater.inflate(R.layout.dialog_pay_method, container, false);
        initView(dialogView);
        // Back presses and outside touches are disabled, so tv_cancel or the listener must close
        // it.
        setCancelable(false);
        return dialogView;
    }

    private void initView(View dialogView) {
        dialogView.findViewById(R.id.ll_zfb_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap with no listener set is ignored; the same check guards the other two
                // choices.
                if (onPayClickListener != null)
                    onPayClickListener.onAliPayClick();
            }
        });

        dialogView.findViewById(R.id.ll_wxpay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPayClickListener != null)
                    onPayClickListener.onWeChatClick();
            }
        });

        dialogView.findViewById(R.id.ll_wallet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPayClickListener != null)
                    onPayClickListener.onWallet();
            }
        });

        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * One callback per payment entry, matching the three rows wired in initView.
     */
    public interface OnPayClickListener {
        void onAliPayClick();

        void onWallet();

        void onWeChatClick();
    }
}
