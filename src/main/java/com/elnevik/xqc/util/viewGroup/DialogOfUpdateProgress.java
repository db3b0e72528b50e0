/*
 * Shows a non-cancelable download progress dialog made of two percentage labels, a ProgressBar,
 * and a pair of weighted views that move the floating label along with the progress.
 * initProgressView binds the views and sets everything to 0%, and setSchedule then updates all of
 * them for each new value. A static ImageView reference lets stopGif halt the GIF on the most
 * recently built dialog. isDestroy is a static check callers can run before touching an Activity.
 */
package com.elnevik.xqc.util.viewGroup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.elnevik.xqc.R;

/**
 * Description ：APP升级进度条
 */
public class DialogOfUpdateProgress extends Dialog {

    private TextView tvSchedule;
    private LinearLayout.LayoutParams tvParams;
    private LinearLayout.LayoutParams viewParams;
    private TextView tvProgressbar;
    private ProgressBar progressBar;
    private View view;
    /**
     * Static, so each new instance overwrites it; stopGif reads it, which means at least one
     * dialog must be constructed first.
     */
    public static ImageView ivSchedule;

    public DialogOfUpdateProgress(@NonNull Context context, Activity activity) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.update_progress_dialog);
        setCancelable(false);
        initProgressView(context, activity);
    }


    @SuppressLint("SetTextI18n")
    public void setSchedule(int progress) {
        tvSchedule.setText(progress + "%");
        tvProgressbar.setText(progress + "%");
        progressBar.setProgress(progress);
        // The int widens to float for the weight calculation.
        setTextViewWidth(progress);
    }

    private void initProgressView(Context context, Activity activity) {
        view = findViewById(R.id.view);
        tvSchedule = findViewById(R.id.tv_schedule);
        ivSchedule = findViewById(R.id.iv_schedule);
        tvProgressbar = findViewById(R.id.tv_progressbar);
        progressBar = findViewById(R.id.up_progressbar);
        // These params reach the views only inside setTextViewWidth, so the layout's own weights
        // apply until the first setSchedule call.
        tvParams = (LinearLayout.LayoutParams) new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        viewParams = (LinearLayout.LayoutParams) new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 100);
        tvSchedule.setText("0%");
        tvProgressbar.setText("0%");
        progressBar.setProgress(0);
    }


    /**
     * Returns true for a null, finishing or destroyed Activity; isDestroyed is checked only on API
     * 17 and above, where that method exists.
     */
    public static boolean isDestroy(Activity activity) {
        return activity == null || activity.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }

    public static void stopGif() {
        // The cast throws ClassCastException if the ImageView holds some other drawable type; a
        // null drawable is skipped.
        GifDrawable gifDrawable = (GifDrawable) ivSchedule.getDrawable();
        if (gifDrawable != null) {
            gifDrawable.stop();
        }
    }

    // The label takes the space left of the progress, scaled to 85% of the width
    private void setTextViewWidth(float progress) {
        // For example, progress 40 gives var 34, so the label gets weight 66 and the view gets 34;
        // at 100 the weights are 15 and 85.
        float var = progress * 85 / 100;
        tvParams.weight = 100 - var;
        viewParams.weight = var;
        // The same two params objects are reused and reapplied on every call, which makes the
        // parent lay out again with the new weights.
        tvSchedule.setLayoutParams(tvParams);
        view.setLayoutParams(viewParams);
    }



}
