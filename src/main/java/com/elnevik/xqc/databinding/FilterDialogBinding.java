/*
 * Looks up the views of the filter_dialog layout once and keeps them as fields, so callers reach
 * each checkbox, radio button, container and text view without repeated findViewById calls.
 * Callers get an instance through inflate, which builds the view tree from R.layout.filter_dialog
 * and passes it to bind, or by calling bind on a tree they already have. bind searches the tree
 * for each of 32 required child ids in a fixed order and hands them to the private constructor. If
 * any one is absent it throws a NullPointerException naming the first missing id, so every public
 * field is non-null once an instance exists.
 */
package com.elnevik.xqc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevik.xqc.R;

/**
 * Implements ViewBinding by returning from getRoot the LinearLayout the layout was inflated into;
 * the class is final and its constructor private, so bind is the only way to get an instance.
 */
public final class FilterDialogBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which the ViewBinding interface requires.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * btFinish, btnCancel and tvFilterReset are TextViews; this class sets no listeners, text or
     * state on them or on any other view, so all behavior is up to the caller.
     */
    @NonNull
    public final TextView btFinish;

    @NonNull
    public final TextView btnCancel;

    /**
     * The five distance options here and the two station-type options further down are
     * RadioButtons, while the feature, manage-type, park-fee and service-type options are
     * CheckBoxes; this class only holds them and sets no checked state or grouping.
     */
    @NonNull
    public final RadioButton cbFilterDistanceFive;

    @NonNull
    public final RadioButton cbFilterDistanceFour;

    @NonNull
    public final RadioButton cbFilterDistanceOne;

    @NonNull
    public final RadioButton cbFilterDistanceThree;

    @NonNull
    public final RadioButton cbFilterDistanceTwo;

    /**
     * The order is alphabetical by id (eight before five before four), not numeric; bind looks the
     * views up in this same order, which decides which id an error reports first.
     */
    @NonNull
    public final CheckBox cbFilterFeatureEight;

    @NonNull
    public final CheckBox cbFilterFeatureFive;

    @NonNull
    public final CheckBox cbFilterFeatureFour;

    @NonNull
    public final CheckBox cbFilterFeatureNine;

    @NonNull
    public final CheckBox cbFilterFeatureOne;

    @NonNull
    public final CheckBox cbFilterFeatureSeven;

    @NonNull
    public final CheckBox cbFilterFeatureSix;

    @NonNull
    public final CheckBox cbFilterFeatureThree;

    @NonNull
    public final CheckBox cbFilterFeatureTwo;

    @NonNull
    public final CheckBox cbFilterManagetypeOne;

    @NonNull
    public final CheckBox cbFilterManagetypeTwo;

    @NonNull
    public final CheckBox cbFilterParkfeeOne;

    @NonNull
    public final CheckBox cbFilterParkfeeTwo;

    @NonNull
    public final CheckBox cbFilterServicetypeOne;

    @NonNull
    public final CheckBox cbFilterServicetypeThree;

    @NonNull
    public final CheckBox cbFilterServicetypeTwo;

    @NonNull
    public final RadioButton cbFilterStationtypeOne;

    @NonNull
    public final RadioButton cbFilterStationtypeTwo;

    /**
     * Six LinearLayout children; bind looks them up by id like the option views, so the layout
     * must contain each of them or bind fails.
     */
    @NonNull
    public final LinearLayout frgFilterDistance;

    @NonNull
    public final LinearLayout frgFilterFeature;

    @NonNull
    public final LinearLayout frgFilterManagetype;

    @NonNull
    public final LinearLayout frgFilterServicetype;

    @NonNull
    public final LinearLayout frgFilterStationtype;

    @NonNull
    public final LinearLayout frgParkFee;

    @NonNull
    public final TextView tvFilterReset;

    /**
     * Only bind calls this, after every lookup has returned non-null; the constructor checks
     * nothing and just stores the 33 references, so adding a view means changing the fields, this
     * parameter list, the assignments and the lookup in bind together.
     */
    private FilterDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btFinish,
            @NonNull TextView btnCancel, @NonNull RadioButton cbFilterDistanceFive,
            @NonNull RadioButton cbFilterDistanceFour, @NonNull RadioButton cbFilterDistanceOne,
            @NonNull RadioButton cbFilterDistanceThree, @NonNull RadioButton cbFilterDistanceTwo,
            @NonNull CheckBox cbFilterFeatureEight, @NonNull CheckBox cbFilterFeatureFive,
            @NonNull CheckBox cbFilterFeatureFour, @NonNull CheckBox cbFilterFeatureNine,
            @NonNull CheckBox cbFilterFeatureOne, @NonNull CheckBox cbFilterFeatureSeven,
            @NonNull CheckBox cbFilterFeatureSix, @NonNull CheckBox cbFilterFeatureThree,
            @NonNull CheckBox cbFilterFeatureTwo, @NonNull CheckBox cbFilterManagetypeOne,
            @NonNull CheckBox cbFilterManagetypeTwo, @NonNull CheckBox cbFilterParkfeeOne,
            @NonNull CheckBox cbFilterParkfeeTwo, @NonNull CheckBox cbFilterServicetypeOne,
            @NonNull CheckBox cbFilterServicetypeThree, @NonNull CheckBox cbFilterServicetypeTwo,
            @NonNull RadioButton cbFilterStationtypeOne,
            @NonNull RadioButton cbFilterStationtypeTwo, @NonNull LinearLayout frgFilterDistance,
            @NonNull LinearLayout frgFilterFeature, @NonNull LinearLayout frgFilterManagetype,
            @NonNull LinearLayout frgFilterServicetype,
            @NonNull LinearLayout frgFilterStationtype, @NonNull LinearLayout frgParkFee,
            @NonNull TextView tvFilterReset) {
        // Many neighbouring parameters share a type, so swapping two arguments in bind's call
        // would still compile and silently bind the wrong view to a field.
        this.rootView = rootView;
        this.btFinish = btFinish;
        this.btnCancel = btnCancel;
        this.cbFilterDistanceFive = cbFilterDistanceFive;
        this.cbFilterDistanceFour = cbFilterDistanceFour;
        this.cbFilterDistanceOne = cbFilterDistanceOne;
        this.cbFilterDistanceThree = cbFilterDistanceThree;
        this.cbFilterDistanceTwo = cbFilterDistanceTwo;
        this.cbFilterFeatureEight = cbFilterFeatureEight;
        this.cbFilterFeatureFive = cbFilterFeatureFive;
        this.cbFilterFeatureFour = cbFilterFeatureFour;
        this.cbFilterFeatureNine = cbFilterFeatureNine;
        this.cbFilterFeatureOne = cbFilterFeatureOne;
        this.cbFilterFeatureSeven = cbFilterFeatureSeven;
        this.cbFilterFeatureSix = cbFilterFeatureSix;
        this.cbFilterFeatureThree = cbFilterFeatureThree;
        this.cbFilterFeatureTwo = cbFilterFeatureTwo;
        this.cbFilterManagetypeOne = cbFilterManagetypeOne;
        this.cbFilterManagetypeTwo = cbFilterManagetypeTwo;
        this.cbFilterParkfeeOne = cbFilterParkfeeOne;
        this.cbFilterParkfeeTwo = cbFilterParkfeeTwo;
        this.cbFilterServicetypeOne = cbFilterServicetypeOne;
        this.cbFilterServicetypeThree = cbFilterServicetypeThree;
        this.cbFilterServicetypeTwo = cbFilterServicetypeTwo;
        this.cbFilterStationtypeOne = cbFilterStationtypeOne;
        this.cbFilterStationtypeTwo = cbFilterStationtypeTwo;
        this.frgFilterDistance = frgFilterDistance;
        this.frgFilterFeature = frgFilterFeature;
        this.frgFilterManagetype = frgFilterManagetype;
        this.frgFilterServicetype = frgFilterServicetype;
        this.frgFilterStationtype = frgFilterStationtype;
        this.frgParkFee = frgParkFee;
        this.tvFilterReset = tvFilterReset;
    }

    /**
     * Returns the same LinearLayout that bind received, so repeated calls give one object rather
     * than a new inflation.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut with no parent and no attaching: the inflated root gets no LayoutParams from a
     * container and is left for the caller to place.
     */
    @NonNull
    public static FilterDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent, when given, is still passed to LayoutInflater so the root's layout attributes
     * become LayoutParams for that parent type; attachToParent true requires a non-null parent,
     * since addView is called on it.
     */
    @NonNull
    public static FilterDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here because with true LayoutInflater returns the parent
        // instead of the inflated root, and bind would then search and cast the wrong view;
        // attaching is done by hand just below.
        View root = inflater.inflate(R.layout.filter_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup uses ViewBindings.findChildViewById, which searches the views below rootView for
     * the id; any failed lookup jumps out of the labeled block to the error path, and the return
     * inside the block is reached only when all 32 views were found.
     */
    @NonNull
    public static FilterDialogBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // id is assigned before each lookup, so after a break it still holds the id just searched
        // for. For example, if both cb_filter_feature_two and tv_filter_reset are absent, the
        // check for cb_filter_feature_two fails first and that is the id reported.
        missingId: {
            id = R.id.bt_finish;
            // findChildViewById is generic, so its result is cast to the declared type on
            // assignment; a view with this id but another class fails here with
            // ClassCastException, not with the missing-view error.
            TextView btFinish = ViewBindings.findChildViewById(rootView, id);
            if (btFinish == null) {
                break missingId;
            }

            id = R.id.btn_cancel;
            TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.cb_filter_distance_five;
            RadioButton cbFilterDistanceFive = ViewBindings.findChildViewById(rootView, id);
            if (cbFilterDistanceFive == null) {
                break missingId;
            }

            id = R.id.cb_filter_distance_four;
            RadioButton cbFilterDistanceFour = ViewBindings.findChildViewById(rootView, id);
            if (cbFilterDistanceFour == null) {
                break missingId;
            }

            id = R.id.cb_filter_distance_one;
            RadioButton cbFilterDistanceOne = ViewBindings.findChildViewById(rootView, id);
            if (cbFilterDistanceOne == null) {
                break missingId;
            }

            id = R.id.cb_filter_distance_three;
            RadioButton cbFilterDistanceThree = ViewBindings.findChildViewById(rootView, id);
            if (cbFilterDistanceThree == null) {
                break missingId;
            }

            id = R.id.cb_filter_distance_two;
            RadioButton cbFilterDistanceTwo = ViewBindings.findChildViewById(rootView, id);
            if (cbFilterDistanceTwo == null) {
                break missingId;
            }

            id = R.id.cb_filter_feature_eight;
            CheckBox cbFilterFeatureEight = ViewBindings.findChildViewById(rootView, id);
            if (cbFilterFeatureEight == null) {
                break missingId;
            }

            id = R.id.cb_filter_feature_five;
            CheckBox cbFilterFeatureFive = ViewBindings.findChildViewById(rootView, id);
            if (cbFilterFeatureFive == null) {
                break missingId;
            }

            id = R.id.cb_filter_feature_four;
            CheckBox cbFilterFeatureFour = ViewBindings.findChildViewById(rootView, id);
            if (cbFilterFeatureFour == null) {
                break missingId;
            }

            id = R.id.cb_filter_feature_nine;
            CheckBox cbFilterFeatureNine = ViewBindings.findChildViewById(rootView, id);
            if (cbFilterFeatureNine == null) {
                break missingId;
            }

            id = R.id.cb_filter_feature_one;
            CheckBox cbFilterFeatureOne = ViewBindings.findChildViewById(rootView, id);
            if (cbFilterFeatureOne == null) {
                break missingId;
            }

            id = R.id.cb_filter_feature_seven;
            CheckBox cbFilterFeatureSeven = ViewBindings.findChildViewById(rootView, id);
            if (cbFilterFeatureSeven == null) {
                break missingId;
            }

            id = R.id.cb_filter_feature_six;
            CheckBox cbFilterFeatureSix = ViewBindings.findChildViewById(rootView, id);
            if (cbFilterFeatureSix == null) {
                break missingId;
            }

            id = R.id.cb_filter_feature_three;
            CheckBox cbFilterFeatureThree = ViewBindings.findChildViewById(rootView, id);
            if (cbFilterFeatureThree == null) {
                break missingId;
            }

            id = R.id.cb_filter_feature_two;
            CheckBox cbFilterFeatureTwo = ViewBindings.findChildViewById(rootView, id);
            if (cbFilterFeatureTwo == null) {
                break missingId;
            }

            id = R.id.cb_filter_managetype_one;
            CheckBox cbFilterManagetypeOne = ViewBindings.findChildViewById(rootView, id);
            if (cbFilterManagetypeOne == null) {
                break missingId;
            }

            id = R.id.cb_filter_managetype_two;
            CheckBox cbFilterManagetypeTwo = ViewBindings.findChildViewById(rootView, id);
            if (cbFilterManagetypeTwo == null) {
                break missingId;
            }

            id = R.id.cb_filter_parkfee_one;
            CheckBox cbFilterParkfeeOne = ViewBindings.findChildViewById(rootView, id);
            if (cbFilterParkfeeOne == null) {
                break missingId;
            }

            id = R.id.cb_filter_parkfee_two;
            CheckBox cbFilterParkfeeTwo = ViewBindings.findChildViewById(rootView, id);
            if (cbFilterParkfeeTwo == null) {
                break missingId;
            }

            id = R.id.cb_filter_servicetype_one;
            CheckBox cbFilterServicetypeOne = ViewBindings.findChildViewById(rootView, id);
            if (cbFilterServicetypeOne == null) {
                break missingId;
            }

            id = R.id.cb_filter_servicetype_three;
            CheckBox cbFilterServicetypeThree = ViewBindings.findChildViewById(rootView, id);
            if (cbFilterServicetypeThree == null) {
                break missingId;
            }

            id = R.id.cb_filter_servicetype_two;
            CheckBox cbFilterServicetypeTwo = ViewBindings.findChildViewById(rootView, id);
            if (cbFilterServicetypeTwo == null) {
                break missingId;
            }

            id = R.id.cb_filter_stationtype_one;
            RadioButton cbFilterStationtypeOne = ViewBindings.findChildViewById(rootView, id);
            if (cbFilterStationtypeOne == null) {
                break missingId;
            }

            id = R.id.cb_filter_stationtype_two;
            RadioButton cbFilterStationtypeTwo = ViewBindings.findChildViewById(rootView, id);
            if (cbFilterStationtypeTwo == null) {
                break missingId;
            }

            // The containers are checked after all the option views, so a layout missing both an
            // option and a container reports the option.
            id = R.id.frg_filter_distance;
            LinearLayout frgFilterDistance = ViewBindings.findChildViewById(rootView, id);
            if (frgFilterDistance == null) {
                break missingId;
            }

            id = R.id.frg_filter_feature;
            LinearLayout frgFilterFeature = ViewBindings.findChildViewById(rootView, id);
            if (frgFilterFeature == null) {
                break missingId;
            }

            id = R.id.frg_filter_managetype;
            LinearLayout frgFilterManagetype = ViewBindings.findChildViewById(rootView, id);
            if (frgFilterManagetype == null) {
                break missingId;
            }

            id = R.id.frg_filter_servicetype;
            LinearLayout frgFilterServicetype = ViewBindings.findChildViewById(rootView, id);
            if (frgFilterServicetype == null) {
                break missingId;
            }

            id = R.id.frg_filter_stationtype;
            LinearLayout frgFilterStationtype = ViewBindings.findChildViewById(rootView, id);
            if (frgFilterStationtype == null) {
                break missingId;
            }

            id = R.id.frg_park_fee;
            LinearLayout frgParkFee = ViewBindings.findChildViewById(rootView, id);
            if (frgParkFee == null) {
                break missingId;
            }

            id = R.id.tv_filter_reset;
            TextView tvFilterReset = ViewBindings.findChildViewById(rootView, id);
            if (tvFilterReset == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only here, after all lookups, so a root of another
            // type passes every check and then fails with ClassCastException at this cast.
            return new FilterDialogBinding((LinearLayout) rootView, btFinish, btnCancel,
                    cbFilterDistanceFive, cbFilterDistanceFour, cbFilterDistanceOne,
                    cbFilterDistanceThree, cbFilterDistanceTwo, cbFilterFeatureEight,
                    cbFilterFeatureFive, cbFilterFeatureFour, cbFilterFeatureNine,
                    cbFilterFeatureOne, cbFilterFeatureSeven, cbFilterFeatureSix,
                    cbFilterFeatureThree, cbFilterFeatureTwo, cbFilterManagetypeOne,
                    cbFilterManagetypeTwo, cbFilterParkfeeOne, cbFilterParkfeeTwo,
                    cbFilterServicetypeOne, cbFilterServicetypeThree, cbFilterServicetypeTwo,
                    cbFilterStationtypeOne, cbFilterStationtypeTwo, frgFilterDistance,
                    frgFilterFeature, frgFilterManagetype, frgFilterServicetype,
                    frgFilterStationtype, frgParkFee, tvFilterReset);
        }
        // getResourceName turns the numeric id into its full name of the form package:type/entry;
        // if the first lookup failed, the message reads "Missing required view with ID:
        // com.elnevik.xqc:id/bt_finish".
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means no caller ever receives a binding with a null
        // field; nothing in this class catches the exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
