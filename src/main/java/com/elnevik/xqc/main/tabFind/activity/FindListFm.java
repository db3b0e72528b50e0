/*
 * Fragment listing info items of one type. newInstance stores the type in the arguments and
 * returns the generated FindListFm_ subclass, which binds the @ViewById view and calls the
 * @AfterViews method. initView passes the type to the list view as its request map, initialises
 * it, opens the detail page on item click and then requests the first data.
 */
package com.elnevik.xqc.main.tabFind.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.base.BaseFm;
import com.elnevik.xqc.main.tabFind.bean.ResFindItem;
import com.elnevik.xqc.main.tabMine.view_holder.RequestRefreshListView;

import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 发现列表：infoType 1-活动 0-动态
 */
@EFragment(R.layout.fm_find_list)
public class FindListFm extends BaseFm {

    private static final String INFO_TYPE = "infoType";

    @ViewById(R.id.rrlistview)
    protected RequestRefreshListView requestRefreshListView;

    public static FindListFm newInstance(int infoType) {
        FindListFm fm = new FindListFm_();
        Bundle bundle = new Bundle();
        bundle.putInt(INFO_TYPE, infoType);
        fm.setArguments(bundle);
        return fm;
    }

    @AfterViews
    protected void initView() {
        // Arguments exist only when the fragment came from newInstance; otherwise getArguments is
        // null and this throws.
        final int infoType = getArguments().getInt(INFO_TYPE);
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put(INFO_TYPE, infoType);
        requestRefreshListView.setRequestMap(requestMap);
        requestRefreshListView.init();
        requestRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ResFindItem item = (ResFindItem) parent.getAdapter().getItem(position);
                // The detail page opens with the same infoType this list was created with.
                FindDetailAc.launchActivity(getActivity(), infoType, item.infoId);
            }
        });
        requestRefreshListView.requestData();
    }
}
