/*
 * Shows the driver's withdrawal records as a paged, pull-to-refresh list and opens a detail screen
 * for a tapped record. A refresh sets pageNo to 1 and asks the presenter for the first page.
 * Load-more works out the page count from the last total, then asks for the next page or marks the
 * end. The success callback replaces or extends driverWithdrawalLogList, stores the new total and
 * hands the list to the adapter, while the failure callback shows the message. Both callbacks
 * finish through smartRefreshFinish, which stops the indicators and sets the footer state.
 * initData starts the first load by triggering the refresh listener.
 */
package com.calvatro.wlhy.driver.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calvatro.wlhy.driver.R;
import com.calvatro.wlhy.driver.base.BaseFragment;
import com.calvatro.wlhy.driver.contract.WithdrawListContract;
import com.calvatro.wlhy.driver.data.entity.DriverWithdrawalLog;
import com.calvatro.wlhy.driver.data.entity.ResultList;
import com.calvatro.wlhy.driver.data.entity.params.PagesParameters;
import com.calvatro.wlhy.driver.presenter.WithdrawListPresenter;
import com.calvatro.wlhy.driver.ui.activity.WithdrawDetailsActivity;
import com.calvatro.wlhy.driver.ui.adapter.WithdrawListAdapter;
import com.calvatro.wlhy.driver.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现明细
 */

public class WithdrawListFragment extends BaseFragment<WithdrawListPresenter> implements WithdrawListContract.View {

    /**
     * This field and the recycler view below are filled in by WithdrawListFragment_ViewBinding and
     * set back to null by its unbind.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.withdraw_recyclerview)
    RecyclerView withdrawRecyclerview;
    private WithdrawListAdapter withdrawListAdapter;
    /**
     * pageNo is the last page requested. The pageSize of 10 goes with every query and is also used
     * to turn total into a page count.
     */
    private int pageNo, pageSize = 10;
    //提现历史记录(滚动时使用)
    private List<DriverWithdrawalLog> driverWithdrawalLogList = new ArrayList<>();
    // 总数
    private int total;

    @Override
    protected WithdrawListPresenter loadPresenter() {
        return new WithdrawListPresenter();
    }

    @Override
    protected void initView() {
        withdrawListAdapter = new WithdrawListAdapter(R.layout.item_withdraw);
        withdrawRecyclerview.setAdapter(withdrawListAdapter);
        withdrawRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        withdrawListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                Intent intent = new Intent(getActivity(), WithdrawDetailsActivity.class);
                // Positions index driverWithdrawalLogList, which holds the same items last given
                // to the adapter.
                intent.putExtra("driverWithdrawalLog", driverWithdrawalLogList.get(position));
                startActivity(intent);
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //刷新触发的方法，会在此方法里面调用网络请求
                pageNo = 1;
                // pageNo is reset before the query, so the success callback replaces the list
                // rather than appending to it.
                PagesParameters parameters = new PagesParameters();
                parameters.setPageNo(pageNo);
                parameters.setPageSize(pageSize);
                mPresenter.queryDriverWithdrawalLogList(parameters);

            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // 分页数
                int pages = total % pageSize == 0 ? total / pageSize : total / pageSize + 1;
                // The page count is a ceiling division, so total 21 gives 3 pages. Before any
                // total arrives it is 0, and load-more only marks the footer as finished.
                pageNo++;
                if (pageNo <= pages) {
                    PagesParameters parameters = new PagesParameters();
                    parameters.setPageNo(pageNo);
                    parameters.setPageSize(pageSize);
                    mPresenter.queryDriverWithdrawalLogList(parameters);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // autoRefresh fires the refresh listener, so the first load follows the same path as a
        // pull.
        smartRefreshLayout.autoRefresh();

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_withdraw_list;
    }

    @Override
    public int getTabImageId() {
        return 0;
    }

    @Override
    public int getTabTextId() {
        return 0;
    }


    /**
     * @describe 刷新结束
     */
    private void smartRefreshFinish() {
        smartRefreshLayout.finishRefresh();
        // With total 21, pageNo 1 or 2 keeps load-more on. At pageNo 3, or with 0 or 1 pages, the
        // footer shows no more data.
        int pages = total % pageSize == 0 ? total / pageSize : total / pageSize + 1;
        if (pageNo < pages && pages != 1) {
            smartRefreshLayout.finishLoadMore();
        } else {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        if (withdrawListAdapter != null && withdrawListAdapter.getData().size() == 0) {
            // Only an empty adapter gets the placeholder layout.
            withdrawListAdapter.setEmptyView(R.layout.item_no_data);
        }
    }

    @Override
    public void queryDriverWithdrawalLogListSuccess(ResultList<DriverWithdrawalLog> resultList) {
        List<DriverWithdrawalLog> driverWithdrawalLogs = resultList.getList();
        if (pageNo == 1) {//当前为第一页时（刷新操作）
            driverWithdrawalLogList.clear();
            driverWithdrawalLogList.addAll(driverWithdrawalLogs);
        } else {//当前不为第一页时（加载操作）
            driverWithdrawalLogList.addAll(driverWithdrawalLogs);
        }

        // The total from each response replaces the stored one and drives the next page count.
        total = resultList.getTotal();
        // The adapter receives the whole accumulated list each time, not just the new page.
        withdrawListAdapter.setList(driverWithdrawalLogList);
        smartRefreshFinish();
    }

    @Override
    public void queryDriverWithdrawalLogListFail(String msg) {
        ToastUtils.showShort(msg);
        // A failure keeps the current list and stops the indicators. A failed later page is not
        // counted, so the next load-more asks for it again.
        if (pageNo > 1) {
            pageNo--;
        }
        smartRefreshFinish();
    }


}
