/*
 * A final subclass of ViewNearbyMapFil that fills in its layout and binds its fields. Each
 * constructor registers this view with the view's own OnViewChangedNotifier. onFinishInflate then
 * inflates view_fm_nearby_map_fil into the view once, and the notifier calls onViewChanged.
 * onViewChanged looks up each field by id and routes clicks on the backdrop, reset and OK to the
 * parent's onClick. The static build methods create an instance and call onFinishInflate
 * themselves, for views made in code rather than from XML.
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

public final class ViewNearbyMapFil_
    extends ViewNearbyMapFil
    implements HasViews, OnViewChangedListener
{

    /**
     * onFinishInflate can be reached both from build and from layout inflation; this flag keeps
     * the children from being added a second time.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Belongs to this view only, so its notifyViewChanged reaches this view's listener and no
     * other.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ViewNearbyMapFil_(Context context) {
        super(context);
        init_();
    }

    public ViewNearbyMapFil_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ViewNearbyMapFil_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * When the view is made in code, no inflater calls onFinishInflate. Without this call every
     * bound field would stay null.
     */
    public static ViewNearbyMapFil build(Context context) {
        ViewNearbyMapFil_ instance = new ViewNearbyMapFil_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Inflating and binding come before super.onFinishInflate, so the fields are already set
        // when the parent's step runs.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_fm_nearby_map_fil, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier the static current one for a moment, so that
        // registerOnViewChangedListener attaches to it. The previous notifier is then restored so
        // that other views are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends android.view.View> T internalFindViewById(int id) {
        // The cast is unchecked. If the layout holds a different view type than the field, a
        // ClassCastException is thrown at the assignment in onViewChanged.
        return ((T) findViewById(id));
    }

    public static ViewNearbyMapFil build(Context context, AttributeSet attrs) {
        ViewNearbyMapFil_ instance = new ViewNearbyMapFil_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ViewNearbyMapFil build(Context context, AttributeSet attrs, int defStyleAttr) {
        ViewNearbyMapFil_ instance = new ViewNearbyMapFil_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The lookups search the children inflated just before; an id missing from the layout
        // leaves its field null.
        ck_free = hasViews.internalFindViewById(R.id.ck_free);
        v_ck_public = hasViews.internalFindViewById(R.id.v_ck_public);
        v_ck_private = hasViews.internalFindViewById(R.id.v_ck_private);
        v_ck_fast = hasViews.internalFindViewById(R.id.v_ck_fast);
        v_ck_slow = hasViews.internalFindViewById(R.id.v_ck_slow);
        v_ck_2011 = hasViews.internalFindViewById(R.id.v_ck_2011);
        v_ck_2015 = hasViews.internalFindViewById(R.id.v_ck_2015);
        ck_save_fil = hasViews.internalFindViewById(R.id.ck_save_fil);
        tv_reset_fil = hasViews.internalFindViewById(R.id.tv_reset_fil);
        bt_ok = hasViews.internalFindViewById(R.id.bt_ok);
        v_fil_bg = hasViews.internalFindViewById(R.id.v_fil_bg);
        // Each listener is attached only if its view was found. Only these three views get
        // listeners, and the check boxes keep their own toggle behaviour.
        if (v_fil_bg!= null) {
            v_fil_bg.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ViewNearbyMapFil_.this.onClick(((View) view));
                }

            }
            );
        }
        if (tv_reset_fil!= null) {
            tv_reset_fil.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ViewNearbyMapFil_.this.onClick(((View) view));
                }

            }
            );
        }
        if (bt_ok!= null) {
            bt_ok.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ViewNearbyMapFil_.this.onClick(((View) view));
                }

            }
            );
        }
    }

}
