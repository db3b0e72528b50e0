/*
 * Shows the startup privacy dialog, whose text links open agreement pages, and reports the user's
 * choice through DialogUtilCallBack. The constructor inflates the layout, turns the 《》 names in
 * two text views into links with setAgreementText, and wires the two buttons. A tapped link's
 * AgreementClick opens H5WebviewAc with that page's address. The dialog can't be cancelled, so
 * only the buttons close it.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.elnevik.xqc.R;
import com.elnevik.xqc.databinding.ShowPrivacyAgreeDialogBinding;
import com.elnevik.xqc.start.activity.H5WebviewAc;

/**
 * 隐私协议弹框（启动页），不可取消。
 * 文案中的第一个《》为服务协议、第二个《》为隐私政策，点击打开对应页面。
 * leftClick 为不同意，rightClick 为同意。
 */
public class ShowPrivacyAgreeDialog extends Dialog {

    private static final String URL_SERVE = "https://app.example/agreement/24/app2022/register.html";
    private static final String URL_PRIVACY = "https://app.example/agreement/24/app2022/private.html";

    private ShowPrivacyAgreeDialogBinding binding;
    private DialogUtilCallBack callBack;
    /**
     * The context given to the constructor; AgreementClick starts activities from it.
     */
    private Context myContext;

    public interface DialogUtilCallBack {
        void leftClick();

        void rightClick();
    }

    /**
     * May be left unset; the buttons then only dismiss.
     */
    public void setCallBack(DialogUtilCallBack callBack) {
        this.callBack = callBack;
    }

    public ShowPrivacyAgreeDialog(Context context) {
        super(context);
        myContext = context;

        // Window features must be requested before setContentView adds content, so this comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // An empty BitmapDrawable draws nothing, so only the layout's own background shows.
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        binding = ShowPrivacyAgreeDialogBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        setCancelable(false);

        setAgreementText(binding.tvPaContent, context.getString(R.string.pop_privacy_agreement));
        // Reuses the text set in the layout for tvPaAgreen, so its 《》 names become links too.
        setAgreementText(binding.tvPaAgreen, binding.tvPaAgreen.getText().toString());

        binding.btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, for either button.
                if (callBack != null) callBack.leftClick();
                dismiss();
            }
        });
        binding.btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) callBack.rightClick();
                dismiss();
            }
        });
    }

    /**
     * 把文案中的《》协议名设为可点击：第一个为服务协议，第二个为隐私政策
     */
    private void setAgreementText(TextView textView, String content) {
        SpannableStringBuilder ssp = new SpannableStringBuilder(content);
        int index = 0;
        // Only the first two 《》 pairs are linked. Each search starts after the previous 》, and a 《
        // with no later 》 ends the loop. Example: in x《A》y《B》, the spans cover 1 to 4 and 5 to 8.
        for (int i = 0; i < 2; i++) {
            int start = content.indexOf("《", index);
            int end = start < 0 ? -1 : content.indexOf("》", start);
            if (start < 0 || end < 0) {
                break;
            }
            // Span ends are exclusive, so moving one past 》 puts the bracket inside the link.
            end = end + 1;
            ssp.setSpan(new AgreementClick(i == 0 ? URL_SERVE : URL_PRIVACY), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.c_theme)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = end;
        }
        textView.setText(ssp);
        // ClickableSpan 需要 LinkMovementMethod 才能响应点击
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(ContextCompat.getColor(getContext(), R.color.black_00));
    }

    /**
     * 协议页面
     */
    private class AgreementClick extends ClickableSpan {
        private final String url;

        AgreementClick(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(myContext, H5WebviewAc.class);
            intent.putExtra("data", url);
            intent.putExtra("from", "privacy");
            myContext.startActivity(intent);
        }

        /**
         * 不使用默认的链接颜色和下划线
         */
        @Override
        public void updateDrawState(TextPaint ds) {
        }
    }
}
