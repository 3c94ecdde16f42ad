/*
 * Shows waybills for one fixed status as a paged, pull-to-refresh list, and sends taps to the
 * detail, call, load and unload screens. A refresh sets pageNo to 1 and asks the presenter for the
 * first page. Load-more works out the page count from the last reported total, then asks for the
 * next page or marks the end. When a page arrives, the success callback fills in area aliases from
 * areaMap and then replaces or extends waybillList, which the adapter shows and the click handlers
 * index by position. initData loads the area map, starts the first refresh and listens on RxBus,
 * so each CreateWaybillResult triggers another refresh until onDestroyView disposes the
 * subscription. The load button first queries the driver's contract. Both outcomes then check the
 * cached driver and contract before opening the load screen or a contract dialog.
 */
package com.calvatro.wlhy.driver.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calvatro.wlhy.driver.R;
import com.calvatro.wlhy.driver.base.BaseFragment;
import com.calvatro.wlhy.driver.contract.WaybillContract;
import com.calvatro.wlhy.driver.data.entity.CreateWaybillResult;
import com.calvatro.wlhy.driver.data.entity.Driver;
import com.calvatro.wlhy.driver.data.entity.DriverContract;
import com.calvatro.wlhy.driver.data.entity.ResultList;
import com.calvatro.wlhy.driver.data.entity.Waybill;
import com.calvatro.wlhy.driver.data.entity.params.WaybillListParameters;
import com.calvatro.wlhy.driver.data.network.download.RxBus;
import com.calvatro.wlhy.driver.presenter.WaybillPresenter;
import com.calvatro.wlhy.driver.ui.activity.ContractActivity;
import com.calvatro.wlhy.driver.ui.activity.WaybillDetailsActivity;
import com.calvatro.wlhy.driver.ui.activity.WaybillLoadAmountActivity;
import com.calvatro.wlhy.driver.ui.activity.WaybillUnloadAmountActivity;
import com.calvatro.wlhy.driver.ui.adapter.WaybillListAdapter;
import com.calvatro.wlhy.driver.utils.AppInfo;
import com.calvatro.wlhy.driver.utils.PhoneUtils;
import com.calvatro.wlhy.driver.utils.SPUtils;
import com.calvatro.wlhy.driver.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 运单列表
 */

public class WaybillFragment extends BaseFragment<WaybillPresenter> implements WaybillContract.View {

    /**
     * This field and the recycler view below are filled in by WaybillFragment_ViewBinding from the
     * layout and set back to null by its unbind.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.waybill_recyclerview)
    RecyclerView waybillRecyclerView;
    private WaybillListAdapter waybillListAdapter;
    /**
     * pageNo is the last page requested (1 after a refresh) and drops back by one when a later
     * page fails. The pageSize of 10 is sent with every query and is also used to turn total into
     * a page count.
     */
    private int pageNo, pageSize = 10;
    //运单列表数据(滚动时使用)
    private final List<Waybill> waybillList = new ArrayList<>();
    // 运单总数
    private int total;
    /**
     * Maps the area values found on waybills to their display aliases. queryAreaSuccess replaces
     * it as a whole, and it is read as each page arrives. An area with no entry gets a null alias.
     */
    private Map<String, String> areaMap = new HashMap<>();
    private String phone;
    //合同未签订Dialog
    CommonDialogFragment commonDialogFragment;
    /**
     * The subscription to new waybills, disposed when the view goes (initData subscribes again).
     */
    private Disposable createWaybillDisposable;

    /**
     * For the system, which restores the fragment with the arguments below.
     */
    public WaybillFragment() {
    }

    /**
     * The status filter for this tab's list. It is fixed per instance, kept in the arguments so a
     * restored fragment keeps it, and sent with every list query.
     */
    public WaybillFragment(Short waybillStatus) {
        Bundle arguments = new Bundle();
        // Short is Serializable, so it is stored with putSerializable and read back with a cast in
        // getWaybillStatus; a null status is stored and returned as null.
        arguments.putSerializable("waybillStatus", waybillStatus);
        setArguments(arguments);
    }

    /**
     * requireArguments throws IllegalStateException when the fragment has no arguments, for
     * example when it was made with the empty constructor and never given any.
     */
    public Short getWaybillStatus() {
        return (Short) requireArguments().getSerializable("waybillStatus");
    }

    @Override
    protected WaybillPresenter loadPresenter() {
        return new WaybillPresenter();
    }

