/*
 * An AndroidAnnotations-generated subclass of ViewSmInput that inflates R.layout.view_sm_input,
 * binds et_code and fl_change_camera, and routes the two buttons to ViewSmInput.onClick. Each
 * constructor registers this instance with its own notifier. Inflating the layout fires
 * onViewChanged, which binds the views and then calls init.
 */
package com.elnevik.xqc.main.tabScan.view_holder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.elnevik.xqc.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ViewSmInput_ extends ViewSmInput
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against a second inflation, since onFinishInflate can be reached both through build
     * and through framework XML inflation.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ViewSmInput_(Context context) {
        super(context);
        init_();
    }

    public ViewSmInput_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ViewSmInput_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Code-created instances get no framework onFinishInflate call, so build triggers it by hand
     * to inflate and bind the views.
     */
    public static ViewSmInput build(Context context) {
        ViewSmInput_ instance = new ViewSmInput_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_sm_input, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so the static registration goes to it, then restores
        // the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static ViewSmInput build(Context context, AttributeSet attrs) {
        ViewSmInput_ instance = new ViewSmInput_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ViewSmInput build(Context context, AttributeSet attrs, int defStyleAttr) {
        ViewSmInput_ instance = new ViewSmInput_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A button missing from the layout simply gets no listener. init runs last, once et_code
        // is bound.
        fl_change_camera = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_change_camera));
        et_code = ((EditText) hasViews.internalFindViewById(R.id.et_code));
        View view_bt_submit = hasViews.internalFindViewById(R.id.bt_submit);
        View view_bt_charge_set = hasViews.internalFindViewById(R.id.bt_charge_set);
        if (view_bt_submit != null) {
            view_bt_submit.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Forwards to the id switch in ViewSmInput.onClick.
                    ViewSmInput_.this.onClick(view);
                }

            }
            );
        }
        if (view_bt_charge_set != null) {
            view_bt_charge_set.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    ViewSmInput_.this.onClick(view);
                }

            }
            );
        }
        init();
    }

}
