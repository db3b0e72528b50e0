/*
 * Presents a station filter screen and copies the chosen options both into shared fields on the
 * XqcApplication instance and into a JSON object that is broadcast over EventBus. onCreate
 * inflates the binding and then runs three steps in order. initView wires each option widget to a
 * click handler that keeps a parallel Boolean flag in step with it. initDatas restores the flags
 * and widgets from the application fields. initActions hooks up the reset, cancel and finish
 * buttons. The Boolean flags drive the single-choice groups, while the nine feature checkboxes are
 * read directly; finish turns all of these into string codes, posts them and closes the screen.
 */
package com.elnevik.xqc.start.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.elnevik.xqc.R;
import com.elnevik.xqc.XqcApplication;
import com.elnevik.xqc.base.EventBusBean;
import com.elnevik.xqc.databinding.FilterAcBinding;
import com.elnevik.xqc.start.entity.StationFilterBean;
import com.elnevik.xqc.util.dataSave.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps one widget reference and one Boolean flag for each single-choice option, so a handler can
 * clear the other options in its group without asking the views for their state.
 */
public class FilterAc extends BaseAc {

    private FilterAcBinding binding;

    /**
     * Widget references copied from the binding in initView; they stay null until then, so
     * initDatas and every click handler depend on initView having run first.
     */
    private RadioButton rbStationtypeOne;
    private RadioButton rbStationtypeTwo;
    private RadioButton rbDistanceOne;
    private RadioButton rbDistanceTwo;
    private RadioButton rbDistanceThree;
    private RadioButton rbDistanceFour;
    private RadioButton rbDistanceFive;
    private CheckBox rbParkfeeOne;
    private CheckBox rbParkfeeTwo;
    private CheckBox rbServicetypeOne;
    private CheckBox rbServicetypeTwo;
    private CheckBox rbServicetypeThree;
    private CheckBox rbManagetypeOne;
    private CheckBox rbManagetypeTwo;

    /**
     * Feature checkboxes have no Boolean mirror; finish and initDatas read and set their checked
     * state directly, mapping box N to the code string "N".
     */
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
     * stationFilterBean only carries the feature list built on finish, while stationFilterJSONBean
     * collects every key that is posted. Both are created once per activity instance in the
     * constructor and are reused across finish clicks.
     */
    private StationFilterBean stationFilterBean;
    private JSONObject stationFilterJSONBean;

    /**
     * Static, yet reassigned from XqcApplication.getInstence() in every onCreate; all filter state
     * that outlives this screen lives in fields of that object.
     */
    private static XqcApplication xqcApplication;

    /**
     * Flags mirror the checked state of the single-choice widgets. The defaults pick station type
     * one and distance five, the same pair that reset writes ("1" and "50"), so a fresh screen
     * whose application fields are empty still posts a station type and a distance.
     */
    private Boolean rbsStationtypeOne = true;
    private Boolean rbsStationtypeTwo = false;

    private Boolean rbsDistanceOne = false;
    private Boolean rbsDistanceTwo = false;
    private Boolean rbsDistanceThree = false;
    private Boolean rbsDistanceFour = false;
    private Boolean rbsDistanceFive = true;

    /**
     * Service type, park fee and manage type start with nothing chosen. Their handlers toggle, so
     * each of these groups allows zero or one choice.
     */
    private Boolean rbsServicetypeOne = false;
    private Boolean rbsServicetypeTwo = false;
    private Boolean rbsServicetypeThree = false;

    private Boolean rbsParkfeeOne = false;
    private Boolean rbsParkfeeTwo = false;

    private Boolean rbsManagetypeOne = false;
    private Boolean rbsManagetypeTwo = false;

    /**
     * Builds the working objects before onCreate, so the finish handler always has a bean and a
     * JSON object to write into.
     */
    public FilterAc(){
        stationFilterBean = new StationFilterBean();
        stationFilterJSONBean = new JSONObject();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FilterAcBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        xqcApplication = XqcApplication.getInstence();
        // initView must run before initDatas, because initDatas calls setChecked on the widget
        // fields that initView assigns.
        initView();
        initDatas();
        initActions();
    }



