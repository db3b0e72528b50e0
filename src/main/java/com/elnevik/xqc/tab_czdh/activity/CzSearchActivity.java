/*
 * Shows a searchable list of stations that the caller passes in, and returns the one the user
 * taps. onCreate reads the full list from the intent, builds the views around it, and schedules
 * the keyboard to open. Each text change in the search field rebuilds a prefix-filtered list from
 * that full list and hands it to the adapter. A tap sends the tapped station back with RESULT_OK
 * and closes the screen.
 */
package com.elnevik.xqc.tab_czdh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.start.activity.BaseActivity;
import com.elnevik.xqc.tab_czdh.adapter.CzSearchAdapter;
import com.elnevik.xqc.tab_czdh.bean.CzdhListItemBean;
import com.elnevik.xqc.util.UtilMethod;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class CzSearchActivity extends BaseActivity {

    private ListView v_cz_search_LV;
    private CzSearchAdapter czSearchAdapter;
    private EditText v_search_key_ET;
    private ArrayList<CzdhListItemBean> czListItem;
    private Timer timer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cz_search);
        // The launching intent must carry the full station list under the key "czListItem"; this
        // list stays unchanged and every search runs against it.
        czListItem = (ArrayList<CzdhListItemBean>) getIntent().getExtras().get("czListItem");

        // Runs after czListItem is read, because the adapter is built from that list.
        initView();

        // Opens the keyboard on the search field once, 998 ms after creation, on the UI thread.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> UtilMethod.showKeyBoard(CzSearchActivity.this, v_search_key_ET));
            }}, 998);
    }

    private void initView() {
        findViewById(R.id.title_back_IV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        v_search_key_ET = (EditText)findViewById(R.id.v_search_key_ET);
        v_search_key_ET.addTextChangedListener(new MySearchEditTextChangeListener());

        v_cz_search_LV = (ListView)findViewById(R.id.v_cz_search_LV);
        // The adapter starts with all stations, so the list is full before anything is typed.
        czSearchAdapter = new CzSearchAdapter(this, czListItem);
        v_cz_search_LV.setAdapter(czSearchAdapter);
        v_cz_search_LV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes the adapter's current filtered list, not czListItem, so the
                // tapped row and the returned station match even after filtering.
                CzdhListItemBean item = czSearchAdapter.getData().get(position);
                Intent intent = new Intent();
                // The caller reads the chosen station from the result intent under "item".
                intent.putExtra("item", item);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen loses focus, including when a selection closes
        // it.
        UtilMethod.hideKeyBoard(this, v_search_key_ET);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            // Cancelling drops the keyboard task if it has not run yet, so it cannot touch a
            // destroyed activity.
            timer.cancel();
        }
    }

    class MySearchEditTextChangeListener implements TextWatcher{
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Filters the full list again on every change, so deleting characters widens the
            // results.
            czSearchAdapter.update(czSearch(s.toString()));
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Case-sensitive prefix match that keeps list order: "Ab" matches "Abc" but not "xAb". An
     * empty query returns every station.
     */
    private ArrayList<CzdhListItemBean> czSearch(String str){
        ArrayList<CzdhListItemBean> czSearchResult = new ArrayList<>();
        for(CzdhListItemBean czdhListItemBean: czListItem){
            if(czdhListItemBean.stationName.startsWith(str)){
                czSearchResult.add(czdhListItemBean);
            }
        }
        return czSearchResult;
    }
}
