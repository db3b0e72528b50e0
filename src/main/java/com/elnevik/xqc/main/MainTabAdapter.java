/*
 * Pager adapter with a fixed count of four pages that builds each page's fragment on first request
 * and returns the same object afterwards.
 */
package com.elnevik.xqc.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elnevik.xqc.main.tabFind.activity.FindFm_;
import com.elnevik.xqc.main.tabMine.activity.MineFm_;
import com.elnevik.xqc.main.tabNearby.activity.NearbyFm_;
import com.elnevik.xqc.main.tabScan.activity.ScanFm_;

/**
 * 主界面四个页：0 附近，1 扫码，2 发现，3 我的；每页只建一次
 */
public class MainTabAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"附近", "充电", "发现", "我的"};
    /**
     * Sized from TITLES, so TITLES.length also sets getCount.
     */
    private final Fragment[] fragments = new Fragment[TITLES.length];

    public MainTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // The array index is taken before the switch, so positions outside 0 to 3 throw
        // ArrayIndexOutOfBoundsException and default is reached only for 3.
        if (fragments[position] == null) {
            switch (position) {
                case 0:
                    fragments[position] = new NearbyFm_();
                    break;
                case 1:
                    fragments[position] = new ScanFm_();
                    break;
                case 2:
                    fragments[position] = new FindFm_();
                    break;
                default:
                    fragments[position] = new MineFm_();
                    break;
            }
        }
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come from TITLES by the same position, e.g. position 1 gives "充电".
        return TITLES[position];
    }
}
