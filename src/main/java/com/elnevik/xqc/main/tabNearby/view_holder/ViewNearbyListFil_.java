/*
 * Binds ViewNearbyListFil's declared views. It inflates view_fm_nearby_list_fil into itself, looks
 * up each @ViewById field, wires the reset and OK buttons to onClick, and then calls init(). Each
 * constructor registers this instance with its own OnViewChangedNotifier. onFinishInflate()
 * inflates once and fires that notifier, which leads to onViewChanged. The build() factories call
 * onFinishInflate() directly for instances made in code, while Android calls it for views inflated
 * from XML.
 */
package com.elnevik.xqc.main.tabNearby.view_holder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elnevik.xqc.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ViewNearbyListFil_ extends ViewNearbyListFil implements HasViews, OnViewChangedListener{
    /**
     * Stops the layout from being inflated twice if onFinishInflate is called more than once.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Each instance has its own notifier, so the lookups run against this view only.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ViewNearbyListFil_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        init_();
    }

    public ViewNearbyListFil_(Context context, AttributeSet attrs) {
        super(context,attrs);
        init_();
    }

    public ViewNearbyListFil_(Context context) {
        super(context);
        init_();
    }

    public static ViewNearbyListFil build(Context context) {
        ViewNearbyListFil_ instance = new ViewNearbyListFil_(context);
        instance.onFinishInflate();
        return instance;
    }
    @Override
    public void onFinishInflate() {
        // Inflation and notification happen only on the first call; super.onFinishInflate() still
        // runs on every call.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_fm_nearby_list_fil, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier current so the registration lands on it, then restores
        // the previous notifier so an outer view that is still being built keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ViewNearbyListFil build(Context context, AttributeSet attrs) {
        ViewNearbyListFil_ instance = new ViewNearbyListFil_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ViewNearbyListFil build(Context context, AttributeSet attrs, int defStyleAttr) {
        ViewNearbyListFil_ instance = new ViewNearbyListFil_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the type the caller expects decides T, and a mismatch fails with
        // ClassCastException at the assignment.
        return (T)findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All fields are filled from the inflated layout before any listener is set or init()
        // runs.
        ck_free = (CheckBox) hasViews.internalFindViewById(R.id.ck_free);
        v_ck_public = (ViewCheckBox) hasViews.internalFindViewById(R.id.v_ck_public);
        v_ck_private = (ViewCheckBox) hasViews.internalFindViewById(R.id.v_ck_private);
        v_ck_fast = (ViewCheckBox) hasViews.internalFindViewById(R.id.v_ck_fast);
        v_ck_slow = (ViewCheckBox) hasViews.internalFindViewById(R.id.v_ck_slow);
        v_ck_2011 = (ViewCheckBox) hasViews.internalFindViewById(R.id.v_ck_2011);
        v_ck_2015 = (ViewCheckBox) hasViews.internalFindViewById(R.id.v_ck_2015);
        ck_save_fil = (CheckBox) hasViews.internalFindViewById(R.id.ck_save_fil);
        tv_reset_fil = (TextView) hasViews.internalFindViewById(R.id.tv_reset_fil);
        bt_ok = (Button) hasViews.internalFindViewById(R.id.bt_ok);
        v_fil_bg = hasViews.internalFindViewById(R.id.v_fil_bg);
        {
            // Reset and OK clicks go to ViewNearbyListFil.onClick, whose switch on the view id
            // picks the action.
            if (tv_reset_fil!=null) tv_reset_fil.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    ViewNearbyListFil_.this.onClick(view);
                }
            });
        }
        {
            if (bt_ok!=null) bt_ok.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    ViewNearbyListFil_.this.onClick(view);
                }
            });
        }
        // Runs last, once every field is bound.
        init();
    }
}
