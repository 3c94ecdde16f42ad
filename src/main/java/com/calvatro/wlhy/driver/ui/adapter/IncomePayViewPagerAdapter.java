/*
 * Pager adapter that hands its fragment list and tab titles straight to BaseViewPagerAdapter and
 * adds no behavior of its own.
 */
package com.calvatro.wlhy.driver.ui.adapter;

import androidx.fragment.app.FragmentManager;

import com.calvatro.wlhy.driver.base.BaseViewPagerAdapter;

import java.util.List;

public class IncomePayViewPagerAdapter extends BaseViewPagerAdapter {

    public IncomePayViewPagerAdapter(FragmentManager fm, List fragmentList, List<String> fragmentTitle) {
        super(fm, fragmentList, fragmentTitle);
    }



}
