/*
 * Acts as a SmartRefreshLayout footer that reports load events over the default EventBus. A state
 * change that passes both a shared anti-shake check and its own 200 ms debounce posts a loading
 * event. When loading finishes, the footer posts a finish event and asks the layout to wait 200
 * ms. setNoMoreData reports success without storing the flag.
 */
package com.elnevik.xqc.util.viewGroup;

import android.content.Context;
import android.util.AttributeSet;

import com.elnevik.xqc.base.EventBusBean;
import com.elnevik.xqc.util.tools.AntiShakeUtils;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

import org.greenrobot.eventbus.EventBus;

public class MyFooterView extends SimpleComponent implements RefreshFooter {

    /**
     * 是否无更多数据
     */
    protected static boolean mNoMoreData = false;

    public MyFooterView(Context context) {
        this(context, null);
    }

    public MyFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 结束动画
     *
     * @return 动画结束后延迟多久继续执行
     */
    @Override
    public int onFinish(RefreshLayout layout, boolean success) {

        super.onFinish(layout, success);
        // Posted on every finish, whether or not loading succeeded.
        EventBus.getDefault().post(new EventBusBean(EventBusBean.TAG_INDEX_FM_FINISH));
        return 200;
    }


    /**
     * 状态改变
     */
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

        // AntiShakeUtils gates first; when it refuses, lastClickTime is left unchanged as well.
        if (!AntiShakeUtils.canResponseLongClick()) {
            return;
        }
        // Any state change triggers this check, not only a switch into loading, so the debounce is
        // what limits repeated posts.
        if (!isFastDoubleClick()) {
            EventBus.getDefault().post(new EventBusBean(EventBusBean.TAG_INDEX_FM_LOADING));
            AntiShakeUtils.updateLastClickTime();
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Returns true without storing the value; mNoMoreData changes only through setmNoMoreData.
        return true;
    }

    public static void setmNoMoreData(boolean mNoMoreData) {
        MyFooterView.mNoMoreData = mNoMoreData;
    }

    /**
     * 上次点击时间
     */
    private static long lastClickTime;

    private boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // For example, events at 1000 and 1150 ms are 150 ms apart, so the second is treated as a
        // double trigger and lastClickTime stays at 1000. A negative gap, from the clock moving
        // backwards, is not treated as a double trigger and resets the timestamp.
        if (timeD >= 0 && timeD <= 200) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
