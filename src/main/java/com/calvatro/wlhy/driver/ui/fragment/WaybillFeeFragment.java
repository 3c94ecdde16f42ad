/*
 * Lists freight income records page by page, with province and city aliases turned into area
 * names. initData requests the area map and starts a refresh at once, so the two replies can
 * arrive in either order. List rows are renamed as they arrive, and rows already shown are renamed
 * again when the map comes in. Refresh sets pageNo to 1 and load-more advances it.
 * queryWaybillIncomeListSuccess then replaces or appends the rows before smartRefreshFinish
 * settles the refresh layout. The two view fields are filled by the ButterKnife binding.
 */
package com.calvatro.wlhy.driver.ui.fragment;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calvatro.wlhy.driver.R;
import com.calvatro.wlhy.driver.base.BaseFragment;
import com.calvatro.wlhy.driver.contract.WaybillFeeContract;
import com.calvatro.wlhy.driver.data.entity.ResultList;
import com.calvatro.wlhy.driver.data.entity.WaybillFee;
import com.calvatro.wlhy.driver.data.entity.params.PagesParameters;
import com.calvatro.wlhy.driver.presenter.WaybillFeePresenter;
import com.calvatro.wlhy.driver.ui.adapter.WaybillFeeListAdapter;
import com.calvatro.wlhy.driver.utils.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 运费收入明细
 */
public class WaybillFeeFragment extends BaseFragment<WaybillFeePresenter> implements WaybillFeeContract.View {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.waybill_fee_recyclerview)
    RecyclerView waybillFeeRecyclerview;
    private WaybillFeeListAdapter waybillFeeListAdapter;
    // pageNo becomes 1 in onRefresh, which initData triggers with autoRefresh
    private int pageNo, pageSize = 10;
    private final List<WaybillFee> waybillFeeList = new ArrayList<>();
    private int total;
    // 区域编码 → 名称
    private Map<String, String> areaMap = new HashMap<>();

    @Override
    protected WaybillFeePresenter loadPresenter() {
        return new WaybillFeePresenter();
    }

    @Override
    protected void initView() {
        waybillFeeListAdapter = new WaybillFeeListAdapter(R.layout.item_waybill_fee, mContext);
        waybillFeeRecyclerview.setAdapter(waybillFeeListAdapter);
        waybillFeeRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            pageNo = 1;
            query();
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            pageNo++;
            // past the last page no request is sent
            if (pageNo <= pages()) {
                query();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
    }

    private void query() {
        PagesParameters parameters = new PagesParameters();
        parameters.setPageNo(pageNo);
        parameters.setPageSize(pageSize);
        mPresenter.queryWaybillIncomeList(parameters);
    }

    private int pages() {
        // Rounds up: total 25 at pageSize 10 gives 3 pages; total 0 gives 0.
        return total % pageSize == 0 ? total / pageSize : total / pageSize + 1;
    }

    @Override
    protected void initData() {
        // Both requests run together and neither waits for the other.
        mPresenter.queryArea();
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_waybill_fee;
    }

    @Override
    public int getTabImageId() {
        return 0;
    }

    @Override
    public int getTabTextId() {
        return 0;
    }

    private void smartRefreshFinish() {
        smartRefreshLayout.finishRefresh();
        // Example: with total 25, after page 3 pageNo equals pages, so loading ends with no more
        // data.
        if (pageNo < pages()) {
            smartRefreshLayout.finishLoadMore();
        } else {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        // The empty view appears only when no row has loaded, which includes a failed first page.
        if (waybillFeeListAdapter.getData().size() == 0) {
            waybillFeeListAdapter.setEmptyView(R.layout.item_no_data);
        }
    }

    /**
     * Rows carry province/city aliases; one that is still an area code is replaced by its name.
     */
    private void setAlias(List<WaybillFee> fees) {
        for (WaybillFee fee : fees) {
            fee.setSendProvinceAlias(areaName(fee.getSendProvinceAlias()));
            fee.setSendCityAlias(areaName(fee.getSendCityAlias()));
            fee.setReceiveProvinceAlias(areaName(fee.getReceiveProvinceAlias()));
            fee.setReceiveCityAlias(areaName(fee.getReceiveCityAlias()));
        }
    }

    private String areaName(String alias) {
        // An alias that is a key becomes its mapped name; an empty alias or one not in the map is
        // returned unchanged, so renamed rows stay as they are unless a name is itself a key.
        String name = TextUtils.isEmpty(alias) ? null : areaMap.get(alias);
        return name == null ? alias : name;
    }

    @Override
    public void queryWaybillIncomeListSuccess(ResultList<WaybillFee> waybillIncomeList) {
        List<WaybillFee> fees = waybillIncomeList.getList();
        // Renamed before being stored, so rows show names for every code the current map can
        // resolve.
        setAlias(fees);
        // page 1 replaces the list, later pages are appended
        if (pageNo == 1) {
            waybillFeeList.clear();
        }
        waybillFeeList.addAll(fees);
        total = waybillIncomeList.getTotal();
        waybillFeeListAdapter.setList(waybillFeeList);
        smartRefreshFinish();
    }

    @Override
    public void queryWaybillIncomeListFail(String message) {
        ToastUtils.showShort(message);
        // Still settles the layout so the spinners stop; the rows and total stay as they were.
        smartRefreshFinish();
    }

    @Override
    public void queryAreaSuccess(Map<String, String> areaMap) {
        this.areaMap = areaMap;
        // rows that arrived before the areas get their names now
        if (smartRefreshLayout != null && !waybillFeeList.isEmpty()) {
            setAlias(waybillFeeList);
            // Rows were changed in place, so the whole list is redrawn.
            waybillFeeListAdapter.notifyDataSetChanged();
        }
    }
}
