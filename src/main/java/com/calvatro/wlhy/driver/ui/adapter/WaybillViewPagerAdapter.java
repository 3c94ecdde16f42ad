/*
 * Pager adapter for waybill pages that passes its fragments and tab titles unchanged to
 * BaseViewPagerAdapter.
 */
package com.calvatro.wlhy.driver.ui.adapter;

import androidx.fragment.app.FragmentManager;

import com.calvatro.wlhy.driver.base.BaseViewPagerAdapter;

import java.util.List;

public class WaybillViewPagerAdapter extends BaseViewPagerAdapter {

    public WaybillViewPagerAdapter(FragmentManager fm, List fragmentList, List<String> fragmentTitle) {
        super(fm, fragmentList, fragmentTitle);
    }
}
