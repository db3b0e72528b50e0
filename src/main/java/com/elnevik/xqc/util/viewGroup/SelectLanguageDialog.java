/*
 * Shows a full-width dialog pinned to the bottom of the screen, built from the language layout. It
 * reports which of two rows the user tapped as an integer code, while the cancel row just closes
 * it. Each call inflates a fresh dialog bound to the given Activity, and nothing is kept once the
 * method returns.
 */
package com.elnevik.xqc.util.viewGroup;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.elnevik.xqc.R;

/**
 * 描述：选择语言dialog
 */
public class SelectLanguageDialog {

    public static void WindowDialogView(Activity activity, windowDialogListener listener) {
        Dialog dialog;
        dialog = new Dialog(activity, R.style.WindowDialogTheme);
        dialog.setContentView(View.inflate(activity, R.layout.select_language_dialog, null));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animStyle);
        // Width spans the screen and height wraps the inflated rows; gravity is applied after
        // show() on the same window to pin the sheet to the bottom edge.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        window.setGravity(Gravity.BOTTOM);

        View tv_gd = dialog.findViewById(R.id.tv_gd);
        tv_gd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs, so the callback always sees it
                // dismissed; this row reports 0.
                dialog.dismiss();
                listener.callBack(0);
            }
        });
        View tv_bd = dialog.findViewById(R.id.tv_bd);
        tv_bd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Same order as above; this row reports 1, so the listener only ever receives 0 or
                // 1.
                listener.callBack(1);
            }
        });
        View tv_cancel = dialog.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel never calls the listener, so the caller cannot tell a cancel from the
                // user simply leaving the sheet open.
                dialog.dismiss();
            }
        });
    }

    /**
     * Implemented by the caller to receive the chosen row code, 0 or 1, boxed as an Integer.
     */
    public interface windowDialogListener {
        void callBack(final Integer type);
    }
}
