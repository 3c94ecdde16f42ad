/*
 * Shows the wallet's income and payout history as two swipeable pages, freight income first and
 * withdrawal records second. The activity holds no data itself: it builds the two fragments and
 * hands them, with their titles, to the pager adapter.
 */
package com.calvatro.wlhy.driver.ui.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calvatro.wlhy.driver.R;
import com.calvatro.wlhy.driver.base.BaseActivity;
import com.calvatro.wlhy.driver.base.BasePresenter;
import com.calvatro.wlhy.driver.ui.adapter.IncomePayViewPagerAdapter;
import com.calvatro.wlhy.driver.ui.fragment.WaybillFeeFragment;
import com.calvatro.wlhy.driver.ui.fragment.WithdrawListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 收支明细：运费收入 + 提现记录
 */
public class IncomePayActivity extends BaseActivity<BasePresenter> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_income_pay;
    }

    // no requests of its own: the two pages have their presenters
    @Override
    protected BasePresenter loadPresenter() {
        return new BasePresenter();
    }

    @Override
    protected void initView() {
        setTitle(R.string.wallet_income_pay);
        setActionBarIsVisible(true);
    }

    @Override
    protected void initData() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new WaybillFeeFragment());
        fragmentList.add(new WithdrawListFragment());
        ViewPager viewPager = findViewById(R.id.vp_income_pay);
        // Titles are matched to fragments by position, so the two lists must keep the same order
        // and length.
        viewPager.setAdapter(new IncomePayViewPagerAdapter(getSupportFragmentManager(), fragmentList, Arrays.asList("运费收入", "提现记录")));
    }
}
