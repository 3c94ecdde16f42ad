/*
 * Hosts three message lists in a ViewPager, one per message type, with a row of TextViews acting
 * as tabs above it. Tab clicks move the pager and page changes recolour the tabs, so both paths
 * end in highlight. Unread counts are requested on first load and whenever the tab is shown again.
 * queryUnReadMessageCountSuccess writes them into the tab titles and forwards the same object to
 * MainActivity. Child MessageListFragments also call that method after marking all read, so it is
 * the one place tab titles change.
 */
package com.calvatro.wlhy.driver.ui.fragment;

import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calvatro.wlhy.driver.R;
import com.calvatro.wlhy.driver.base.BaseFragment;
import com.calvatro.wlhy.driver.base.BaseViewPagerAdapter;
import com.calvatro.wlhy.driver.contract.MessageContract;
import com.calvatro.wlhy.driver.data.entity.MessageCount;
import com.calvatro.wlhy.driver.presenter.MessagePresenter;
import com.calvatro.wlhy.driver.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 消息：按类型（1 运单、2 财务、3 系统）分页显示，标签上显示未读数
 */
public class MessageFragment extends BaseFragment<MessagePresenter> implements MessageContract.View {

    /**
     * Index i of MSG_TYPES, TITLES and tabs describes the same page; the three arrays must keep
     * the same length and order.
     */
    private static final Short[] MSG_TYPES = {(short) 1, (short) 2, (short) 3};
    private static final String[] TITLES = {"运单消息", "财务消息", "系统消息"};

    private TextView[] tabs;
    private ViewPager vpMessage;

    @Override
    protected MessagePresenter loadPresenter() {
        return new MessagePresenter();
    }

    @Override
    protected void initView() {
        tabs = new TextView[]{requireView().findViewById(R.id.tv_msg_waybill),
                requireView().findViewById(R.id.tv_msg_financial), requireView().findViewById(R.id.tv_msg_system)};
        vpMessage = requireView().findViewById(R.id.vp_message);
        List<Fragment> fragments = new ArrayList<>();
        // Pages are built in MSG_TYPES order, so page position equals tab index.
        for (Short type : MSG_TYPES) {
            fragments.add(MessageListFragment.newInstance(type));
        }
        vpMessage.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), fragments, Arrays.asList(TITLES)));
        vpMessage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                highlight(position);
            }
        });
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setText(TITLES[i]);
            tabs[i].setOnClickListener(v -> vpMessage.setCurrentItem(index));
        }
        // onPageSelected does not fire for the initial page 0, so the first tab is coloured by
        // hand.
        highlight(0);
    }

    @Override
    protected void initData() {
        mPresenter.queryUnReadMessageCount();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 切回消息标签时刷新未读数
        if (!hidden && mPresenter != null) {
            mPresenter.queryUnReadMessageCount();
        }
    }

    private void highlight(int index) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(ContextCompat.getColor(mContext, i == index ? R.color.colorPrimary : R.color.colorGray));
        }
    }

    private String title(int index, Integer unread) {
        // Example: index 1 with 5 unread gives 财务消息(5); a null, zero or negative count gives the
        // bare title.
        return unread != null && unread > 0 ? TITLES[index] + "(" + unread + ")" : TITLES[index];
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public int getTabImageId() {
        return 0;
    }

    @Override
    public int getTabTextId() {
        return R.string.main_tab_message;
    }

    @Override
    public void queryUnReadMessageCountSuccess(MessageCount messageCount) {
        // Covers replies before initView and a null count, which child lists may pass through from
        // read-all.
        if (tabs == null || messageCount == null) {
            return;
        }
        tabs[0].setText(title(0, messageCount.getWaybillUnreadNum()));
        tabs[1].setText(title(1, messageCount.getFinancialUnreadNum()));
        tabs[2].setText(title(2, messageCount.getSystemUnreadNum()));
        // 同步底部标签的未读数
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).queryUnReadMessageCountSuccess(messageCount);
        }
    }
}
