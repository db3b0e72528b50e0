/*
 * Builds a typed holder for the views of the filter_ac layout: finish, cancel and reset text
 * views, radio buttons for distance and station type, check boxes for feature, manage type, park
 * fee and service type, the section containers, a divider view and a nested TitleBinding for the
 * title block. Both inflate overloads inflate the layout and pass its root to bind, and bind can
 * also be called directly on a root that was inflated elsewhere. bind looks up each required ID
 * under the root, one after another, and only hands the views to the private constructor once
 * every lookup has succeeded. After construction the binding only holds final references. If a
 * view is absent, bind throws instead of returning a partly filled binding.
 */
package com.elnevik.xqc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnevik.xqc.R;

/**
 * All view fields are public, final and set once by the constructor. Callers read them directly
 * and cannot swap a view after bind has returned.
 */
public final class FilterAcBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. It is typed as RelativeLayout because bind casts the
   * root to that class before constructing the binding.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btFinish;

  @NonNull
  public final TextView btnCancel;

  /**
   * Fields are declared in alphabetical order of their names, not by number, so Five comes before
   * One. The constructor parameters follow the same order.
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
   * The feature group uses CheckBox while the distance group uses RadioButton. A lookup under one
   * of these IDs that finds a view of the other class fails with a ClassCastException, not with
   * the missing-view error.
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

  /**
   * The station type options are radio buttons, like the distance options. The manage type, park
   * fee and service type options are check boxes.
   */
  @NonNull
  public final RadioButton cbFilterStationtypeOne;

  @NonNull
  public final RadioButton cbFilterStationtypeTwo;

  /**
   * Holds a binding rather than a View. bind wraps the found child with TitleBinding.bind, so the
   * title's own views are reached through this field.
   */
  @NonNull
  public final TitleBinding filterTitle;

  /**
   * Kept as a plain View because only its presence under the ID is checked, not its class.
   */
  @NonNull
  public final View filterTitleLine;

  /**
   * Containers for the option groups. Each must exist under the root or bind fails, even if a
   * caller never touches it.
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
   * Private, so bind is the only way to create an instance. Many parameters share a type, so
   * swapping two CheckBox arguments would still compile but would wire each field to the wrong
   * view.
   */
  private FilterAcBinding(@NonNull RelativeLayout rootView, @NonNull TextView btFinish,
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
      @NonNull RadioButton cbFilterStationtypeOne, @NonNull RadioButton cbFilterStationtypeTwo,
      @NonNull TitleBinding filterTitle, @NonNull View filterTitleLine,
      @NonNull LinearLayout frgFilterDistance, @NonNull LinearLayout frgFilterFeature,
      @NonNull LinearLayout frgFilterManagetype, @NonNull LinearLayout frgFilterServicetype,
      @NonNull LinearLayout frgFilterStationtype, @NonNull LinearLayout frgParkFee,
      @NonNull TextView tvFilterReset) {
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
    this.filterTitle = filterTitle;
    this.filterTitleLine = filterTitleLine;
    this.frgFilterDistance = frgFilterDistance;
    this.frgFilterFeature = frgFilterFeature;
    this.frgFilterManagetype = frgFilterManagetype;
    this.frgFilterServicetype = frgFilterServicetype;
    this.frgFilterStationtype = frgFilterStationtype;
    this.frgParkFee = frgParkFee;
    this.tvFilterReset = tvFilterReset;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to RelativeLayout, so callers get the
   * concrete root class without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the layout's root is inflated without a parent to resolve its layout
   * parameters against. The result is also left unattached.
   */
  @NonNull
  public static FilterAcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterAcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand below. A parent,
    // when one is given, still supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.filter_ac, parent, false);
    // Attaching requires a non-null parent. Calling with a null parent and true ends in a
    // NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before bind checks it, so if bind throws, the view stays added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static FilterAcBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. After a break it still names the view that was not
    // found, and the error message below is built from it.
    int id;
    // Labelled block used as a forward jump. The success path returns from inside it, so code
    // after the block runs only after a break.
    missingId: {
      id = R.id.bt_finish;
      // The view class is taken from the assigned variable's type. The result is null when no view
      // under the root carries this ID.
      TextView btFinish = ViewBindings.findChildViewById(rootView, id);
      if (btFinish == null) {
        break missingId;
      }

      // Lookups run in a fixed order and stop at the first miss. For example, if both btn_cancel
      // and tv_filter_reset are absent, the exception names btn_cancel.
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

      // The feature lookups follow alphabetical name order like the fields, so feature_eight is
      // checked first and feature_two last.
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

      // The title is looked up as a plain View here and only given its own binding on the next
      // line.
      id = R.id.filter_title;
      View filterTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterTitle == null) {
        break missingId;
      }
      // Runs as soon as the title view is found. Any exception from TitleBinding.bind therefore
      // surfaces before the remaining IDs below are checked.
      TitleBinding binding_filterTitle = TitleBinding.bind(filterTitle);

      // A missing divider aborts the bind even though the binding only stores it as a View.
      id = R.id.filter_title_line;
      View filterTitleLine = ViewBindings.findChildViewById(rootView, id);
      if (filterTitleLine == null) {
        break missingId;
      }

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

      // Last lookup. Reaching the return below means every required view was found.
      id = R.id.tv_filter_reset;
      TextView tvFilterReset = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterReset == null) {
        break missingId;
      }

      // This cast is where a root of another class fails, with a ClassCastException instead of the
      // missing-view message.
      return new FilterAcBinding((RelativeLayout) rootView, btFinish, btnCancel,
          cbFilterDistanceFive, cbFilterDistanceFour, cbFilterDistanceOne, cbFilterDistanceThree,
          cbFilterDistanceTwo, cbFilterFeatureEight, cbFilterFeatureFive, cbFilterFeatureFour,
          cbFilterFeatureNine, cbFilterFeatureOne, cbFilterFeatureSeven, cbFilterFeatureSix,
          cbFilterFeatureThree, cbFilterFeatureTwo, cbFilterManagetypeOne, cbFilterManagetypeTwo,
          cbFilterParkfeeOne, cbFilterParkfeeTwo, cbFilterServicetypeOne, cbFilterServicetypeThree,
          cbFilterServicetypeTwo, cbFilterStationtypeOne, cbFilterStationtypeTwo,
          binding_filterTitle, filterTitleLine, frgFilterDistance, frgFilterFeature,
          frgFilterManagetype, frgFilterServicetype, frgFilterStationtype, frgParkFee,
          tvFilterReset);
    }
    // Turns the numeric ID into its full resource name, for example "com.elnevik.xqc:id/bt_finish"
    // when bt_finish is missing. The ID always comes from R, so the name resolves.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException, not a resource exception. bind never returns null,
    // so callers see either a complete binding or this throw.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
