/*
 * Hosts two list fragments under a top selector and switches between them by hiding and showing
 * instead of replacing them. Only the first fragment is added in initView; the second is added the
 * first time it is selected. currentIndex records which fragment is visible.
 */
package com.elnevik.xqc.main.tabFind.activity;

import androidx.fragment.app.FragmentTransaction;

import com.elnevik.xqc.R;
import com.elnevik.xqc.base.BaseFm;
import com.elnevik.xqc.util.view.TopSelectorView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fm_find)
public class FindFm extends BaseFm {

    @ViewById
    protected TopSelectorView tsv_top_view;

    private int currentIndex = 0;//取值 0，1；
    private FindListFm[] findFms;


    @AfterViews
    public void initView() {
        // Index 0 is built with argument 1 and index 1 with argument 0, matching the left and
        // right selector taps.
        findFms = new FindListFm_[2];
        findFms[0] = FindListFm_.newInstance(1);//动态
        findFms[1] = FindListFm_.newInstance(0);//活动
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fm_bottom_layout, findFms[currentIndex], "dongtai");
        fragmentTransaction.show(findFms[currentIndex]);
        // commitAllowingStateLoss lets the initial add go through even if the host's state was
        // already saved.
        fragmentTransaction.commitAllowingStateLoss();
        tsv_top_view.setOnClikckListener(new TopSelectorView.OnClikckListener() {

            @Override
            public void onLeftClick() {
                switchFm(0);

            }

            @Override
            public void onRigthClick() {
                switchFm(1);
            }
        });


    }

    /**
     * 切换
     *
     * @param i 需要切换到的fm index
     */
    private void switchFm(int i) {
        // Selecting the visible index does nothing; for example, switchFm(1) from 0 adds
        // findFms[1] if needed, hides findFms[0], shows findFms[1] and sets currentIndex to 1.
        if (currentIndex != i) {
            FindListFm fm = findFms[i];
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            if (!fm.isAdded()) { // 先判断是否被add过
                fragmentTransaction.add(R.id.fm_bottom_layout, fm); // add下一个到Activity中
            }
            fragmentTransaction.hide(findFms[currentIndex]).show(fm);
            fragmentTransaction.commit();
            currentIndex = i;
        }
    }

}
