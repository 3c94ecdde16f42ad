/*
 * Shows one withdrawal record from the intent as labelled lines, one TextView per field, and
 * closes at once if no record was passed. Amounts are rendered by MoneyUtils.parseYuan with "元"
 * appended. Times are shown as "yyyy-MM-dd HH:mm:ss". Any null field leaves an empty value after
 * its label.
 */
package com.calvatro.wlhy.driver.ui.activity;

import android.widget.TextView;

import com.calvatro.wlhy.driver.R;
import com.calvatro.wlhy.driver.base.BaseActivity;
import com.calvatro.wlhy.driver.common.Constant;
import com.calvatro.wlhy.driver.contract.WithdrawDetailsContract;
import com.calvatro.wlhy.driver.data.entity.DriverWithdrawalLog;
import com.calvatro.wlhy.driver.presenter.WithdrawDetailsPresenter;
import com.calvatro.wlhy.driver.utils.DateUtils;
import com.calvatro.wlhy.driver.utils.MoneyUtils;

/**
 * 提现详情：显示列表传来的提现记录（extra Constant.DRIVERWITHDRAWALLOG）
 */
public class WithdrawDetailsActivity extends BaseActivity<WithdrawDetailsPresenter> implements WithdrawDetailsContract.View {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_details;
    }

    @Override
    protected WithdrawDetailsPresenter loadPresenter() {
        return new WithdrawDetailsPresenter();
    }

    @Override
    protected void initView() {
        setTitle("提现详情");
        setActionBarIsVisible(true);
    }

    @Override
    protected void initData() {
        DriverWithdrawalLog log = (DriverWithdrawalLog) getIntent().getSerializableExtra(Constant.DRIVERWITHDRAWALLOG);
        if (log == null) {
            finish();
            return;
        }
        Integer status = log.getWithdrawalStatus();
        // 2 成功，-1 失败，其他 提现中 (as in the list)
        show(R.id.tv_withdraw_status, "提现状态", status == null ? "提现中" : status == 2 ? "提现成功" : status == -1 ? "提现失败" : "提现中");
        show(R.id.tv_withdraw_amount, "提现金额", log.getWithdrawalAmount() == null ? "" : MoneyUtils.parseYuan(log.getWithdrawalAmount()) + "元");
        show(R.id.tv_withdraw_balance, "提现后余额", log.getWithdrawalBalanceAmount() == null ? "" : MoneyUtils.parseYuan(log.getWithdrawalBalanceAmount()) + "元");
        show(R.id.tv_withdraw_account, "支付宝账户", log.getWithdrawalAlipayAccount());
        show(R.id.tv_withdraw_code, "提现流水号", log.getWithdrawalCode());
        show(R.id.tv_withdraw_trade_no, "外部交易号", log.getWithdrawOutTradeNo());
        show(R.id.tv_withdraw_time, "提现时间", time(log.getWithdrawalTime()));
        show(R.id.tv_withdraw_finish_time, "完成时间", time(log.getWithdrawalFinishTime()));
        show(R.id.tv_withdraw_remark, "备注", log.getWithdrawalRemark());
    }

    private String time(Long millis) {
        // A null time gives "", so only the label shows.
        return millis == null ? "" : DateUtils.convertToString(millis, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Writes the label, a full-width colon, then the value; a null value leaves only the label and
     * colon.
     */
    private void show(int id, String label, String value) {
        ((TextView) findViewById(id)).setText(label + "：" + (value == null ? "" : value));
    }
}