    /**
     * Cancel closes without writing anything. Reset, however, has already rewritten the
     * application fields by the time it returns, so a reset followed by cancel still leaves the
     * defaults in place.
     */
    private void initActions() {
        binding.tvFilterReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reset();
            }
        });
        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Finish converts the flags to codes in fixed groups: station type, distance, service
        // type, park fee and manage type in one try block, then features in a second. Each group
        // writes the same code to the JSON object and to the matching XqcApplication field, so the
        // next opening of this screen restores what was posted.
        binding.btFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                // The station type handlers, initDatas and reset each leave exactly one of the two
                // flags true, so the else branch is the second option.
                if (rbsStationtypeOne)
                {
                    stationFilterJSONBean.put("stationType","1");
                    xqcApplication.stationType = "1";
                }
            else
                {
                    stationFilterJSONBean.put("stationType","2");
                    xqcApplication.stationType = "2";
                }

            // The first true flag wins and distance five is the fallback. For example,
            // rbsDistanceThree true posts "10", and only the fifth flag set posts "50".
            if (rbsDistanceOne)
            {
                stationFilterJSONBean.put("distance","3");

                xqcApplication.distance ="3";
            }
            else if (rbsDistanceTwo)
            {

                stationFilterJSONBean.put("distance","5");

                xqcApplication.distance ="5";

            }
            else if (rbsDistanceThree)
            {

                stationFilterJSONBean.put("distance","10");

                xqcApplication.distance ="10";

            }

            else if (rbsDistanceFour)
            {
                stationFilterJSONBean.put("distance","20");
                xqcApplication.distance ="20";
            }

            else
            {
                stationFilterJSONBean.put("distance","50");
                xqcApplication.distance ="50";
            }

            // Service type is optional. With no flag set, the code is the empty string, which
            // initDatas later reads as nothing chosen.
            if (rbsServicetypeOne)
            {
                stationFilterJSONBean.put("serviceType","1");
                xqcApplication.serviceType ="1";
            }
            else if (rbsServicetypeTwo)
            {
                stationFilterJSONBean.put("serviceType","2");
                xqcApplication.serviceType ="2";
            }
            else if (rbsServicetypeThree)
            {
                stationFilterJSONBean.put("serviceType","3");
                xqcApplication.serviceType ="3";
            }
            else
            {
                stationFilterJSONBean.put("serviceType","");
                xqcApplication.serviceType ="";
            }

            // Park fee uses two booleans instead of one code. Choosing the first option writes
            // only the freeFlag key, and choosing the second writes only freeFlagNo. The
            // application fields always receive both values, so at most one of them is true
            // afterwards.
            if (rbsParkfeeOne)
            {
                stationFilterJSONBean.put("freeFlag",true);
                xqcApplication.freeFlag = true;
                xqcApplication.freeFlagNo = false;
            }
            else if (rbsParkfeeTwo)
            {
                stationFilterJSONBean.put("freeFlagNo",true);
                xqcApplication.freeFlagNo = true;
                xqcApplication.freeFlag = false;
            }
            else
            {
                stationFilterJSONBean.put("freeFlag",false);
                stationFilterJSONBean.put("freeFlagNo",false);
                xqcApplication.freeFlag = false;
                xqcApplication.freeFlagNo = false;
            }

            // Manage type follows the service type pattern, with an empty string for no choice.
            if (rbsManagetypeOne) {
                stationFilterJSONBean.put("manageType","1");
                xqcApplication.manageType = "1";
            }
            else if (rbsManagetypeTwo) {
                stationFilterJSONBean.put("manageType","2");
                xqcApplication.manageType = "2";
            }
            else {
                stationFilterJSONBean.put("manageType","");
                xqcApplication.manageType = "";
            }

            } catch (JSONException e) {
                e.printStackTrace();
            }

                // A new list is made on each finish, so the list handed to the application on an
                // earlier finish is never modified here. Features are added in box order; for
                // example, boxes two, five and nine give ["2","5","9"].
                stationFilterBean.feature = new ArrayList<>();

                 if (rbFeatureOne.isChecked())
                    stationFilterBean.feature.add("1");
                 else
                     stationFilterBean.feature.remove("1");

                if (rbFeatureTwo.isChecked())
                    stationFilterBean.feature.add("2");
                else
                    stationFilterBean.feature.remove("2");

                if (rbFeatureThree.isChecked())
                    stationFilterBean.feature.add("3");
                else
                    stationFilterBean.feature.remove("3");

                if (rbFeatureFour.isChecked())
                    stationFilterBean.feature.add("4");
                else
                    stationFilterBean.feature.remove("4");

                if (rbFeatureFive.isChecked())
                    stationFilterBean.feature.add("5");
                else
                    stationFilterBean.feature.remove("5");

                if (rbFeatureSix.isChecked())
                    stationFilterBean.feature.add("6");
                else
                    stationFilterBean.feature.remove("6");

                if (rbFeatureSeven.isChecked())
                    stationFilterBean.feature.add("7");
                else
                    stationFilterBean.feature.remove("7");

                if (rbFeatureEight.isChecked())
                    stationFilterBean.feature.add("8");
                else
                    stationFilterBean.feature.remove("8");

                if (rbFeatureNine.isChecked())
                    stationFilterBean.feature.add("9");
                else
                    stationFilterBean.feature.remove("9");

                try {
                    // A non-empty list is joined, so ["2","5","9"] becomes "2,5,9". An empty list
                    // posts "" and gives the application a new empty list, which initDatas treats
                    // as all boxes cleared.
                    if (stationFilterBean.feature.size() > 0) {
                        stationFilterJSONBean.put("feature", list2String(stationFilterBean.feature));
                        // The application field now refers to the same list object as
                        // stationFilterBean.feature.
                        xqcApplication.feature = stationFilterBean.feature;
                    } else {
                        stationFilterJSONBean.put("feature", "");

                        xqcApplication.feature = new ArrayList<>();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The event carries TAG_FILTER, with the JSON object stored in its sendBean map
                // under "stationFilterBean". The application fields are written before the post,
                // so anything reacting to it can already read the new values there.
                EventBusBean eventBusBean = new EventBusBean(EventBusBean.TAG_FILTER);
                eventBusBean.sendBean.put("stationFilterBean",stationFilterJSONBean);
                EventBus.getDefault().post(eventBusBean);

                finish();
            }
        });
    }

    /**
     * Stores the JSON text of stationFilterJSONBean under the "n_c_a_save_filter" preference key,
     * so the stored text holds whatever keys the latest finish wrote into that object.
     */
    private void saveToPref() {
        //存数据

        SharedPreferencesManager.putString("n_c_a_save_filter",stationFilterJSONBean.toString());

    }

    /**
     * Joins the items with commas, without spaces or a trailing comma. For example, ["1","3","7"]
     * gives "1,3,7", a single item gives just that item, and a null or empty list gives the empty
     * string.
     */
    public String list2String(List<String> list) {
        StringBuffer sb = new StringBuffer();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Only the last index is appended without a separator, which keeps a trailing
                // comma out of the result.
                if (i == list.size() - 1) {
                    sb.append(list.get(i));
                } else {
                    sb.append(list.get(i) + ",");
                }
            }
        }
        return sb.toString();
    }

    @Override
    protected void onDestroy() {
        // Releases the binding so this field no longer holds the destroyed view hierarchy; the
        // widget fields still refer to their views.
        super.onDestroy();
        if (binding != null)
            binding = null;
    }

    /**
     * Shows the title, makes its left item close the screen like cancel, then copies the widgets
     * out of the binding and attaches a click handler to each option in each group.
     */
    private void initView() {
        binding.filterTitle.tTitle.setVisibility(View.VISIBLE);
        binding.filterTitle.tTitle.setText(getString(R.string.filter_title));
        binding.filterTitle.tLeft.setOnClickListener(view->finish());

        rbStationtypeOne = binding.cbFilterStationtypeOne;
        rbStationtypeTwo = binding.cbFilterStationtypeTwo;

        // Station type handlers set rather than toggle their flag. Clicking the chosen option
        // leaves it chosen, and clicking the other option clears its sibling's flag and check mark
        // by hand, so exactly one of the two stays true.
        rbStationtypeOne.setOnClickListener(view ->
        {
            rbsStationtypeOne = true;
            if (rbsStationtypeTwo)
            {
                rbsStationtypeTwo = false;
                rbStationtypeTwo.setChecked(false);
            }

        });
        rbStationtypeTwo.setOnClickListener(view ->
        {
            rbsStationtypeTwo = true;
            if (rbsStationtypeOne)
            {
                rbsStationtypeOne = false;
                rbStationtypeOne.setChecked(false);
            }

        });

        rbDistanceOne = binding.cbFilterDistanceOne;
        rbDistanceTwo = binding.cbFilterDistanceTwo;
        rbDistanceThree = binding.cbFilterDistanceThree;
        rbDistanceFour = binding.cbFilterDistanceFour;
        rbDistanceFive = binding.cbFilterDistanceFive;

        // Distance handlers use the same set-and-clear pattern over five options. Each handler
        // clears every other flag that is true, so after any click exactly one distance flag is
        // set.
        rbDistanceOne.setOnClickListener(view ->
        {
            rbsDistanceOne = true;
            if (rbsDistanceTwo)
            {
                rbsDistanceTwo = false;
                rbDistanceTwo.setChecked(false);
            }
            if (rbsDistanceThree)
            {
                rbsDistanceThree = false;
                rbDistanceThree.setChecked(false);
            }
            if (rbsDistanceFour)
            {
                rbsDistanceFour = false;
                rbDistanceFour.setChecked(false);
            }
            if (rbsDistanceFive)
            {
                rbsDistanceFive = false;
                rbDistanceFive.setChecked(false);
            }

        });
        rbDistanceTwo.setOnClickListener(view ->
        {
            rbsDistanceTwo = true;
            if (rbsDistanceOne)
            {
                rbsDistanceOne = false;
                rbDistanceOne.setChecked(false);
            }
            if (rbsDistanceThree)
            {
                rbsDistanceThree = false;
                rbDistanceThree.setChecked(false);
            }
            if (rbsDistanceFour)
            {
                rbsDistanceFour = false;
                rbDistanceFour.setChecked(false);
            }
            if (rbsDistanceFive)
            {
                rbsDistanceFive = false;
                rbDistanceFive.setChecked(false);
            }

        });
        rbDistanceThree.setOnClickListener(view ->
        {
            rbsDistanceThree = true;
            if (rbsDistanceOne)
            {
                rbsDistanceOne = false;
                rbDistanceOne.setChecked(false);
            }
            if (rbsDistanceTwo)
            {
                rbsDistanceTwo = false;
                rbDistanceTwo.setChecked(false);
            }
            if (rbsDistanceFour)
            {
                rbsDistanceFour = false;
                rbDistanceFour.setChecked(false);
            }
            if (rbsDistanceFive)
            {
                rbsDistanceFive = false;
                rbDistanceFive.setChecked(false);
            }
        });
        rbDistanceFour.setOnClickListener(view ->
        {
            rbsDistanceFour = true;
            if (rbsDistanceOne)
            {
                rbsDistanceOne = false;
                rbDistanceOne.setChecked(false);
            }
            if (rbsDistanceTwo)
            {
                rbsDistanceTwo = false;
                rbDistanceTwo.setChecked(false);
            }
            if (rbsDistanceThree)
            {
                rbsDistanceThree = false;
                rbDistanceThree.setChecked(false);
            }

            if (rbsDistanceFive)
            {
                rbsDistanceFive = false;
                rbDistanceFive.setChecked(false);
            }

        });
        rbDistanceFive.setOnClickListener(view ->
        {
            rbsDistanceFive = true;
            if (rbsDistanceOne)
            {
                rbsDistanceOne = false;
                rbDistanceOne.setChecked(false);
            }
            if (rbsDistanceTwo)
            {
                rbsDistanceTwo= false;
                rbDistanceTwo.setChecked(false);
            }
            if (rbsDistanceThree)
            {
                rbsDistanceThree = false;
                rbDistanceThree.setChecked(false);
            }
            if (rbsDistanceFour)
            {
                rbsDistanceFour = false;
                rbDistanceFour.setChecked(false);
            }

        });

        // Service type handlers toggle their own flag, so a second click on the chosen box
        // deselects it and leaves the group empty; they then clear the other two. A CheckBox flips
        // its own checked state on click, which keeps the toggled flag equal to it.
        rbServicetypeOne = binding.cbFilterServicetypeOne;
        rbServicetypeTwo = binding.cbFilterServicetypeTwo;
        rbServicetypeThree = binding.cbFilterServicetypeThree;
        rbServicetypeOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rbsServicetypeOne = !rbsServicetypeOne;
                if (rbsServicetypeTwo)
                {
                    rbsServicetypeTwo = false;
                    rbServicetypeTwo.setChecked(false);
                }
                if (rbsServicetypeThree)
                {
                    rbsServicetypeThree = false;
                    rbServicetypeThree.setChecked(false);
                }
            }
        });
        rbServicetypeTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rbsServicetypeTwo = !rbsServicetypeTwo;
                if (rbsServicetypeOne)
                {
                    rbsServicetypeOne = false;
                    rbServicetypeOne.setChecked(false);
                }
                if (rbsServicetypeThree)
                {
                    rbsServicetypeThree = false;
                    rbServicetypeThree.setChecked(false);
                }
            }
        });
        rbServicetypeThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rbsServicetypeThree = !rbsServicetypeThree;
                if (rbsServicetypeOne)
                {
                    rbsServicetypeOne = false;
                    rbServicetypeOne.setChecked(false);
                }
                if (rbsServicetypeTwo)
                {
                    rbsServicetypeTwo = false;
                    rbServicetypeTwo.setChecked(false);
                }
            }
        });


        // Park fee boxes exclude each other in the same toggling way; both unchecked means no fee
        // preference.
        rbParkfeeOne = binding.cbFilterParkfeeOne;
        rbParkfeeTwo = binding.cbFilterParkfeeTwo;
        rbParkfeeOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rbsParkfeeOne = !rbsParkfeeOne;

                if (rbsParkfeeTwo)
                {
                    rbsParkfeeTwo = false;
                    rbParkfeeTwo.setChecked(false);
                }

            }
        });
        rbParkfeeTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rbsParkfeeTwo = !rbsParkfeeTwo;

                if (rbsParkfeeOne) {
                    rbsParkfeeOne = false;
                    rbParkfeeOne.setChecked(false);
                }
            }
        });

        // Manage type uses the same two-option toggle.
        rbManagetypeOne = binding.cbFilterManagetypeOne;
        rbManagetypeTwo = binding.cbFilterManagetypeTwo;
        rbManagetypeOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rbsManagetypeOne = !rbsManagetypeOne;
                if (rbsManagetypeTwo)
                {
                    rbsManagetypeTwo = false;
                    rbManagetypeTwo.setChecked(false);
                }

            }
        });
        rbManagetypeTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rbsManagetypeTwo = !rbsManagetypeTwo;

                if (rbsManagetypeOne) {
                    rbsManagetypeOne = false;
                    rbManagetypeOne.setChecked(false);
                }
            }
        });

        // Feature boxes get no click handlers; their checked state is read only when finish runs.
        rbFeatureOne = binding.cbFilterFeatureOne;
        rbFeatureTwo = binding.cbFilterFeatureTwo;
        rbFeatureThree = binding.cbFilterFeatureThree;
        rbFeatureFour = binding.cbFilterFeatureFour;
        rbFeatureFive = binding.cbFilterFeatureFive;
        rbFeatureSix = binding.cbFilterFeatureSix;
        rbFeatureSeven = binding.cbFilterFeatureSeven;
        rbFeatureEight = binding.cbFilterFeatureEight;
        rbFeatureNine = binding.cbFilterFeatureNine;

    }

    /**
     * Restores flags and widgets from the XqcApplication fields. setChecked does not trigger the
     * OnClickListeners set in initView, so every flag is assigned here explicitly alongside its
     * widget. The string fields and the feature list must be non-null, since isEmpty and size are
     * called on them.
     */
    private void initDatas() {

        // An empty station type leaves the current flags as they are. Any non-empty value other
        // than "1" selects option two.
        if(!xqcApplication.stationType.isEmpty())
        {
            if (xqcApplication.stationType.equals("1"))
            {

                rbsStationtypeOne = true;
                rbsStationtypeTwo = false;
                rbStationtypeOne.setChecked(true);
                rbStationtypeTwo.setChecked(false);
            }
            else
            {

                rbsStationtypeOne = false;
                rbsStationtypeTwo = true;
                rbStationtypeOne.setChecked(false);
                rbStationtypeTwo.setChecked(true);
            }
        }



        // Codes map back to options as "3", "5", "10" and "20" for the first four. Any other
        // non-empty value selects option five, and an empty value keeps the current flags.
        if (!xqcApplication.distance.isEmpty())
        {
            if (xqcApplication.distance.equals("3"))
            {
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
            }
            else if (xqcApplication.distance.equals("5"))
            {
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
            }
            else if (xqcApplication.distance.equals("10"))
            {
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
            }
            else if (xqcApplication.distance.equals("20"))
            {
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
            }
            else
            {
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

        // Unlike station type and distance, an empty code here clears all three boxes. Any
        // non-empty value other than "1" or "2" selects option three.
        if (!xqcApplication.serviceType.isEmpty())
        {
            if (xqcApplication.serviceType.equals("1"))
            {
                rbServicetypeOne.setChecked(true);
                rbServicetypeTwo.setChecked(false);
                rbServicetypeThree.setChecked(false);
                rbsServicetypeOne = true;
                rbsServicetypeTwo = false;
                rbsServicetypeThree = false;
            }
            else if (xqcApplication.serviceType.equals("2"))
            {
                rbServicetypeTwo.setChecked(true);
                rbServicetypeOne.setChecked(false);
                rbServicetypeThree.setChecked(false);
                rbsServicetypeTwo = true;
                rbsServicetypeOne = false;
                rbsServicetypeThree = false;
            }
            else
            {
                rbServicetypeThree.setChecked(true);
                rbServicetypeOne.setChecked(false);
                rbServicetypeTwo.setChecked(false);
                rbsServicetypeThree = true;
                rbsServicetypeOne = false;
                rbsServicetypeTwo = false;
            }
        }
        else {
            rbServicetypeOne.setChecked(false);
            rbServicetypeTwo.setChecked(false);
            rbServicetypeThree.setChecked(false);
            rbsServicetypeOne = false;
            rbsServicetypeTwo = false;
            rbsServicetypeThree = false;
        }

        // Fee widgets change only when an application flag is true; with both false they keep
        // their current state, which is why reset clears them itself. If both were true, the
        // second block runs last and option two is shown.
        if (xqcApplication.freeFlag) {
            rbParkfeeOne.setChecked(true);
            rbParkfeeTwo.setChecked(false);
            rbsParkfeeOne = true;
            rbsParkfeeTwo = false;
        }
        if (xqcApplication.freeFlagNo) {
            rbParkfeeOne.setChecked(false);
            rbParkfeeTwo.setChecked(true);
            rbsParkfeeTwo = true;
            rbsParkfeeOne = false;
        }

        // Any non-empty code other than "1" selects option two; an empty code clears both boxes.
        if (!xqcApplication.manageType.isEmpty()) {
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
        }
        else
        {
            rbManagetypeOne.setChecked(false);
            rbManagetypeTwo.setChecked(false);
            rbsManagetypeOne = false;
            rbsManagetypeTwo = false;
        }

        // Each stored code checks its box, and any value other than "1" to "8" checks box nine.
        // This branch only checks boxes and never unchecks them, so a box already checked stays
        // checked.
        if (xqcApplication.feature.size() > 0) {


            for (int i = 0; i < xqcApplication.feature.size(); i++) {
                String value = xqcApplication.feature.get(i).toString();

                if ("1".equals(value)) {
                    rbFeatureOne.setChecked(true);
                }
                else if ("2".equals(value)) {
                    rbFeatureTwo.setChecked(true);
                }
                else if ("3".equals(value)) {
                    rbFeatureThree.setChecked(true);
                }
                else if ("4".equals(value)) {
                    rbFeatureFour.setChecked(true);
                }
                else if ("5".equals(value)) {
                    rbFeatureFive.setChecked(true);
                }
                else if ("6".equals(value)) {
                    rbFeatureSix.setChecked(true);
                }
                else if ("7".equals(value)) {
                    rbFeatureSeven.setChecked(true);
                }
                else if ("8".equals(value)) {
                    rbFeatureEight.setChecked(true);
                }
                else {
                    rbFeatureNine.setChecked(true);
                }

            }
        }
        else
        {
            // An empty list clears all nine boxes; this is how reset unchecks the features.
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

    }

    /**
     * Writes default codes to the application fields, then lets initDatas redraw from them.
     * Distance "50" falls to option five, station type "1" selects option one, and the empty
     * service code, manage code and feature list clear their boxes. Park fee flags and boxes are
     * cleared here directly, because initDatas leaves them alone when both application flags are
     * false. No event is posted until finish.
     */
    private void reset() {
        xqcApplication.distance = "50";
        xqcApplication.stationType = "1";
        xqcApplication.serviceType = "";
        xqcApplication.manageType = "";
        xqcApplication.freeFlag = false;
        xqcApplication.freeFlagNo = false;


        rbParkfeeOne.setChecked(false);
        rbParkfeeTwo.setChecked(false);
        rbsStationtypeOne = true;
        rbsStationtypeTwo = false;
        rbsDistanceOne = false;
        rbsDistanceTwo = false;
        rbsDistanceThree = false;
        rbsDistanceFour = false;
        rbsDistanceFive = true;
        rbsParkfeeOne = false;
        rbsParkfeeTwo = false;
        xqcApplication.feature = new ArrayList<>();
        initDatas();
    }
}
