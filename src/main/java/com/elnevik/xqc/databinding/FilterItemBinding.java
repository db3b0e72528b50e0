/*
 * Binds the filter_item layout: its root LinearLayout plus a CheckBox and a plain View found by id
 * below it. inflate builds the tree and passes it to bind, which throws a NullPointerException
 * naming the first missing id, so each field is non-null on a returned instance.
 */
package com.elnevik.xqc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevik.xqc.R;

public final class FilterItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llFilterItem;

    @NonNull
    public final CheckBox tvFilterItem;

    @NonNull
    public final View vFilterItem;

    private FilterItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llFilterItem,
            @NonNull CheckBox tvFilterItem, @NonNull View vFilterItem) {
        this.rootView = rootView;
        this.llFilterItem = llFilterItem;
        this.tvFilterItem = tvFilterItem;
        this.vFilterItem = vFilterItem;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FilterItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FilterItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.filter_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FilterItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            // The root itself serves as llFilterItem, so llFilterItem and rootView are the same
            // object. The cast runs before any lookup, so a root that is not a LinearLayout fails
            // with ClassCastException before the missing-view check.
            LinearLayout llFilterItem = (LinearLayout) rootView;

            // tv_filter_item is checked before v_filter_item, so if both are absent the error
            // names tv_filter_item.
            id = R.id.tv_filter_item;
            CheckBox tvFilterItem = ViewBindings.findChildViewById(rootView, id);
            if (tvFilterItem == null) {
                break missingId;
            }

            id = R.id.v_filter_item;
            // vFilterItem is typed View, so a view of any class with this id is accepted without a
            // cast failure.
            View vFilterItem = ViewBindings.findChildViewById(rootView, id);
            if (vFilterItem == null) {
                break missingId;
            }

            return new FilterItemBinding((LinearLayout) rootView, llFilterItem, tvFilterItem,
                    vFilterItem);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
