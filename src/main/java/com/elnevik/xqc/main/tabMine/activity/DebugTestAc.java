/*
 * Debug screen for switching the HTTP base URL among a fixed list. It shows the current
 * HttpDefaultUrl.BASE_URL and highlights the matching entry. A tap stores the chosen URL both in
 * that static field and in DebugSettingSF, then offers to log out. Logging out clears user data
 * and restarts at the start screen.
 */
package com.elnevik.xqc.main.tabMine.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.base.BaseAc;
import com.elnevik.xqc.main.start.activity.StartAc_;
import com.elnevik.xqc.main.tabMine.adapter.DebugUrlAdapter;
import com.elnevik.xqc.main.tabMine.bean.ResDebugUrlItem;
import com.elnevik.xqc.util.dataSave.DebugSettingSF;
import com.elnevik.xqc.util.dataSave.HandSfUtil;
import com.elnevik.xqc.util.http.HttpDefaultUrl;
import com.elnevik.xqc.util.view.DialogImgAndTextAndDouButton;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.ac_debug_test)
public class DebugTestAc extends BaseAc {


    private DebugUrlAdapter urlAdapter;


    /**
     * Candidate base URLs, in the order the list shows them. The match against BASE_URL is an
     * exact string comparison, so a trailing slash or other difference means no match.
     */
    private String urls[] = {"http://203.0.113.10:7024", "http://api.example:7024",
            "http://10.13.3.89:7024",
            "http://10.13.175.56:7024",
            "http://10.13.175.105:7024",
            "http://10.13.175.39:7024"};

    @ViewById
    protected ListView lv_url;

    @ViewById
    protected ImageView iv_left;
    @ViewById
    protected TextView tv_center;

    @ViewById
    protected TextView tv_nowUrl;

    @AfterViews
    protected void initView() {
        tv_center.setText("测试设置");
        iv_left.setVisibility(View.VISIBLE);
        tv_nowUrl.setText(HttpDefaultUrl.BASE_URL);
        String tempU = HttpDefaultUrl.BASE_URL;
        int size = urls.length;
        // Passed on as -1 when the current URL equals no entry. If several entries were equal, the
        // last index would win.
        int selecet = -1;
        List<ResDebugUrlItem> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            ResDebugUrlItem item = new ResDebugUrlItem();
            item.url = urls[i];
            list.add(item);
            if (tempU.equals(urls[i])) {
                selecet = i;
            }
        }
        urlAdapter = new DebugUrlAdapter(mActivity, list);
        lv_url.setAdapter(urlAdapter);
        urlAdapter.setSelectedPos(selecet);
    }

    @ItemClick(R.id.lv_url)
    public void itemClick(int position) {
        ResDebugUrlItem item = (ResDebugUrlItem) urlAdapter.getData().get(position);
        tv_nowUrl.setText(item.url);
        // The switch takes effect at once and is saved before the dialog appears, so choosing
        // cancel still keeps the new URL.
        HttpDefaultUrl.BASE_URL = item.url;
        DebugSettingSF.getInstance().saveBaseUrl(item.url);
        urlAdapter.setSelectedPos(position);
        final DialogImgAndTextAndDouButton dialog = DialogImgAndTextAndDouButton.build(this)
                .setMsg("确认注销登录？")
                .setBt0Msg("取消")
                .setBt1Msg("确定")
                .setCloseIsShow(false);
        dialog.setListener(new DialogImgAndTextAndDouButton.ClickListener() {
            @Override
            public void bt0Click() {
                dialog.dismiss();
            }

            @Override
            public void bt1Click() {
                // Confirming clears saved user data through HandSfUtil, starts StartAc_ and
                // finishes this screen.
                HandSfUtil.clearForUserReLogin();
                startActivity(new Intent(DebugTestAc.this, StartAc_.class));
                finish();
            }
        });
        dialog.show();
    }


    /**
     * Opens DebugTestAc_, the AndroidAnnotations subclass that binds the views and the item-click
     * handler.
     */
    public static void launchAc(Activity activity) {
        Intent intent = new Intent(activity, DebugTestAc_.class);
        activity.startActivity(intent);
    }

}
