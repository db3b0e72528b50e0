/*
 * Subclass of ViewSmCharging that inflates its layout, binds its view fields and submit click,
 * then calls init. Each constructor registers the instance with its own OnViewChangedNotifier
 * through init_. onFinishInflate inflates the layout once and fires that notifier, which calls
 * back into onViewChanged to fill the fields. The static build methods call onFinishInflate at
 * once, so a view made in code is ready when returned.
 */
package com.elnevik.xqc.main.tabScan.view_holder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnevik.xqc.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ViewSmCharging_ extends ViewSmCharging
        implements HasViews, OnViewChangedListener {
    /**
     * Guards onFinishInflate so the layout is inflated and bound at most once per instance, even
     * if the method runs again.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Holds only this instance's listener, so notifying it binds this view and no other.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ViewSmCharging_(Context context) {
        super(context);
        init_();
    }

    public ViewSmCharging_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ViewSmCharging_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Creating the view in code skips framework inflation, so onFinishInflate is called here to
     * inflate and bind before returning.
     */
    public static ViewSmCharging build(Context context) {
        ViewSmCharging_ instance = new ViewSmCharging_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_sm_charging, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Called whether or not this pass inflated, so LinearLayout's own handling still runs each
        // time.
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier just for registration, then restores the previous one
        // so any enclosing registration goes on as before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a caller asking for the wrong view type fails only where the result is
        // used.
        return (T) findViewById(id);
    }

    public static ViewSmCharging build(Context context, AttributeSet attrs) {
        ViewSmCharging_ instance = new ViewSmCharging_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ViewSmCharging build(Context context, AttributeSet attrs, int defStyleAttr) {
        ViewSmCharging_ instance = new ViewSmCharging_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Looks up each view by id in the inflated layout; an id absent from the layout leaves its
     * field null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        v_line = (View) hasViews.internalFindViewById(R.id.v_line);
        ll_power = (LinearLayout) hasViews.internalFindViewById(R.id.ll_power);
        ll_tips = (LinearLayout) hasViews.internalFindViewById(R.id.ll_tips);
        ll_wallet = (LinearLayout) hasViews.internalFindViewById(R.id.ll_wallet);
        iv_progress = (ImageView) hasViews.internalFindViewById(R.id.iv_progress);
        tv_charge_power = (TextView) hasViews.internalFindViewById(R.id.tv_charge_power);
        tv_voltage = (TextView) hasViews.internalFindViewById(R.id.tv_voltage);
        tv_acurent = (TextView) hasViews.internalFindViewById(R.id.tv_acurent);
        tv_already_power = (TextView) hasViews.internalFindViewById(R.id.tv_already_power);
        tv_cost = (TextView) hasViews.internalFindViewById(R.id.tv_cost);
        tv_hour = (TextView) hasViews.internalFindViewById(R.id.tv_hour);
        tv_minute = (TextView) hasViews.internalFindViewById(R.id.tv_minute);
        tv_jindu_danwei = (TextView) hasViews.internalFindViewById(R.id.tv_jindu_danwei);
        tv_charge_type = (TextView) hasViews.internalFindViewById(R.id.tv_charge_type);
        tv_charge_value = (TextView) hasViews.internalFindViewById(R.id.tv_charge_value);
        tv_end_time = (TextView) hasViews.internalFindViewById(R.id.tv_end_time);
        tv_wallet_msg = (TextView) hasViews.internalFindViewById(R.id.tv_wallet_msg);
        View view_bt_submit = hasViews.internalFindViewById(R.id.bt_submit);
        // The click listener is attached only if the layout contains bt_submit, so stopping a
        // charge needs that view.
        if (view_bt_submit != null) {
            view_bt_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewSmCharging_.this.onClick(view);
                }
            });
        }
        // Called last, after every field is assigned, so init can use the views.
        init();
    }
}
