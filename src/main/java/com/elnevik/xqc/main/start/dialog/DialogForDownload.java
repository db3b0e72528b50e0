/*
 * Non-cancelable dialog showing a title, a progress bar and a percent label; the constructor wires
 * the views, and callers then push progress through setProPlint.
 */
package com.elnevik.xqc.main.start.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.main.start.view_holder.MyProBarView;

public class DialogForDownload extends Dialog {
    private TextView tv_title;
    private MyProBarView view_progress;
    private TextView tv_percent;

    public DialogForDownload(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_for_download);
        setCancelable(false);

        tv_title = (TextView) findViewById(R.id.tv_title);


        view_progress = (MyProBarView) findViewById(R.id.view_progress);
        tv_percent = (TextView) findViewById(R.id.tv_percent);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * Passes pro unchanged to the bar and appends a percent sign, so 42 shows as "42%"; no
     * clamping to 0–100 is done here.
     */
    public void setProPlint(int pro) {
        view_progress.setProPoint(pro);
        tv_percent.setText(pro + "%");
    }
}
