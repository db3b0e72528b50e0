/*
 * A final subclass of ViewNearbyStationDetailTop that fills in its layout and binds its fields.
 * Each constructor registers this view with the view's own OnViewChangedNotifier. onFinishInflate
 * inflates ac_nearby_station_detail_top into the view once and lets the notifier call
 * onViewChanged. onViewChanged looks up every field by id, wires the phone click to tv_phone(),
 * and calls init last. The static build methods create an instance and call onFinishInflate
 * themselves, for views made in code.
 */
package com.elnevik.xqc.main.tabNearby.view_holder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnevik.xqc.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ViewNearbyStationDetailTop_
    extends ViewNearbyStationDetailTop
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops a second inflation when onFinishInflate is reached both from build and from layout
     * inflation.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Owned by this view alone, so notifyViewChanged reaches only this view's listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ViewNearbyStationDetailTop_(Context context) {
        super(context);
        init_();
    }

    public ViewNearbyStationDetailTop_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ViewNearbyStationDetailTop_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * No inflater runs for a view made in code, so this call is what inflates it and binds its
     * fields.
     */
    public static ViewNearbyStationDetailTop build(Context context) {
        ViewNearbyStationDetailTop_ instance = new ViewNearbyStationDetailTop_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Binding happens here, before super.onFinishInflate, so the fields are set by the time
        // the parent's step runs.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.ac_nearby_station_detail_top, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier just long enough to register the listener, then restores
        // the previous one for other views.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends android.view.View> T internalFindViewById(int id) {
        // The result is cast to whatever field type receives it without a check. A mismatch throws
        // a ClassCastException at that assignment.
        return ((T) findViewById(id));
    }

    public static ViewNearbyStationDetailTop build(Context context, AttributeSet attrs) {
        ViewNearbyStationDetailTop_ instance = new ViewNearbyStationDetailTop_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ViewNearbyStationDetailTop build(Context context, AttributeSet attrs, int defStyleAttr) {
        ViewNearbyStationDetailTop_ instance = new ViewNearbyStationDetailTop_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null, and setValues would then fail on
        // that field.
        fl_icon_num = hasViews.internalFindViewById(R.id.fl_icon_num);
        iv_icon = hasViews.internalFindViewById(R.id.iv_icon);
        iv_nav = hasViews.internalFindViewById(R.id.iv_nav);
        tv_icon_num = hasViews.internalFindViewById(R.id.tv_icon_num);
        tv_name = hasViews.internalFindViewById(R.id.tv_name);
        tv_fast = hasViews.internalFindViewById(R.id.tv_fast);
        tv_slow = hasViews.internalFindViewById(R.id.tv_slow);
        tv_add = hasViews.internalFindViewById(R.id.tv_add);
        tv_type = hasViews.internalFindViewById(R.id.tv_type);
        tv_distance = hasViews.internalFindViewById(R.id.tv_distance);
        tv_ontime = hasViews.internalFindViewById(R.id.tv_ontime);
        tv_pay_desc = hasViews.internalFindViewById(R.id.tv_pay_desc);
        tv_pay_type = hasViews.internalFindViewById(R.id.tv_pay_type);
        tv_ope_mode = hasViews.internalFindViewById(R.id.tv_ope_mode);
        tv_ope_state = hasViews.internalFindViewById(R.id.tv_ope_state);
        tv_ope_time = hasViews.internalFindViewById(R.id.tv_ope_time);
        tv_phone = hasViews.internalFindViewById(R.id.tv_phone);
        ck_show_detail = hasViews.internalFindViewById(R.id.ck_show_detail);
        // The only listener attached here. The thumbnail's listener is set later in setValues, and
        // the show-all box's listener comes from the host.
        if (tv_phone!= null) {
            tv_phone.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ViewNearbyStationDetailTop_.this.tv_phone();
                }

            }
            );
        }
        // Called after every field is assigned, so init can rely on the bound views.
        init();
    }

}
