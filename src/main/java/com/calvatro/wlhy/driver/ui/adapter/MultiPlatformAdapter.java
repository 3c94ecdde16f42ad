/*
 * Lists the platforms (tenants) a driver belongs to. Each row summarizes the new waybills and the
 * balance as HTML text with red highlights, next to a button that asks the HomePresenter to switch
 * to that tenant. Clicks go straight to the presenter given to the three-argument constructor, and
 * the adapter keeps no selection state of its own.
 */
package com.calvatro.wlhy.driver.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calvatro.wlhy.driver.R;
import com.calvatro.wlhy.driver.data.entity.DriverTenant;
import com.calvatro.wlhy.driver.presenter.HomePresenter;
import com.calvatro.wlhy.driver.utils.MoneyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class MultiPlatformAdapter extends BaseQuickAdapter<DriverTenant, BaseViewHolder> {
    private Context context;
    private RecyclerView platformRecyclerView;
    private HomePresenter mPresenter;


    public MultiPlatformAdapter(int layoutResId) {
        super(layoutResId);
    }

    public MultiPlatformAdapter(int layoutResId, Context context, HomePresenter mPresenter) {
        super(layoutResId);
        this.context = context;
        this.mPresenter = mPresenter;
    }


    @Override
    protected void convert(BaseViewHolder helper, DriverTenant item) {
        // The text is parsed as HTML so the waybill count and balance render in red; the amount
        // goes through MoneyUtils.parseYuan before being shown in yuan.
        helper.setText(R.id.tv_platform_msg, Html.fromHtml("您在" + item.getPlatformName() + "平台下有新运单<font color=\"#FF0000\"> " + item.getWaybillNum() + " </font>单，资金余额<font color=\"#FF0000\"> " + MoneyUtils.parseYuan(item.getAmount()) + " </font>元，点击右侧按钮可查看详情。"));
        // A fresh listener is set on every bind, so a recycled row's button always targets the
        // tenant of the item it now shows.
        helper.getView(R.id.btn_change_account_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs the adapter to have been built with the three-argument constructor, the
                // only one that sets mPresenter.
                mPresenter.changePlatform(item.getTenant());
            }
        });


    }
}
