/*
 * Shows a non-cancelable login consent dialog. Its text carries two clickable spans that open
 * agreement pages in H5WebviewAc. Accept and decline both close the dialog after notifying the
 * optional callback through rightClick or leftClick. Span positions are fixed character offsets
 * into the pop_login_agreement string resource.
 */
package com.elnevik.xqc.util.viewGroup;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.elnevik.xqc.R;
import com.elnevik.xqc.start.activity.H5WebviewAc;

public class ShowLoginPSDialog extends Dialog {

    private TextView btCancel, btSure, tvPaContent;
    private DialogUtilCallBack callBack;
    /**
     * Kept so the span click handlers can start activities from this context.
     */
    private Context myContext;

    public interface DialogUtilCallBack {
        void leftClick();

        void rightClick();
    }

    public void setCallBack(DialogUtilCallBack callBack) {
        this.callBack = callBack;
    }


    public ShowLoginPSDialog(Context context) {
        super(context);
        myContext = context;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.show_login_ps_dialog);
        setCancelable(false);

        btCancel = findViewById(R.id.bt_cancel);
        btSure = findViewById(R.id.bt_sure);
        tvPaContent = findViewById(R.id.tv_pa_content);
        String proContent = context.getString(R.string.pop_login_agreement);
        SpannableStringBuilder ssp = new SpannableStringBuilder(proContent);
        // Offsets are fixed: 0–29 is plain coloured text, 29–36 opens the service agreement, 37–38
        // is coloured, and 38–45 opens the privacy agreement. The resource text must be at least
        // 45 characters long, or setSpan throws. Changing its wording means recomputing these
        // ranges.
        ssp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.c_theme_d9)), 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssp.setSpan(new TextServeAgreementClick(), 29, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.c_theme_d9)), 37, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssp.setSpan(new TextPrivacyAgreementClick(), 38, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPaContent.setText(ssp);
        // LinkMovementMethod is required for ClickableSpan taps to reach onClick; without it the
        // spans stay inert.
        tvPaContent.setMovementMethod(LinkMovementMethod.getInstance());
        // Sets the colour of the pressed-link highlight drawn by the movement method.
        tvPaContent.setHighlightColor(ContextCompat.getColor(getContext(), R.color.black_00));
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decline reports leftClick before closing, and accept reports rightClick, so the
                // caller can act while the dialog is still up.
                if (callBack != null) callBack.leftClick();
                dismiss();
            }
        });
        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) callBack.rightClick();
                dismiss();
            }
        });
    }

    /**
     * 隐私协议
     */
    private class TextPrivacyAgreementClick extends ClickableSpan {

        /**
         * Opens the web view activity with the page address under "data" and the tag "privacy"
         * under "from".
         */
        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(myContext, H5WebviewAc.class);
            intent.putExtra("data", "https://app.example/agreement/24/app2022/private.html");
            intent.putExtra("from", "privacy");
            myContext.startActivity(intent);
        }

        /**
         * The empty body skips ClickableSpan's default underline and link colour, so the span
         * keeps the TextView's normal paint.
         */
        @Override
        public void updateDrawState(TextPaint ds) {

        }
    }

    /**
     * 服务协议
     */
    private class TextServeAgreementClick extends ClickableSpan {

        /**
         * Sends the same "from" tag as the privacy span, so the web view can tell the two apart
         * only by the "data" address.
         */
        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(myContext, H5WebviewAc.class);
            intent.putExtra("data", "https://app.example/agreement/24/app2022/register.html");
            intent.putExtra("from", "privacy");
            myContext.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {

        }
    }
}
