/*
 * Keeps a full-screen page's content above the soft keyboard by resizing the activity's first
 * content child to the visible window area. assistActivity is the only entry point. The instance
 * it creates lives on through the layout listener it registers, and every layout pass runs
 * possiblyResizeChildOfContent.
 */
package com.elnevik.xqc.util.viewGroup;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏/沉浸式页面中H5输入框被软键盘遮挡的处理：
 * 监听页面可见区域变化，软键盘弹出时把内容高度缩到可见区域，收起时恢复
 */
public class AndroidFixedH5Input {

    private View mChildOfContent;
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;

    public static void assistActivity(Activity activity) {
        new AndroidFixedH5Input(activity);
    }

    private AndroidFixedH5Input(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        if (mChildOfContent == null) {
            return;
        }
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // Acts only when the visible bottom has moved; usableHeightPrevious starts at 0, so the
        // first layout always resizes.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A gap larger than a quarter of the root height counts as a keyboard. Example: root
            // 2000 and visible bottom 1200 give 800 > 500, so the height becomes 1200; a bottom of
            // 1950 gives 50, so the height becomes 2000.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // 软键盘弹出
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // 软键盘收起
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    //可见区域高度（含状态栏）
    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }
}
