/*
 * Records the touch Y on ACTION_DOWN only when the list is at the top, then measures the downward
 * drag on ACTION_UP. The refreshing flag blocks further onRefresh calls until onRefreshComplete
 * clears it.
 */
package com.elnevik.xqc.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 下拉刷新列表：列表在顶部时向下拉过一段距离并松手，通知 OnRefreshListener；
 * 刷新结束后调用 onRefreshComplete。
 */
public class RTPullListView extends ListView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener refreshListener;
    private boolean refreshing;
    /**
     * -1 means no pull is being tracked; a recorded down position is never negative.
     */
    private float downY = -1;

    public RTPullListView(Context context) {
        super(context);
    }

    public RTPullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setonRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    private boolean atTop() {
        // An empty list counts as at the top. Otherwise the first row must be item 0, and its top
        // must not be above the top padding.
        return getChildCount() == 0 || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = atTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                float pull = downY < 0 ? 0 : ev.getY() - downY;
                downY = -1;
                // The drag must exceed 80dp, for example 240px at density 3.
                if (pull > getResources().getDisplayMetrics().density * 80 && !refreshing && refreshListener != null) {
                    refreshing = true;
                    refreshListener.onRefresh();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
        }
        // Events still reach ListView, so normal scrolling is unchanged.
        return super.onTouchEvent(ev);
    }
}
