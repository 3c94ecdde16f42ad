/*
 * Pages through the messages of one type, fixed at creation through the arguments, in a
 * RecyclerView inside a SmartRefreshLayout. Pull-down resets pageNo to 1 and pull-up advances it;
 * both go through query to the presenter. Replies land in queryMessageListSuccess, which clears
 * the list on page 1 and appends otherwise, and then smartRefreshFinish settles the refresh
 * layout. The read-all button asks the presenter to mark the type read. On success the list
 * reloads and the returned counts go to the parent MessageFragment for its tab titles.
 */
package com.calvatro.wlhy.driver.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvatro.wlhy.driver.R;
import com.calvatro.wlhy.driver.base.BaseFragment;
import com.calvatro.wlhy.driver.contract.MessageListContract;
import com.calvatro.wlhy.driver.data.entity.MessageBean;
import com.calvatro.wlhy.driver.data.entity.MessageCount;
import com.calvatro.wlhy.driver.data.entity.ResultList;
import com.calvatro.wlhy.driver.data.entity.params.MessageListParams;
import com.calvatro.wlhy.driver.presenter.MessageListPresenter;
import com.calvatro.wlhy.driver.ui.adapter.MessageListAdapter;
import com.calvatro.wlhy.driver.utils.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 某一类型的消息列表：下拉刷新、上拉加载、全部已读
 */
public class MessageListFragment extends BaseFragment<MessageListPresenter> implements MessageListContract.View {

    private static final String MSG_TYPE = "msgType";

    private SmartRefreshLayout smartRefreshLayout;
    private MessageListAdapter messageListAdapter;
    private final List<MessageBean> messageList = new ArrayList<>();
    /**
     * pageNo starts at 0 and becomes 1 only through the refresh listener, which initData fires
     * with autoRefresh.
     */
    private int pageNo, pageSize = 10;
    /**
     * Total item count from the last reply; the page count is derived from it.
     */
    private int total;
    //消息类型，null 为全部
    private Short msgType;

    public static MessageListFragment newInstance(Short msgType) {
        MessageListFragment fragment = new MessageListFragment();
        Bundle bundle = new Bundle();
        // Short is Serializable, so a null type also survives the bundle.
        bundle.putSerializable(MSG_TYPE, msgType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected MessageListPresenter loadPresenter() {
        return new MessageListPresenter();
    }

    @Override
    protected void initView() {
        // Must be set before the listeners below can fire, since query and readAllMessage both
        // send it.
        msgType = getArguments() == null ? null : (Short) getArguments().getSerializable(MSG_TYPE);
        smartRefreshLayout = requireView().findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = requireView().findViewById(R.id.message_recyclerview);
        messageListAdapter = new MessageListAdapter(R.layout.item_message, mContext);
        recyclerView.setAdapter(messageListAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        requireView().findViewById(R.id.tv_read_all).setOnClickListener(v -> mPresenter.readAllMessage(msgType));
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            pageNo = 1;
            query();
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Rounds up: total 23 with pageSize 10 gives 3 pages; total 0 gives 0, so the first
            // pull-up already reports no more data.
            int pages = total % pageSize == 0 ? total / pageSize : total / pageSize + 1;
            // Advanced before the check; when the check fails, pageNo stays past the last page
            // until the next refresh resets it.
            pageNo++;
            if (pageNo <= pages) {
                query();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
    }

    @Override
    protected void initData() {
        smartRefreshLayout.autoRefresh();
    }

    private void query() {
        MessageListParams params = new MessageListParams();
        params.setPageNo(pageNo);
        params.setPageSize(pageSize);
        params.setMsgType(msgType);
        mPresenter.queryMessageList(params);
    }

    private void smartRefreshFinish() {
        if (smartRefreshLayout == null) {
            return;
        }
        smartRefreshLayout.finishRefresh();
        int pages = total % pageSize == 0 ? total / pageSize : total / pageSize + 1;
        // More pages remain only while the current page is below the count; e.g. total 23 with
        // pageNo 3 ends loading with no more data.
        if (pageNo < pages) {
            smartRefreshLayout.finishLoadMore();
        } else {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        // The empty view is set only when nothing has loaded, so a failed first page also shows
        // it.
        if (messageList.isEmpty()) {
            messageListAdapter.setEmptyView(R.layout.item_no_data);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_list;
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
    public void readAllMessageSuccess(MessageCount messageCount) {
        smartRefreshLayout.autoRefresh();
        // 未读数交给消息页更新标签
        if (getParentFragment() instanceof MessageFragment) {
            ((MessageFragment) getParentFragment()).queryUnReadMessageCountSuccess(messageCount);
        }
    }

    @Override
    public void readAllMessageFail(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void queryMessageListSuccess(ResultList<MessageBean> result) {
        // Page 1 replaces earlier rows, so the reload after read-all does not duplicate them.
        if (pageNo == 1) {
            messageList.clear();
        }
        messageList.addAll(result.getList());
        total = result.getTotal();
        // The adapter gets a copy, so messageList stays the only list changed here.
        messageListAdapter.setList(new ArrayList<>(messageList));
        smartRefreshFinish();
    }

    @Override
    public void queryMessageListFail(String message) {
        ToastUtils.showShort(message);
        // Runs on failure too so the refresh and load-more spinners stop.
        smartRefreshFinish();
    }
}
