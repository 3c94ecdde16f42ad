/*
 * Serves a fixed list of fragments to a ViewPager, one per page, with the matching entry of the
 * title list as the page title.
 */
package com.calvatro.wlhy.driver.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager适配器：页面与标题一一对应
 */
public class BaseViewPagerAdapter extends FragmentPagerAdapter {

    private final List fragmentList;
    private final List<String> fragmentTitle;

    public BaseViewPagerAdapter(FragmentManager fm, List fragmentList, List<String> fragmentTitle) {
        // Only the page on screen is moved to the resumed state; the other pages stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentList = fragmentList;
        this.fragmentTitle = fragmentTitle;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A shorter or null title list gives null titles: three pages with two titles leave page 2
        // untitled.
        return fragmentTitle == null || position >= fragmentTitle.size() ? null : fragmentTitle.get(position);
    }
}
