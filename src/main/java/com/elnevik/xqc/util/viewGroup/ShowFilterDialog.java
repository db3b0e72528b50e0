/*
 * Shows a bottom-sheet dialog of charging-station search filters, seeds its widgets from the
 * values held on the shared application object, and writes the chosen values back when the user
 * confirms. BottomDialog builds the window and wires the buttons, initView finds each widget and
 * adds the listeners that keep the options in a group exclusive, and initDatas copies the stored
 * values into both the widgets and the matching rbs* flags. On confirm, the flags become string
 * codes in a JSONObject and on the application object, the checked feature boxes become numbers
 * through list2String and featureId, and the JSON is posted on the default EventBus under the
 * filter tag. Reset restores the application defaults and calls initDatas again to redraw.
 */
package com.elnevik.xqc.util.viewGroup;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.elnevik.xqc.R;
import com.elnevik.xqc.XqcApplication;
import com.elnevik.xqc.base.EventBusBean;
import com.elnevik.xqc.start.entity.StationFilterBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowFilterDialog {
    /**
     * Set on each BottomDialog call from XqcApplication.getInstence(). Every filter value is read
     * from and written to this shared object, so another dialog or screen using it sees the last
     * confirmed or reset values.
     */
    private static XqcApplication xqcApplication;
    /**
     * The inflated filter_dialog layout. initView looks up every widget through it, so it must be
     * inflated before initView runs.
     */
    private View view;
    /**
     * Kept after BottomDialog returns because featureId and initDatas need it to resolve the
     * feature string resources when comparing labels.
     */
    private Context myContext;

    /**
     * Station type and distance use RadioButtons, and the other groups use CheckBoxes. Each widget
     * has a matching rbs* flag that the confirm handler reads, except the feature boxes, which are
     * read directly with isChecked.
     */
    private RadioButton rbStationtypeOne;
    private RadioButton rbStationtypeTwo;
    private RadioButton rbDistanceOne;
    private RadioButton rbDistanceTwo;
    private RadioButton rbDistanceThree;
    private RadioButton rbDistanceFour;
    private RadioButton rbDistanceFive;
    private CheckBox rbServicetypeOne;
    private CheckBox rbServicetypeTwo;
    private CheckBox rbServicetypeThree;
    private CheckBox rbParkfeeOne;
    private CheckBox rbParkfeeTwo;
    private CheckBox rbManagetypeOne;
    private CheckBox rbManagetypeTwo;
    private CheckBox rbFeatureOne;
    private CheckBox rbFeatureTwo;
    private CheckBox rbFeatureThree;
    private CheckBox rbFeatureFour;
    private CheckBox rbFeatureFive;
    private CheckBox rbFeatureSix;
    private CheckBox rbFeatureSeven;
    private CheckBox rbFeatureEight;
    private CheckBox rbFeatureNine;

    /**
     * 筛选器类型
     */
    private Boolean rbsStationtypeOne = true;
    /**
     * The defaults are station type one and distance five, matching what reset writes: stationType
     * "1" and distance "50". initDatas keeps these defaults when the stored string is empty.
     */
    private Boolean rbsStationtypeTwo = false;

    /**
     * Exactly one distance flag is meant to be true. On confirm, when none of the first four is
     * set, the else branch sends "50".
     */
    private Boolean rbsDistanceOne = false;
    private Boolean rbsDistanceTwo = false;
    private Boolean rbsDistanceThree = false;
    private Boolean rbsDistanceFour = false;
    private Boolean rbsDistanceFive = true;

    /**
     * All false means no service type is chosen, which confirm sends as "".
     */
    private Boolean rbsServicetypeOne = false;
    private Boolean rbsServicetypeTwo = false;
    private Boolean rbsServicetypeThree = false;

    /**
     * Both false means no park fee preference. The listeners never leave both true.
     */
    private Boolean rbsParkfeeOne = false;
    private Boolean rbsParkfeeTwo = false;

    /**
     * Both false means no operator type, which confirm sends as "".
     */
    private Boolean rbsManagetypeOne = false;
    private Boolean rbsManagetypeTwo = false;

    /**
     * Only its feature list is used here. Confirm replaces the list with a new one on each press.
     */
    private StationFilterBean stationFilterBean = new StationFilterBean();
    /**
     * A single JSONObject reused across confirms. Every key is put on each confirm, so values from
     * an earlier press are always overwritten and never left stale.
     */
    private JSONObject stationFilterJSONBean = new JSONObject();

    /**
     * Builds and shows the dialog, then fills it. The order matters: initView must assign the
     * widget fields before initDatas calls setChecked on them, and xqcApplication must be set
     * before initDatas reads it.
     */
    public void BottomDialog(Context context) {
        myContext = context;

        // Final so that the anonymous click listeners below can capture it and dismiss it.
        final Dialog dialog = new Dialog(myContext, R.style.WindowDialogTheme);

        view = View.inflate(myContext, R.layout.filter_dialog, null);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animStyle);// 添加动画
        // Width fills the screen and height wraps the content, which together with the bottom
        // gravity makes the dialog act as a bottom sheet.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();

        // Gravity is set on the window after show(). The layout and animation are applied to the
        // same Window object before show().
        window.setGravity(Gravity.BOTTOM);

        xqcApplication = XqcApplication.getInstence();

        initView();
        initDatas();

        // Reset changes the application fields immediately, so a later Cancel does not bring back
        // the earlier values.
        dialog.findViewById(R.id.tv_filter_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });

        // Dismisses without writing anything back. The next BottomDialog call reloads the widgets
        // from the application values, which discards any unconfirmed changes.
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Converts the current selection into codes. Single-choice groups come from the rbs*
        // flags, features come from the checkbox states, and the result is stored on both the JSON
        // and the application object before one event is posted.
        dialog.findViewById(R.id.bt_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    // Any station type other than option one is sent as "2".
                    if (rbsStationtypeOne) {
                        stationFilterJSONBean.put("stationType", "1");
                        xqcApplication.stationType = "1";
                    } else {
                        stationFilterJSONBean.put("stationType", "2");
                        xqcApplication.stationType = "2";
                    }

                    // Maps the five distance options to "3", "5", "10", "20" and "50". The first
                    // true flag wins, and the last option also catches the case where no flag is
                    // set.
                    if (rbsDistanceOne) {
                        stationFilterJSONBean.put("distance", "3");
                        xqcApplication.distance = "3";
                    } else if (rbsDistanceTwo) {
                        stationFilterJSONBean.put("distance", "5");
                        xqcApplication.distance = "5";
                    } else if (rbsDistanceThree) {
                        stationFilterJSONBean.put("distance", "10");
                        xqcApplication.distance = "10";
                    } else if (rbsDistanceFour) {
                        stationFilterJSONBean.put("distance", "20");
                        xqcApplication.distance = "20";
                    } else {
                        stationFilterJSONBean.put("distance", "50");
                        xqcApplication.distance = "50";
                    }

                    // The three service types map to "1", "2" and "3", and no choice maps to "".
                    // The listeners allow at most one flag to be true.
                    if (rbsServicetypeOne) {
                        stationFilterJSONBean.put("serviceType", "1");
                        xqcApplication.serviceType = "1";
                    } else if (rbsServicetypeTwo) {
                        stationFilterJSONBean.put("serviceType", "2");
                        xqcApplication.serviceType = "2";
                    } else if (rbsServicetypeThree) {
                        stationFilterJSONBean.put("serviceType", "3");
                        xqcApplication.serviceType = "3";
                    } else {
                        stationFilterJSONBean.put("serviceType", "");
                        xqcApplication.serviceType = "";
                    }

                    // "Not free" sends freeFlagNo true and "no preference" both flags false, as
                    // FilterAc sends them; the application keeps the same pair for the next opening.
                    if (rbsParkfeeOne) {
                        stationFilterJSONBean.put("freeFlag", true);
                        stationFilterJSONBean.put("freeFlagNo", false);
                        xqcApplication.freeFlag = true;
                        xqcApplication.freeFlagNo = false;
                    } else if (rbsParkfeeTwo) {
                        stationFilterJSONBean.put("freeFlag", false);
                        stationFilterJSONBean.put("freeFlagNo", true);
                        xqcApplication.freeFlagNo = true;
                        xqcApplication.freeFlag = false;
                    } else {
                        stationFilterJSONBean.put("freeFlag", false);
                        stationFilterJSONBean.put("freeFlagNo", false);
                        xqcApplication.freeFlag = false;
                        xqcApplication.freeFlagNo = false;
                    }

                    // Operator type one maps to "1", type two to "2", and neither to "".
                    if (rbsManagetypeOne) {
                        stationFilterJSONBean.put("manageType", "1");
                        xqcApplication.manageType = "1";
                    } else if (rbsManagetypeTwo) {
                        stationFilterJSONBean.put("manageType", "2");
                        xqcApplication.manageType = "2";
                    } else {
                        stationFilterJSONBean.put("manageType", "");
                        xqcApplication.manageType = "";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A fresh list on each confirm, so the list handed to the application on an
                // earlier press is not changed by this one.
                stationFilterBean.feature = new ArrayList<>();

                // Features are collected in box order, one to nine. Each entry stores the checkbox
                // label text, not a code; list2String converts the labels to numbers later.
                if (rbFeatureOne.isChecked()) {
                    stationFilterBean.feature.add(rbFeatureOne.getText().toString());
                } else {
                    stationFilterBean.feature.remove(rbFeatureOne.getText().toString());
                }

                if (rbFeatureTwo.isChecked()) {
                    stationFilterBean.feature.add(rbFeatureTwo.getText().toString());
                } else {
                    stationFilterBean.feature.remove(rbFeatureTwo.getText().toString());
                }

                if (rbFeatureThree.isChecked()) {
                    stationFilterBean.feature.add(rbFeatureThree.getText().toString());
                } else {
                    stationFilterBean.feature.remove(rbFeatureThree.getText().toString());
                }

                if (rbFeatureFour.isChecked()) {
                    stationFilterBean.feature.add(rbFeatureFour.getText().toString());
                } else {
                    stationFilterBean.feature.remove(rbFeatureFour.getText().toString());
                }

                if (rbFeatureFive.isChecked()) {
                    stationFilterBean.feature.add(rbFeatureFive.getText().toString());
                } else {
                    stationFilterBean.feature.remove(rbFeatureFive.getText().toString());
                }

                if (rbFeatureSix.isChecked()) {
                    stationFilterBean.feature.add(rbFeatureSix.getText().toString());
                } else {
                    stationFilterBean.feature.remove(rbFeatureSix.getText().toString());
                }

                if (rbFeatureSeven.isChecked()) {
                    stationFilterBean.feature.add(rbFeatureSeven.getText().toString());
                } else {
                    stationFilterBean.feature.remove(rbFeatureSeven.getText().toString());
                }

                if (rbFeatureEight.isChecked()) {
                    stationFilterBean.feature.add(rbFeatureEight.getText().toString());
                } else {
                    stationFilterBean.feature.remove(rbFeatureEight.getText().toString());
                }

                if (rbFeatureNine.isChecked()) {
                    stationFilterBean.feature.add(rbFeatureNine.getText().toString());
                } else {
                    stationFilterBean.feature.remove(rbFeatureNine.getText().toString());
                }

                // For example, with boxes two and five checked the JSON gets "2,5", and with none
                // checked it gets "" and the application gets a new empty list.
                try {
                    if (stationFilterBean.feature.size() > 0) {
                        stationFilterJSONBean.put("feature", list2String(stationFilterBean.feature));
                        // The application keeps this same list object. initDatas reads its label
                        // strings to re-check the boxes on the next opening.
                        xqcApplication.feature = stationFilterBean.feature;
                    } else {
                        stationFilterJSONBean.put("feature", "");
                        xqcApplication.feature = new ArrayList<>();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The event posts the JSONObject itself under "stationFilterBean", so anything
                // that receives it holds the same instance this dialog reuses on its next confirm.
                EventBusBean eventBusBean = new EventBusBean(EventBusBean.TAG_FILTER);
                eventBusBean.sendBean.put("stationFilterBean", stationFilterJSONBean);
                EventBus.getDefault().post(eventBusBean);
            }
        });
    }

    /**
     * Builds a comma-separated list of the 1-based box numbers of the entries' features, not of
     * the entries' text. A null or empty list gives "".
     */
    public String list2String(List<String> feature) {
        // The last entry gets no trailing comma. For example, labels matching features three and
        // seven give "3,7".
        StringBuffer stringBuffer = new StringBuffer();
        if (feature != null && feature.size() > 0) {
            for (int i = 0; i < feature.size(); i++) {
                // featureId returns an int, and the + "" and + "," turn it into a string before
                // appending.
                if (i == feature.size() - 1) {
                    stringBuffer.append(featureId(feature.get(i)) + "");
                } else {
                    stringBuffer.append(featureId(feature.get(i)) + ",");
                }
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Returns the 1-based position of the resource string in ids that equals featureName. For
     * example, the text of station_feature_four gives 4. Text that matches none of them falls
     * through and gives ids.length, which is 9.
     */
    private int featureId(String featureName) {
        int[] ids = {R.string.station_feature_one, R.string.station_feature_two, R.string.station_feature_three,
                R.string.station_feature_four, R.string.station_feature_five, R.string.station_feature_six,
                R.string.station_feature_seven, R.string.station_feature_eight, R.string.station_feature_nine};
        // Compares against the strings resolved through myContext, so matching depends on the
        // labels in the layout being the same strings in the current locale.
        for (int i = 0; i < ids.length; i++) {
            if (myContext.getString(ids[i]).equals(featureName)) {
                return i + 1;
            }
        }
        return ids.length;
    }

    /**
     * Finds the widgets in the inflated view and adds the click listeners that keep each
     * single-choice group exclusive. The nine feature boxes get no listener, because confirm reads
     * their checked state directly.
     */
    private void initView() {
        ///////////站点类型//////////////
        rbStationtypeOne = (RadioButton) view.findViewById(R.id.cb_filter_stationtype_one);
        rbStationtypeTwo = (RadioButton) view.findViewById(R.id.cb_filter_stationtype_two);

        // A click on a radio button sets its own flag to true and clears the other button in the
        // group, in both the flag and the widget. This keeps exactly one station type flag true.
        rbStationtypeOne.setOnClickListener(view -> {
            rbsStationtypeOne = true;
            if (rbsStationtypeTwo) {
                rbsStationtypeTwo = false;
                rbStationtypeTwo.setChecked(false);
            }
        });
        rbStationtypeTwo.setOnClickListener(view -> {
            rbsStationtypeTwo = true;
            if (rbsStationtypeOne) {
                rbsStationtypeOne = false;
                rbStationtypeOne.setChecked(false);
            }
        });
        ///////////站点类型/////////////

        ////////充电站距离范围//////////
        rbDistanceOne = (RadioButton) view.findViewById(R.id.cb_filter_distance_one);
        rbDistanceTwo = (RadioButton) view.findViewById(R.id.cb_filter_distance_two);
        rbDistanceThree = (RadioButton) view.findViewById(R.id.cb_filter_distance_three);
        rbDistanceFour = (RadioButton) view.findViewById(R.id.cb_filter_distance_four);
        rbDistanceFive = (RadioButton) view.findViewById(R.id.cb_filter_distance_five);

        // The same pattern as station type, across five buttons. The clicked flag becomes true,
        // and each other flag that was true is cleared along with its widget, so only one distance
        // stays set.
        rbDistanceOne.setOnClickListener(view -> {
            rbsDistanceOne = true;
            if (rbsDistanceTwo) {
                rbsDistanceTwo = false;
                rbDistanceTwo.setChecked(false);
            }
            if (rbsDistanceThree) {
                rbsDistanceThree = false;
                rbDistanceThree.setChecked(false);
            }
            if (rbsDistanceFour) {
                rbsDistanceFour = false;
                rbDistanceFour.setChecked(false);
            }
            if (rbsDistanceFive) {
                rbsDistanceFive = false;
                rbDistanceFive.setChecked(false);
            }
        });
        rbDistanceTwo.setOnClickListener(view -> {
            rbsDistanceTwo = true;
            if (rbsDistanceOne) {
                rbsDistanceOne = false;
                rbDistanceOne.setChecked(false);
            }
            if (rbsDistanceThree) {
                rbsDistanceThree = false;
                rbDistanceThree.setChecked(false);
            }
            if (rbsDistanceFour) {
                rbsDistanceFour = false;
                rbDistanceFour.setChecked(false);
            }
            if (rbsDistanceFive) {
                rbsDistanceFive = false;
                rbDistanceFive.setChecked(false);
            }
        });
        rbDistanceThree.setOnClickListener(view -> {
            rbsDistanceThree = true;
            if (rbsDistanceOne) {
                rbsDistanceOne = false;
                rbDistanceOne.setChecked(false);
            }
            if (rbsDistanceTwo) {
                rbsDistanceTwo = false;
                rbDistanceTwo.setChecked(false);
            }
            if (rbsDistanceFour) {
                rbsDistanceFour = false;
                rbDistanceFour.setChecked(false);
            }
            if (rbsDistanceFive) {
                rbsDistanceFive = false;
                rbDistanceFive.setChecked(false);
            }
        });
        rbDistanceFour.setOnClickListener(view -> {
            rbsDistanceFour = true;
            if (rbsDistanceOne) {
                rbsDistanceOne = false;
                rbDistanceOne.setChecked(false);
            }
            if (rbsDistanceTwo) {
                rbsDistanceTwo = false;
                rbDistanceTwo.setChecked(false);
            }
            if (rbsDistanceThree) {
                rbsDistanceThree = false;
                rbDistanceThree.setChecked(false);
            }
            if (rbsDistanceFive) {
                rbsDistanceFive = false;
                rbDistanceFive.setChecked(false);
            }
        });
        rbDistanceFive.setOnClickListener(view -> {
            rbsDistanceFive = true;
            if (rbsDistanceOne) {
                rbsDistanceOne = false;
                rbDistanceOne.setChecked(false);
            }
            if (rbsDistanceTwo) {
                rbsDistanceTwo = false;
                rbDistanceTwo.setChecked(false);
            }
            if (rbsDistanceThree) {
                rbsDistanceThree = false;
                rbDistanceThree.setChecked(false);
            }
            if (rbsDistanceFour) {
                rbsDistanceFour = false;
                rbDistanceFour.setChecked(false);
            }
        });
        ////////充电站距离范围//////////

        ///////////服务类型//////////////
        rbServicetypeOne = (CheckBox) view.findViewById(R.id.cb_filter_servicetype_one);
        rbServicetypeTwo = (CheckBox) view.findViewById(R.id.cb_filter_servicetype_two);
        rbServicetypeThree = (CheckBox) view.findViewById(R.id.cb_filter_servicetype_three);

        // The flag is toggled to follow the checkbox's own toggle on click, and the other two
        // boxes are cleared. The group therefore works like a radio group that can also be emptied
        // by clicking the checked box again.
        rbServicetypeOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbsServicetypeOne = !rbsServicetypeOne;
                if (rbsServicetypeTwo) {
                    rbsServicetypeTwo = false;
                    rbServicetypeTwo.setChecked(false);
                }
                if (rbsServicetypeThree) {
                    rbsServicetypeThree = false;
                    rbServicetypeThree.setChecked(false);
                }
            }
        });
        rbServicetypeTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbsServicetypeTwo = !rbsServicetypeTwo;
                if (rbsServicetypeOne) {
                    rbsServicetypeOne = false;
                    rbServicetypeOne.setChecked(false);
                }
                if (rbsServicetypeThree) {
                    rbsServicetypeThree = false;
                    rbServicetypeThree.setChecked(false);
                }
            }
        });
        rbServicetypeThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbsServicetypeThree = !rbsServicetypeThree;
                if (rbsServicetypeOne) {
                    rbsServicetypeOne = false;
                    rbServicetypeOne.setChecked(false);
                }
                if (rbsServicetypeTwo) {
                    rbsServicetypeTwo = false;
                    rbServicetypeTwo.setChecked(false);
                }
            }
        });
        ///////////服务类型//////////////

        ///////////停车费//////////////
        rbParkfeeOne = (CheckBox) view.findViewById(R.id.cb_filter_parkfee_one);
        rbParkfeeTwo = (CheckBox) view.findViewById(R.id.cb_filter_parkfee_two);

        // The two park fee boxes exclude each other but may both be off. Confirm maps one to
        // freeFlag, two to freeFlagNo, and neither to both false.
        rbParkfeeOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbsParkfeeOne = !rbsParkfeeOne;
                if (rbsParkfeeTwo) {
                    rbsParkfeeTwo = false;
                    rbParkfeeTwo.setChecked(false);
                }
            }
        });
        rbParkfeeTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbsParkfeeTwo = !rbsParkfeeTwo;
                if (rbsParkfeeOne) {
                    rbsParkfeeOne = false;
                    rbParkfeeOne.setChecked(false);
                }
            }
        });
        ///////////停车费//////////////

        ///////////运营商类型/////////////
        rbManagetypeOne = (CheckBox) view.findViewById(R.id.cb_filter_managetype_one);
        rbManagetypeTwo = (CheckBox) view.findViewById(R.id.cb_filter_managetype_two);

        // Same two-way rule as park fee. Clicking the checked box again leaves no operator type
        // chosen.
        rbManagetypeOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbsManagetypeOne = !rbsManagetypeOne;
                if (rbsManagetypeTwo) {
                    rbsManagetypeTwo = false;
                    rbManagetypeTwo.setChecked(false);
                }
            }
        });
        rbManagetypeTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbsManagetypeTwo = !rbsManagetypeTwo;
                if (rbsManagetypeOne) {
                    rbsManagetypeOne = false;
                    rbManagetypeOne.setChecked(false);
                }
            }
        });
        ///////////运营商类型/////////////

        ///////////站点特征//////////////
        rbFeatureOne = (CheckBox) view.findViewById(R.id.cb_filter_feature_one);
        // Layout ids one to nine line up with the order of the ids array in featureId and with the
        // label checks in initDatas.
        rbFeatureTwo = (CheckBox) view.findViewById(R.id.cb_filter_feature_two);
        rbFeatureThree = (CheckBox) view.findViewById(R.id.cb_filter_feature_three);
        rbFeatureFour = (CheckBox) view.findViewById(R.id.cb_filter_feature_four);
        rbFeatureFive = (CheckBox) view.findViewById(R.id.cb_filter_feature_five);
        rbFeatureSix = (CheckBox) view.findViewById(R.id.cb_filter_feature_six);
        rbFeatureSeven = (CheckBox) view.findViewById(R.id.cb_filter_feature_seven);
        rbFeatureEight = (CheckBox) view.findViewById(R.id.cb_filter_feature_eight);
        rbFeatureNine = (CheckBox) view.findViewById(R.id.cb_filter_feature_nine);

        ///////////站点特征//////////////

    }

    /**
     * Copies the application values into both the widgets and the rbs* flags so they agree before
     * any click. It assumes the application strings and feature list are non-null, since it calls
     * isEmpty and size on them.
     */
    private void initDatas() {
        ///////////站点类型/////////////
        if (!xqcApplication.stationType.isEmpty()) {
            // An empty station type keeps the current flags. Any non-empty value other than "1"
            // selects option two.
            if (xqcApplication.stationType.equals("1")) {
                rbsStationtypeOne = true;
                rbsStationtypeTwo = false;
                rbStationtypeOne.setChecked(true);
                rbStationtypeTwo.setChecked(false);
            } else {
                rbsStationtypeOne = false;
                rbsStationtypeTwo = true;
                rbStationtypeOne.setChecked(false);
                rbStationtypeTwo.setChecked(true);
            }
        }
        ///////////站点类型/////////////

        ///////////站点距离范围/////////////
        if (!xqcApplication.distance.isEmpty()) {
            // Each branch sets all five flags and all five buttons. Any non-empty value outside
            // "3", "5", "10" and "20" falls to option five, the same as "50".
            if (xqcApplication.distance.equals("3")) {
                rbsDistanceOne = true;
                rbsDistanceTwo = false;
                rbsDistanceThree = false;
                rbsDistanceFour = false;
                rbsDistanceFive = false;
                rbDistanceOne.setChecked(true);
                rbDistanceTwo.setChecked(false);
                rbDistanceThree.setChecked(false);
                rbDistanceFour.setChecked(false);
                rbDistanceFive.setChecked(false);
            } else if (xqcApplication.distance.equals("5")) {
                rbsDistanceOne = false;
                rbsDistanceTwo = true;
                rbsDistanceThree = false;
                rbsDistanceFour = false;
                rbsDistanceFive = false;
                rbDistanceTwo.setChecked(true);
                rbDistanceOne.setChecked(false);
                rbDistanceThree.setChecked(false);
                rbDistanceFour.setChecked(false);
                rbDistanceFive.setChecked(false);
            } else if (xqcApplication.distance.equals("10")) {
                rbsDistanceOne = false;
                rbsDistanceTwo = false;
                rbsDistanceThree = true;
                rbsDistanceFour = false;
                rbsDistanceFive = false;
                rbDistanceThree.setChecked(true);
                rbDistanceOne.setChecked(false);
                rbDistanceTwo.setChecked(false);
                rbDistanceFour.setChecked(false);
                rbDistanceFive.setChecked(false);
            } else if (xqcApplication.distance.equals("20")) {
                rbsDistanceOne = false;
                rbsDistanceTwo = false;
                rbsDistanceThree = false;
                rbsDistanceFour = true;
                rbsDistanceFive = false;
                rbDistanceFour.setChecked(true);
                rbDistanceOne.setChecked(false);
                rbDistanceTwo.setChecked(false);
                rbDistanceThree.setChecked(false);
                rbDistanceFive.setChecked(false);
            } else {
                rbsDistanceOne = false;
                rbsDistanceTwo = false;
                rbsDistanceThree = false;
                rbsDistanceFour = false;
                rbsDistanceFive = true;
                rbDistanceFive.setChecked(true);
                rbDistanceOne.setChecked(false);
                rbDistanceTwo.setChecked(false);
                rbDistanceThree.setChecked(false);
                rbDistanceFour.setChecked(false);
            }
        }
        ///////////站点距离范围/////////////

        ///////////服务设置/////////////
        if (!xqcApplication.serviceType.isEmpty()) {
            // A non-empty value other than "1" or "2" checks option three. An empty value clears
            // all three options.
            if (xqcApplication.serviceType.equals("1")) {
                rbServicetypeOne.setChecked(true);
                rbServicetypeTwo.setChecked(false);
                rbServicetypeThree.setChecked(false);

                rbsServicetypeOne = true;
                rbsServicetypeTwo = false;
                rbsServicetypeThree = false;
            } else if (xqcApplication.serviceType.equals("2")) {
                rbServicetypeTwo.setChecked(true);
                rbServicetypeOne.setChecked(false);
                rbServicetypeThree.setChecked(false);

                rbsServicetypeTwo = true;
                rbsServicetypeOne = false;
                rbsServicetypeThree = false;
            } else {
                rbServicetypeThree.setChecked(true);
                rbServicetypeOne.setChecked(false);
                rbServicetypeTwo.setChecked(false);

                rbsServicetypeThree = true;
                rbsServicetypeOne = false;
                rbsServicetypeTwo = false;
            }
        } else {
            rbServicetypeOne.setChecked(false);
            rbServicetypeTwo.setChecked(false);
            rbServicetypeThree.setChecked(false);

            rbsServicetypeOne = false;
            rbsServicetypeTwo = false;
            rbsServicetypeThree = false;
        }
        ///////////服务设置/////////////

        ///////////停车费/////////////
        if (xqcApplication.freeFlag) {
            // freeFlag is tested first, so if both application flags were true, option one would
            // be the one shown.
            rbParkfeeOne.setChecked(true);
            rbParkfeeTwo.setChecked(false);

            rbsParkfeeOne = true;
            rbsParkfeeTwo = false;
        } else if (xqcApplication.freeFlagNo) {
            rbParkfeeOne.setChecked(false);
            rbParkfeeTwo.setChecked(true);
            rbsParkfeeTwo = true;
            rbsParkfeeOne = false;
        } else {
            rbParkfeeOne.setChecked(false);
            rbParkfeeTwo.setChecked(false);
            rbsParkfeeOne = false;
            rbsParkfeeTwo = false;
        }
        ///////////停车费/////////////

        ///////////运营商设置/////////////
        if (!xqcApplication.manageType.isEmpty()) {
            // A non-empty value other than "1" selects operator type two.
            if (xqcApplication.manageType.equals("1")) {
                rbManagetypeOne.setChecked(true);
                rbManagetypeTwo.setChecked(false);
                rbsManagetypeOne = true;
                rbsManagetypeTwo = false;
            } else {
                rbManagetypeOne.setChecked(false);
                rbManagetypeTwo.setChecked(true);
                rbsManagetypeTwo = true;
                rbsManagetypeOne = false;
            }
        } else {
            rbManagetypeOne.setChecked(false);
            rbManagetypeTwo.setChecked(false);

            rbsManagetypeOne = false;
            rbsManagetypeTwo = false;
        }
        ///////////运营商设置/////////////

        ///////////站点特征/////////////
        if (xqcApplication.feature.size() > 0) {
            // Each stored label re-checks its matching box. This branch only ever sets boxes to
            // checked and never unchecks the others.
            for (int i = 0; i < xqcApplication.feature.size(); i++) {
                String featureName = xqcApplication.feature.get(i).toString();

                if (myContext.getString(R.string.station_feature_one).equals(featureName)) {
                    rbFeatureOne.setChecked(true);
                } else if (myContext.getString(R.string.station_feature_two).equals(featureName)) {
                    rbFeatureTwo.setChecked(true);
                } else if (myContext.getString(R.string.station_feature_three).equals(featureName)) {
                    rbFeatureThree.setChecked(true);
                } else if (myContext.getString(R.string.station_feature_four).equals(featureName)) {
                    rbFeatureFour.setChecked(true);
                } else if (myContext.getString(R.string.station_feature_five).equals(featureName)) {
                    rbFeatureFive.setChecked(true);
                } else if (myContext.getString(R.string.station_feature_six).equals(featureName)) {
                    rbFeatureSix.setChecked(true);
                } else if (myContext.getString(R.string.station_feature_seven).equals(featureName)) {
                    rbFeatureSeven.setChecked(true);
                } else if (myContext.getString(R.string.station_feature_eight).equals(featureName)) {
                    rbFeatureEight.setChecked(true);
                } else {
                    // Any label that matches none of the first eight strings checks box nine,
                    // which matches featureId returning 9 for unmatched text.
                    rbFeatureNine.setChecked(true);
                }
            }
        } else {
            // Reached when the stored list is empty, for example after reset, and unchecks all
            // nine boxes.
            rbFeatureOne.setChecked(false);
            rbFeatureTwo.setChecked(false);
            rbFeatureThree.setChecked(false);
            rbFeatureFour.setChecked(false);
            rbFeatureFive.setChecked(false);
            rbFeatureSix.setChecked(false);
            rbFeatureSeven.setChecked(false);
            rbFeatureEight.setChecked(false);
            rbFeatureNine.setChecked(false);
        }
        ///////////站点特征/////////////
    }

    /**
     * 重置xqc的内容
     */
    private void reset() {
        // Writes the defaults to the shared application object right away, before any confirm.
        // initDatas below then reads these values back to redraw the widgets.
        xqcApplication.distance = "50";
        xqcApplication.stationType = "1";
        xqcApplication.serviceType = "";
        xqcApplication.manageType = "";
        xqcApplication.freeFlag = false;
        xqcApplication.freeFlagNo = false;

        // Setting the station type and distance flags here agrees with what initDatas derives from
        // "1" and "50".
        rbsStationtypeOne = true;
        rbsStationtypeTwo = false;

        rbsDistanceOne = false;
        rbsDistanceTwo = false;
        rbsDistanceThree = false;
        rbsDistanceFour = false;
        rbsDistanceFive = true;

        // Clears park fee directly; initDatas also clears it when both application flags are
        // false.
        rbsParkfeeOne = false;
        rbsParkfeeTwo = false;
        rbParkfeeOne.setChecked(false);
        rbParkfeeTwo.setChecked(false);

        // A new empty list makes initDatas take its branch that unchecks every feature box.
        xqcApplication.feature = new ArrayList<>();

        // With the service type and operator type empty, initDatas clears those boxes and flags.
        // Station type and distance follow the defaults written above.
        initDatas();
    }
}
