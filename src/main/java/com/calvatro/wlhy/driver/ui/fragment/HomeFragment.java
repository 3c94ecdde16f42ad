/*
 * Shows the platforms (tenants) the driver belongs to and marks the current one. queryPlatform is
 * sent on first load, whenever the tab becomes visible again, and from refreshPlatform. The answer
 * arrives in queryPlatformListSuccess, which copies the list into driverTenantList and then finds
 * the current platform by matching the stored TENANTID. Switching goes through the adapter, which
 * holds the presenter. On success, changePlatformSuccess reloads this list, auto-refreshes every
 * WaybillFragment the parent fragment manager holds, and notifies MainActivity.
 */
package com.calvatro.wlhy.driver.ui.fragment;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvatro.wlhy.driver.R;
import com.calvatro.wlhy.driver.base.BaseFragment;
import com.calvatro.wlhy.driver.common.Constant;
import com.calvatro.wlhy.driver.contract.HomeContract;
import com.calvatro.wlhy.driver.data.entity.DriverTenant;
import com.calvatro.wlhy.driver.presenter.HomePresenter;
import com.calvatro.wlhy.driver.ui.activity.MainActivity;
import com.calvatro.wlhy.driver.ui.adapter.MultiPlatformAdapter;
import com.calvatro.wlhy.driver.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：司机所在的平台列表，可切换当前平台
 */
public class HomeFragment extends BaseFragment<HomePresenter> implements HomeContract.View {

    private TextView tvCurrentPlatform;
    private MultiPlatformAdapter multiPlatformAdapter;
    /**
     * Cleared and refilled on every answer; the adapter always receives a new ArrayList built from
     * it, so the two never share one list.
     */
    private final List<DriverTenant> driverTenantList = new ArrayList<>();

    @Override
    protected HomePresenter loadPresenter() {
        return new HomePresenter();
    }

    @Override
    protected void initView() {
        tvCurrentPlatform = requireView().findViewById(R.id.tv_current_platform);
        RecyclerView platformRecyclerView = requireView().findViewById(R.id.platform_recyclerview);
        // The adapter gets the presenter so a row can request a platform change; the reply lands
        // in changePlatformSuccess.
        multiPlatformAdapter = new MultiPlatformAdapter(R.layout.item_platform, mContext, mPresenter);
        platformRecyclerView.setAdapter(multiPlatformAdapter);
        platformRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
    }

    @Override
    protected void initData() {
        mPresenter.queryPlatform();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 切回本页时刷新（新运单数和资金余额可能已变）
        if (!hidden && mPresenter != null) {
            mPresenter.queryPlatform();
        }
    }

    /**
     * 平台变更后（本页切换或扫码加入）刷新平台列表和已打开的运单列表
     */
    public void refreshPlatform() {
        // Callers outside this fragment may reach it before the presenter exists; then nothing is
        // refreshed, not even the waybill lists.
        if (mPresenter == null) {
            return;
        }
        mPresenter.queryPlatform();
        for (Fragment fragment : getParentFragmentManager().getFragments()) {
            // Only WaybillFragments whose refresh layout is already bound are refreshed; ones not
            // yet through view setup are skipped.
            if (fragment instanceof WaybillFragment && ((WaybillFragment) fragment).smartRefreshLayout != null) {
                ((WaybillFragment) fragment).smartRefreshLayout.autoRefresh();
            }
        }
    }

    /**
     * 当前平台 = 本地 tenantId 对应的平台
     */
    private void showCurrentPlatform() {
        String tenantId = SPUtils.get(Constant.TENANTID, "");
        // Shown when no tenantId is stored or no listed platform matches it; if several match, the
        // last one wins because the loop does not stop.
        String name = "无";
        for (DriverTenant tenant : driverTenantList) {
            if (tenantId.equals(tenant.getTenant())) {
                name = tenant.getPlatformName();
            }
        }
        tvCurrentPlatform.setText("当前平台：" + name);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public int getTabImageId() {
        return 0;
    }

    @Override
    public int getTabTextId() {
        return R.string.main_tab_home;
    }

    @Override
    public void queryPlatformListSuccess(List<DriverTenant> list) {
        // A reply arriving before initView has bound the views is dropped.
        if (tvCurrentPlatform == null) {
            return;
        }
        driverTenantList.clear();
        // A null list is treated as empty, so the adapter is cleared and the text falls back to 无.
        if (list != null) {
            driverTenantList.addAll(list);
        }
        multiPlatformAdapter.setList(new ArrayList<>(driverTenantList));
        showCurrentPlatform();
    }

    @Override
    public void changePlatformSuccess(String result) {
        refreshPlatform();
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).onPlatformChanged();
        }
    }
}
