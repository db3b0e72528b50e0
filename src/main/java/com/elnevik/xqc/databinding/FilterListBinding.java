/*
 * Wraps the filter_list layout, whose only exposed view is its root LinearLayout. Unlike the other
 * bindings, bind looks up no children, so it never reports a missing id; it fails only on a null
 * view or on a root that is not a LinearLayout.
 */
package com.elnevik.xqc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnevik.xqc.R;

import java.util.Objects;

public final class FilterListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout filterListId;

    private FilterListBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout filterListId) {
        this.rootView = rootView;
        this.filterListId = filterListId;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FilterListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FilterListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.filter_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FilterListBinding bind(@NonNull View rootView) {
        // A null view fails here with the message "rootView", before the cast is tried.
        Objects.requireNonNull(rootView, "rootView");
        // filterListId is the root itself, so this field and getRoot return the same object.
        LinearLayout filterListId = (LinearLayout) rootView;

        return new FilterListBinding((LinearLayout) rootView, filterListId);
    }
}
