/*
 * Shows the driver's complaints and suggestions as a paged list with pull-to-refresh and
 * load-more, and opens the screen for writing a new entry. Refresh always asks the presenter for
 * page 1 and load-more asks for the next page, each with 10 items per page. Results arrive in
 * querySuggestionListSuccess or querySuggestionListFail. Both end in smartRefreshFinish, which
 * closes the spinners and uses total to decide whether more pages remain. pageNo, total and
 * suggestionList are shared between the listeners and these callbacks.
 */
package com.calvatro.wlhy.driver.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvatro.wlhy.driver.R;
import com.calvatro.wlhy.driver.base.BaseActivity;
import com.calvatro.wlhy.driver.contract.SuggestionContract;
import com.calvatro.wlhy.driver.data.entity.ResultList;
import com.calvatro.wlhy.driver.data.entity.Suggestion;
import com.calvatro.wlhy.driver.data.entity.params.PagesParameters;
import com.calvatro.wlhy.driver.presenter.SuggestionPresenter;
import com.calvatro.wlhy.driver.ui.adapter.SuggestionListAdapter;
import com.calvatro.wlhy.driver.utils.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SuggestionActivity extends BaseActivity<SuggestionPresenter> implements SuggestionContract.View {

    @BindView(R.id.suggestion_recyclerview)
    RecyclerView suggestionRecyclerview;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private SuggestionListAdapter suggestionListAdapter;
    private List<Suggestion> suggestionList = new ArrayList<>();
    /**
     * The page last asked for. It is 1 after a refresh, raised by load-more, and lowered again if
     * that page fails.
     */
    private int pageNo;
    private int pageSize = 10;
    /**
     * The item count the server last reported. It stays 0 until the first reply, which gives a
     * page count of 0.
     */
    private int total;


    @Override
    protected SuggestionPresenter loadPresenter() {
        return new SuggestionPresenter();
    }

    @Override
    protected void initView() {
        setTitle("投诉建议");
        setActionBarIsVisible(true);
        suggestionListAdapter = new SuggestionListAdapter(R.layout.item_suggestion);
        suggestionRecyclerview.setAdapter(suggestionListAdapter);
        suggestionRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // 下拉刷新
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the success callback replace the list instead of appending
                // to it.
                pageNo = 1;
                PagesParameters parameters = new PagesParameters();
                parameters.setPageNo(pageNo);
                parameters.setPageSize(pageSize);
                mPresenter.querySuggestionList(parameters);

            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                int totalPage;
                // Page count rounded up. For example, total 25 with size 10 gives 25/10+1 = 3, and
                // total 20 gives exactly 2.
                if (total % pageSize == 0) {
                    totalPage = total / pageSize;
                } else {
                    totalPage = total / pageSize + 1;
                }
                // pageNo is raised before the check. If it passes the last page, no request is
                // made and the footer shows no more data.
                pageNo++;
                if (pageNo <= totalPage) {
                    PagesParameters parameters = new PagesParameters();
                    parameters.setPageNo(pageNo);
                    parameters.setPageSize(pageSize);
                    mPresenter.querySuggestionList(parameters);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // autoRefresh fires the refresh listener above, so the first page loads when the screen
        // opens.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_suggestion;
    }

    @Override
    public void querySuggestionListSuccess(ResultList<Suggestion> suggestionResultList) {
        // Page 1 replaces the list and later pages are appended. The same list object is handed to
        // the adapter each time.
        if (pageNo == 1) {
            suggestionList.clear();
            suggestionList.addAll(suggestionResultList.getList());
        } else {
            suggestionList.addAll(suggestionResultList.getList());
        }

        total = suggestionResultList.getTotal();
        suggestionListAdapter.setList(suggestionList);
        smartRefreshFinish();
    }

    @Override
    public void querySuggestionListFail(String errorMsg) {
        ToastUtils.showShort(errorMsg);
        // A failed later page is not counted, so the next load-more asks for it again.
        if (pageNo > 1) {
            pageNo--;
        }
        smartRefreshFinish();
    }

    @OnClick(R.id.btn_create_suggestion)
    public void createSuggestion(View view) {
        Intent intent = new Intent(this, SuggestionCreateActivity.class);
        // Request code 1001 is matched in onActivityResult.
        startActivityForResult(intent, 1001);
    }


    /**
     * 结束SmartRefresh
     */
    private void smartRefreshFinish() {
        smartRefreshLayout.finishRefresh();
        int totalPage;
        if (total % pageSize == 0) {
            totalPage = total / pageSize;
        } else {
            totalPage = total / pageSize + 1;
        }
        // Load-more stays open only while pages remain. With total 25, pageNo 2 of 3 keeps it open
        // and pageNo 3 ends with no more data. With 0 or 1 pages it always ends with no more data.
        if (pageNo < totalPage && totalPage != 1) {
            smartRefreshLayout.finishLoadMore();
        } else {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }

        // The empty placeholder is set only when no items are loaded.
        if (suggestionListAdapter != null && suggestionListAdapter.getData().size() == 0) {
            suggestionListAdapter.setEmptyView(R.layout.item_no_data);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1002 is the result SuggestionCreateActivity sets after a successful submit, and the list
        // is then reloaded from page 1.
        if (requestCode == 1001 && resultCode == 1002) {
            smartRefreshLayout.autoRefresh();
        }
    }
}
