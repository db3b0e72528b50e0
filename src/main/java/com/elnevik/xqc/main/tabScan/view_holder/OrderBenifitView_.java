/*
 * Inflates view_order_benefit into the row and binds its title and check box fields. Each
 * constructor registers the object as a listener on its own notifier. The build factories then
 * call onFinishInflate, which inflates once and notifies that listener. onViewChanged then looks
 * up the child views, so a built instance has both fields set.
 */
package com.elnevik.xqc.main.tabScan.view_holder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elnevik.xqc.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderBenifitView_ extends OrderBenifitView implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice, since build calls onFinishInflate directly and the framework
     * may also call it after inflating from XML.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OrderBenifitView_(Context context) {
        super(context);
        init_();
    }

    public OrderBenifitView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public OrderBenifitView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Constructs and immediately inflates, so the returned row has its fields bound.
     */
    public static OrderBenifitView build(Context context) {
        OrderBenifitView_ instance = new OrderBenifitView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_order_benefit, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass call runs on every invocation, even when inflation was skipped.
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so the static register call attaches the listener to
        // it. It then restores the previous notifier, leaving that one untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The generic return lets the result be assigned without a cast here; a mismatched type
        // fails at the caller's cast.
        return (T) findViewById(id);
    }

    public static OrderBenifitView build(Context context,AttributeSet attrs) {
        OrderBenifitView_ instance = new OrderBenifitView_(context,attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static OrderBenifitView build(Context context,AttributeSet attrs,int defStyle) {
        OrderBenifitView_ instance = new OrderBenifitView_(context,attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs right after inflation; an id missing from the layout leaves its field null.
        tv_benefit_title = (TextView) hasViews.internalFindViewById(R.id.tv_benefit_title);
        cb_benefit = (CheckBox) hasViews.internalFindViewById(R.id.cb_benefit);
    }

}
