/*
 * Inflates a row of five city buttons and reports which one was tapped. Each button's array index
 * matches an entry in allCityNames, so onClick finds the tapped view's index and clickCity
 * forwards that name to the registered OnCityClickListener.
 */
package com.elnevik.xqc.tab_czdh.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elnevik.xqc.R;

public class CityView extends LinearLayout implements View.OnClickListener {

    private Button[] citys;
    /**
     * Index 0 pairs with the all_city button, so tapping it reports an empty string rather than a
     * city name.
     */
    private final String[] allCityNames = {"", "深圳", "北京", "无锡", "南昌"};

    private Context mContext;

    public void setOnCityClickListener(OnCityClickListener onCityClickListener) {
        this.onCityClickListener = onCityClickListener;
    }

    private OnCityClickListener onCityClickListener;

    public CityView(Context context) {
        this(context, null);
    }

    public CityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        View.inflate(mContext, R.layout.view_city_head, this);
        // Sized from allCityNames so both arrays share indices; every slot must be filled below
        // before the listener loop runs over them.
        citys = new Button[allCityNames.length];
        citys[0] = (Button) findViewById(R.id.all_city);
        citys[1] = (Button) findViewById(R.id.sz);
        citys[2] = (Button) findViewById(R.id.bj);
        citys[3] = (Button) findViewById(R.id.wx);
        citys[4] = (Button) findViewById(R.id.nc);

        for (int i = 0; i < citys.length; i++) {
            citys[i].setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < citys.length; i++) {
            if (v == citys[i]) {
                // For example, a tap on citys[2], the bj button, reports allCityNames[2].
                clickCity(allCityNames[i]);
                break;
            }
        }
    }

    private void clickCity(String cityName) {
        // With no listener set, taps are ignored.
        if (onCityClickListener != null) {
            onCityClickListener.onCityClickListener(cityName);
        }
    }

    public interface OnCityClickListener {
        void onCityClickListener(String cityName);
    }

}
