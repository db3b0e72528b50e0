/*
 * Shows a non-cancelable dialog with an image, two text lines and two buttons, each button
 * reporting to the caller's OnClickListener. The dialog never closes itself on a button tap: each
 * callback receives the dialog so the caller can dismiss it. The view fields are filled in
 * initView during onCreateView, so methods that use them work only once the view exists.
 */
package com.elnevik.xqc.main.tabScan.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnevik.xqc.R;

public class DialogBenifit extends DialogFragment {

    private TextView firstTextView;
    private ImageView imgContent;
    private TextView secondTextView;
    private Button firstButton;
    private Button secondButton;

    /**
     * Must be set before either button is tapped, because the click handlers call it with no null
     * check.
     */
    private OnClickListener onClickListener;
    public void setOnClickListener(OnClickListener onClickListener){
        this.onClickListener=onClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView=inflater.inflate(R.layout.dialog_benifit_vaild,container,false);
        initView(dialogView);
        // Back presses and outside touches don't close it, so dismissal is left to the listener's
        // button handling.
        setCancelable(false);
        return dialogView;
    }

    private void initView(View dialogView) {
        imgContent=(ImageView)dialogView.findViewById(R.id.iv_content);
        firstTextView=(TextView)dialogView.findViewById(R.id.first_text);
        secondTextView=(TextView)dialogView.findViewById(R.id.scecond_text);
        firstButton=(Button)dialogView.findViewById(R.id.bt_first);
        secondButton=(Button)dialogView.findViewById(R.id.bt_second);
        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onFirstClick(DialogBenifit.this);
            }
        });
        secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onSecondClick(DialogBenifit.this);
            }
        });
    }

    /**
     * Requires onCreateView to have run, since imgContent is assigned there.
     */
    public void setImgRes(int resId){
        imgContent.setImageResource(resId);
    }

    /**
     * Replaces the stored reference only; the text view inflated from the layout is not changed by
     * this call.
     */
    public void setFirstTextView(TextView firstTextView) {
        this.firstTextView = firstTextView;
    }

    public void setSecondTextView(TextView secondTextView) {
        this.secondTextView = secondTextView;
    }

    /**
     * Callbacks for the two buttons; each gets this dialog so the handler can dismiss it or keep
     * it open.
     */
    public interface OnClickListener{
        void onFirstClick(DialogFragment dialog);
        void onSecondClick(DialogFragment dialog);
    }
}
