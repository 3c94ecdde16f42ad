/*
 * Shows one withdrawal record: the outcome as its title, the amount withdrawn, the withdrawal
 * time, and the remaining balance.
 */
package com.calvatro.wlhy.driver.ui.adapter;

import com.calvatro.wlhy.driver.R;
import com.calvatro.wlhy.driver.data.entity.DriverWithdrawalLog;
import com.calvatro.wlhy.driver.utils.DateUtils;
import com.calvatro.wlhy.driver.utils.MoneyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class WithdrawListAdapter extends BaseQuickAdapter<DriverWithdrawalLog, BaseViewHolder> {


    public WithdrawListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DriverWithdrawalLog item) {
        // Status 2 is titled as success, -1 as failure, and any other value as in progress.
        // Amounts go through MoneyUtils.parseYuan; the withdrawn amount gets a leading minus and
        // 元, and the balance gets the 余额 prefix. A null amount or balance shows a bare 0.00, and a
        // null time is left blank.
        helper.setText(R.id.tv_withdraw_item_title, item.getWithdrawalStatus() == 2 ? "提现成功" : item.getWithdrawalStatus() == -1 ? "提现失败" : "提现中")
                .setText(R.id.tv_withdrawal_amount, item.getWithdrawalAmount() == null ? "0.00" : ("-" + MoneyUtils.parseYuan(item.getWithdrawalAmount()) + "元"))
                .setText(R.id.tv_withdrawal_time, item.getWithdrawalTime() == null ? "" : DateUtils.convertToString(item.getWithdrawalTime(), "yyyy-MM-dd HH:mm:ss"))
                .setText(R.id.tv_balance, item.getWithdrawalBalanceAmount() != null ? ("余额" + MoneyUtils.parseYuan(item.getWithdrawalBalanceAmount())) : "0.00");
    }
}
