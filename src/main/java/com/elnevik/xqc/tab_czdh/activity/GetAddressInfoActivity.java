/*
 * Lets the user pick a city, either from a header of hot cities or from a list grouped by province
 * with pinned section headers. Both paths end in select. select puts province and city into one
 * intent and first passes it to any callback registered with CitySelectListenerManager. It then
 * returns the intent as the activity result and finishes. A hot-city pick carries an empty
 * province.
 */
package com.elnevik.xqc.tab_czdh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.start.activity.BaseActivity;
import com.elnevik.xqc.tab_czdh.adapter.ProvinceAdapter;
import com.elnevik.xqc.tab_czdh.bean.Content;
import com.elnevik.xqc.tab_czdh.util.CitySelectListenerManager;
import com.elnevik.xqc.tab_czdh.util.GetAddressUtil;
import com.elnevik.xqc.util.view.PinnedSectionListView;

/**
 * 选择城市：热门城市与按省分组的城市列表；结果（province、city）经 setResult 与
 * CitySelectListenerManager 的回调返回。city 与 province 都为空表示全国。
 */
public class GetAddressInfoActivity extends BaseActivity {

    private ProvinceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_address_info);
        findViewById(R.id.v_title_back_IV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        PinnedSectionListView listView = (PinnedSectionListView) findViewById(R.id.v_city_LV);
        CityView cityView = new CityView(this);
        cityView.setOnCityClickListener(new CityView.OnCityClickListener() {
            @Override
            public void onCityClickListener(String cityName) {
                select("", cityName);
            }
        });
        listView.addHeaderView(cityView);
        GetAddressUtil.init();
        adapter = new ProvinceAdapter(this, GetAddressUtil.getCityList());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition accounts for the header view's position offset, and a header
                // tap yields no Content, so it falls through the check below.
                Object item = parent.getItemAtPosition(position);
                // Only ITEM rows trigger a selection; section header rows are ignored.
                if (item instanceof Content && ((Content) item).type == Content.ITEM) {
                    Content content = (Content) item;
                    // Colons are removed from the province label before it is returned.
                    select(content.province.replace(":", ""), content.city);
                }
            }
        });
    }

    private void select(String province, String city) {
        Intent intent = new Intent();
        intent.putExtra("province", province);
        intent.putExtra("city", city);
        // The result goes out both ways, so a caller that did not start this page for a result
        // still receives it.
        CitySelectListenerManager.OnCityResultCallback callback = CitySelectListenerManager.getInstance().getOnCityResultCallback();
        if (callback != null) {
            callback.onResultCallback(intent);
        }
        setResult(RESULT_OK, intent);
        finish();
    }
}
