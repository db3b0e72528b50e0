/*
 * Inflates the view_sm layout into a camera scan view and binds an input button, a light check
 * box, a light image and a frame. It routes clicks on the light check box and on the bt_charge_set
 * view to the inherited onClick. Constructors register the object with its own notifier, and build
 * or the framework then calls onFinishInflate, which inflates once and triggers onViewChanged.
 * That method binds the fields, attaches the listeners and calls init last, so init runs with
 * every view already bound.
 */
package com.elnevik.xqc.main.tabScan.view_holder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elnevik.xqc.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ViewSmCamera_ extends ViewSmCamera implements HasViews, OnViewChangedListener {

    /**
     * Prevents a second inflation when onFinishInflate is reached both from build and from the
     * framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ViewSmCamera_(Context context) {
        super(context);
        init_();
    }

    public ViewSmCamera_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ViewSmCamera_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Constructs and inflates at once, so the returned view has its fields and click listeners in
     * place.
     */
    public static ViewSmCamera build(Context context) {
        ViewSmCamera_ instance = new ViewSmCamera_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Using this view as the root adds the layout's views as its own children.
            inflate(getContext(), R.layout.view_sm, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily replaces the current notifier so registration attaches to this instance's
        // notifier, then puts the previous one back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static ViewSmCamera build(Context context,AttributeSet attrs) {
        ViewSmCamera_ instance = new ViewSmCamera_(context,attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ViewSmCamera build(Context context,AttributeSet attrs,int defStyle) {
        ViewSmCamera_ instance = new ViewSmCamera_(context,attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        bt_input = (Button) hasViews.internalFindViewById(R.id.bt_input);
        cb_light = (CheckBox) hasViews.internalFindViewById(R.id.cb_light);
        iv_scan_light = (ImageView) hasViews.internalFindViewById(R.id.iv_scan_light);
        fl_sm = (FrameLayout) hasViews.internalFindViewById(R.id.fl_sm);
        // This view is needed only for its click, so it is held in a local instead of a field.
        View view_bt_charge_set = hasViews.internalFindViewById(R.id.bt_charge_set);
        // Null checks let the layout omit either clickable view. Both listeners forward to the
        // same onClick, passing the clicked view.
        if (cb_light!=null) {
            cb_light.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewSmCamera_.this.onClick(view);
                }
            });
        }
        if (view_bt_charge_set!=null) {
            view_bt_charge_set.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewSmCamera_.this.onClick(view);
                }
            });
        }
        // Called after every field is bound and the listeners are attached.
        init();
    }

}
