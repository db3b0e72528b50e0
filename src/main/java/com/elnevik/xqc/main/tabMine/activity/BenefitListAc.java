/*
 * Hosts a RequestRefreshListView for the benefit list, setting the title and starting the first
 * load as soon as views are bound.
 */
package com.elnevik.xqc.main.tabMine.activity;

import android.app.Activity;
import android.content.Intent;

import com.elnevik.xqc.R;
import com.elnevik.xqc.base.BaseAc;
import com.elnevik.xqc.main.tabMine.view_holder.RequestRefreshListView;

import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.ac_benefitlist)
public class BenefitListAc extends BaseAc{
    @ViewById(R.id.rrlistview)
    protected RequestRefreshListView requestRefreshListView;

    @AfterViews
    protected void initView(){
        initTitle(R.string.benefit);
        // The request map stays empty, so the list request carries no extra parameters from this
        // screen.
        HashMap<String,Object> requestMap=new HashMap<>();
        requestRefreshListView.init();
        requestRefreshListView.setRequestMap(requestMap);
        // A null divider removes the separators between rows.
        requestRefreshListView.setDivider(null);
        requestRefreshListView.requestData();
    }

    /**
     * Launches the AndroidAnnotations subclass BenefitListAc_, not this class.
     */
    public static void launchActivity(Activity context) {
        Intent intent = new Intent(context, BenefitListAc_.class);
        context.startActivity(intent);
    }

}