    @Override
    protected void initView() {
        waybillListAdapter = new WaybillListAdapter(R.layout.item_waybill, getContext());
        waybillRecyclerView.setAdapter(waybillListAdapter);
        waybillRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        waybillListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                Intent intent = new Intent(getActivity(), WaybillDetailsActivity.class);
                // Positions index waybillList, which holds the same items the adapter was last
                // given through setList.
                intent.putExtra("waybill", waybillList.get(position));
                // Request code 1001 is shared with the load and unload screens, and
                // onActivityResult refreshes the list when any of them returns result code 1002.
                startActivityForResult(intent, 1001);
            }
        });
        // Only these three child ids reach the child-click listener below.
        waybillListAdapter.addChildClickViewIds(R.id.btn_send, R.id.btn_load, R.id.btn_unload);
        waybillListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.btn_send://拨打电话
                        String phone = null;
                        // Status 1 calls the sender's phone and any other status calls the
                        // receiver's; an empty or null number makes no call.
                        if (waybillList.get(position).getWaybillStatus() == 1) {
                            phone = waybillList.get(position).getSendPhone();
                        } else {
                            phone = waybillList.get(position).getReceivePhone();
                        }
                        if (!TextUtils.isEmpty(phone)) {
                            PhoneUtils.getInstance().makeCallPhone(phone, getActivity());
                        }
                        break;
                    case R.id.btn_load://装货
                        //检查合同
                        mPresenter.queryDriverContract(position);
                        break;
                    case R.id.btn_unload://卸货

                        Intent intent = new Intent(getActivity(), WaybillUnloadAmountActivity.class);
                        intent.putExtra("waybill", waybillList.get(position));
                        startActivityForResult(intent, 1001);
                        break;
                    default:
                }
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //刷新触发的方法，会在此方法里面调用网络请求
                pageNo = 1;
                // pageNo is reset before the query, so queryWaybillListSuccess sees page 1 and
                // replaces the list instead of appending to it.
                WaybillListParameters parameters = new WaybillListParameters();
                parameters.setPageNo(pageNo);
                parameters.setPageSize(pageSize);
                parameters.setWaybillStatus(getWaybillStatus());
                parameters.setVersionCode(AppInfo.getVersionCode(getContext()));
                mPresenter.queryWaybillList(parameters);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // 分页数
                int pages = total % pageSize == 0 ? total / pageSize : total / pageSize + 1;
                // pages is the ceiling of total / pageSize, so total 25 gives 3 pages. pageNo is
                // advanced before the check: from 3 it becomes 4, fails the check and the footer
                // shows no more data. Before any total arrives, pages is 0.
                pageNo++;
                if (pageNo <= pages) {
                    WaybillListParameters parameters = new WaybillListParameters();
                    parameters.setPageNo(pageNo);
                    parameters.setPageSize(pageSize);
                    parameters.setWaybillStatus(getWaybillStatus());
                    parameters.setVersionCode(AppInfo.getVersionCode(getContext()));
                    mPresenter.queryWaybillList(parameters);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    @Override
    protected void initData() {
        //全部运单查询条件
        WaybillListParameters waybillListParameters = new WaybillListParameters();
        waybillListParameters.setWaybillStatus(getWaybillStatus());
        // The area map and the first page are requested together, and each page takes its aliases
        // from areaMap as it stands when that page arrives.
        mPresenter.queryArea();
        // autoRefresh fires the refresh listener set in initView, so the first load follows the
        // same path as a pull.
        smartRefreshLayout.autoRefresh();

        //单例接收数据
        RxBus.getDefault().toObservable(CreateWaybillResult.class).subscribe(new Observer<CreateWaybillResult>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                createWaybillDisposable = disposable;
            }

            @Override
            public void onNext(CreateWaybillResult result) {
                // The null check covers events that arrive after the view binding has cleared the
                // field.
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.autoRefresh();
                }
            }

            // In RxJava an error ends the stream, and no further refreshes come from this
            // subscription after that.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public void onDestroyView() {
        // Disposing stops new-waybill events from refreshing a list whose view is being destroyed.
        if (createWaybillDisposable != null) {
            createWaybillDisposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_waybill;
    }

    @Override
    public int getTabImageId() {
        return 0;
    }

    @Override
    public int getTabTextId() {
        return 0;
    }

    @Override
    public void queryWaybillListSuccess(ResultList<Waybill> resultList) {
        // this.waybillList is the list accumulated across pages.
        List<Waybill> waybills = resultList.getList();
        // An alias is looked up only for a non-empty area field; an empty field leaves its alias
        // unset.
        for (int i = 0; i < waybills.size(); i++) {
            //地址设置别名
            Waybill waybillVO = waybills.get(i);
            if (!TextUtils.isEmpty(waybillVO.getSendProvince())) {
                waybillVO.setSendProvinceAlias(areaMap.get(waybillVO.getSendProvince()));
            }
            if (!TextUtils.isEmpty(waybillVO.getSendCity())) {
                waybillVO.setSendCityAlias(areaMap.get(waybillVO.getSendCity()));
            }
            if (!TextUtils.isEmpty(waybillVO.getSendCounty())) {
                waybillVO.setSendCountyAlias(areaMap.get(waybillVO.getSendCounty()));
            }
            if (!TextUtils.isEmpty(waybillVO.getReceiveProvince())) {
                waybillVO.setReceiveProvinceAlias(areaMap.get(waybillVO.getReceiveProvince()));
            }
            if (!TextUtils.isEmpty(waybillVO.getReceiveCity())) {
                waybillVO.setReceiveCityAlias(areaMap.get(waybillVO.getReceiveCity()));
            }
            if (!TextUtils.isEmpty(waybillVO.getReceiveCounty())) {
                waybillVO.setReceiveCountyAlias(areaMap.get(waybillVO.getReceiveCounty()));
            }
        }

        if (pageNo == 1) {//当前为第一页时（刷新操作）
            this.waybillList.clear();
            this.waybillList.addAll(waybills);
        } else {//当前不为第一页时（加载操作）
            this.waybillList.addAll(waybills);
        }
        // The total from every response replaces the stored one, so page counts follow the latest
        // count the server reports.
        this.total = resultList.getTotal();
        // The adapter is handed the whole accumulated list on every page, not just the new items.
        waybillListAdapter.setList(this.waybillList);
        smartRefreshFinish();
    }

    @Override
    public void queryWaybillListFail(String msg) {
        // A failure ends the refresh or load without touching the list or total. A failed later
        // page is not counted, so the next load-more asks for it again.
        ToastUtils.showShort(msg);
        if (pageNo > 1) {
            pageNo--;
        }
        smartRefreshFinish();
    }

    @Override
    public WaybillListParameters getWaybillListParameters() {
        return null;
    }

    @Override
    public void queryAreaSuccess(Map<String, String> result) {
        // Clearing first means keys that are missing from the new result do not linger from an
        // earlier one.
        areaMap.clear();
        areaMap.putAll(result);
    }

    @Override
    public Map<String, String> getAreaMap() {
        return areaMap;
    }


    /**
     * 查询合同回调
     */
    @Override
    public void queryDriverContractSuccess(DriverContract driverContract, int position) {

        // Success and failure both go to verifyContract, which decides from the cached driver and
        // contract rather than from this argument.
        verifyContract(position);

    }

    @Override
    public void queryDriverContractFail(String msg, int position) {
        verifyContract(position);
    }

    /**
     * 校验合同是否签订
     */
    private void verifyContract(int position) {
        // Both objects are read from SPUtils under these keys. With no cached driver nothing
        // happens, and only auth status 2 leads to a dialog or the load screen.
        Driver driver = SPUtils.getObject("driver", Driver.class);
        DriverContract driverContract = SPUtils.getObject("driverTransportContract", DriverContract.class);
        if (driver == null) {
            return;
        }
        if (driver.getAuthStatus() == 2) {//2认证通过
            // A missing contract, a missing status or status 0 all count as unsigned. In that case
            // a dialog the user cannot cancel is shown, and its button opens ContractActivity with
            // request code 1003.
            if (driverContract == null || driverContract.getContractStatus() == null || driverContract.getContractStatus() == 0) {
                commonDialogFragment = new CommonDialogFragment();
                commonDialogFragment.setTitle("合同未签订").setMessage("尚未签订承运合同，请前往签订。").setPositiveButton("前往签订", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), ContractActivity.class);
                        startActivityForResult(intent, 1003);
                    }
                });
                commonDialogFragment.setCancelable(false);
                commonDialogFragment.show(getChildFragmentManager(), "commonDialogFragment");
            } else {
                //前往装货
                Intent intent = new Intent(getActivity(), WaybillLoadAmountActivity.class);
                // Uses the same request code 1001 as the detail and unload screens, so a 1002
                // result refreshes the list.
                intent.putExtra("waybill", waybillList.get(position));
                startActivityForResult(intent, 1001);
            }
        }

    }


    /**
     * @describe 刷新结束
     */
    private void smartRefreshFinish() {
        smartRefreshLayout.finishRefresh();
        // With total 25 and pageNo 2, pages is 3 and load-more stays on. At pageNo 3, or whenever
        // pages is 0 or 1, the footer is marked as having no more data.
        int pages = total % pageSize == 0 ? total / pageSize : total / pageSize + 1;
        if (pageNo < pages && pages != 1) {
            smartRefreshLayout.finishLoadMore();
        } else {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        // The placeholder layout is set only when the adapter holds no items.
        if (waybillListAdapter != null && waybillListAdapter.getData().size() == 0) {
            waybillListAdapter.setEmptyView(R.layout.item_no_data);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list refreshes only when a screen started with 1001 returns 1002.
        if (requestCode == 1001 && resultCode == 1002) {//重新查询数据
            smartRefreshLayout.autoRefresh();
        }
        if (requestCode == 1003) {//合同签订result
            // Any return from ContractActivity closes the contract dialog, whatever its result
            // code.
            commonDialogFragment.dismiss();
        }
    }


}
