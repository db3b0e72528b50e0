/*
 * Title-less dialog with a title and one edit field, used to change a single text value such as a
 * name or an email. The caller sets the title and the starting text, can limit the length and the
 * allowed characters, then reads getChangedMsg inside the save button's listener. Each constructor
 * must call requestWindowFeature before setContentView, and initView after it, for the same
 * reasons as in the other dialogs.
 */
package com.elnevik.xqc.tab_my.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elnevik.xqc.R;

public class DialogChangeNameOrMail extends Dialog {

    public DialogChangeNameOrMail(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.dialog_change_name_or_mail);
        initView(context);
    }

    public DialogChangeNameOrMail(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.dialog_change_name_or_mail);
        initView(context);
    }

    protected DialogChangeNameOrMail(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.dialog_change_name_or_mail);
        initView(context);
    }

    private TextView v_title_TV;
    private EditText v_change_ET;
    private Button v_save_BT;

    private void initView(Context context) {
        v_title_TV = (TextView) findViewById(R.id.v_title_TV);
        v_change_ET = (EditText) findViewById(R.id.v_change_ET);
        v_save_BT = (Button) findViewById(R.id.v_save_BT);
    }

    /**
     * Replaces every filter on the field with this single length filter; for example, 20 caps the
     * input at 20 characters. The filter also applies to setText, so calling this before
     * setChangeInitMsg cuts a longer starting text.
     */
    public void setEditorLength(int editorLength) {
        InputFilter[] filters = {new InputFilter.LengthFilter(editorLength)}; //限制长度
        v_change_ET.setFilters(filters);
    }

    /**
     * editorModel is the set of accepted characters; for example, "0123456789" lets only digits
     * through.
     */
    public void setEditorModel(String editorModel) {
        v_change_ET.setKeyListener(DigitsKeyListener.getInstance(editorModel)); //限制输入
    }

    /**
     * This overloads Dialog.setTitle(CharSequence) rather than overriding it, so a String argument
     * writes to the layout's title view and not to the window title, which is hidden anyway.
     */
    public void setTitle(String title) {
        v_title_TV.setText(title);
    }

    public void setChangeInitMsg(String msg) {
        v_change_ET.setText(msg);
    }

    /**
     * Returns the raw, untrimmed text; checking it is left to the caller.
     */
    public String getChangedMsg() {
        return v_change_ET.getText().toString();
    }

    /**
     * Tapping save does not close the dialog by itself; the listener has to call dismiss.
     */
    public void setOnlickListener(View.OnClickListener clickListener) {
        v_save_BT.setOnClickListener(clickListener);
    }
}
