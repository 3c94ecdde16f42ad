/*
 * Withdraws money from the wallet balance in two steps. The send-code button asks the presenter to
 * create a withdrawal for the typed amount. On success the order number is kept and the button
 * locks for a 60-second countdown. The confirm button asks the presenter to confirm the
 * withdrawal. checkAvailableBalance and checkValidCode are the view's input checks: each returns
 * true to stop and shows a toast saying why. A confirmed withdrawal sets result 1002 and closes
 * the screen.
 */
package com.calvatro.wlhy.driver.ui.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calvatro.wlhy.driver.R;
import com.calvatro.wlhy.driver.base.BaseActivity;
import com.calvatro.wlhy.driver.common.Constant;
import com.calvatro.wlhy.driver.contract.WithdrawContract;
import com.calvatro.wlhy.driver.data.entity.DriverWallet;
import com.calvatro.wlhy.driver.data.entity.Withdrawal;
import com.calvatro.wlhy.driver.presenter.WithdrawPresenter;
import com.calvatro.wlhy.driver.utils.MoneyUtils;
import com.calvatro.wlhy.driver.utils.ToastUtils;

/**
 * 余额提现：金额不超过可用余额，验证码确认；成功返回 1002
 */
public class WithdrawActivity extends BaseActivity<WithdrawPresenter> implements WithdrawContract.View {

    private EditText edWithdrawalAmount, edValidCode;
    private Button btnSendCode;
    private CountDownTimer countDownTimer;
    // 可用余额（分）
    private long availableBalance;
    // set once the code has been sent for this withdrawal
    private String withdrawOrderNo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected WithdrawPresenter loadPresenter() {
        return new WithdrawPresenter();
    }

    @Override
    protected void initView() {
        setTitle(R.string.wallet_withdraw);
        setActionBarIsVisible(true);
        edWithdrawalAmount = findViewById(R.id.ed_withdrawal_amount);
        edValidCode = findViewById(R.id.ed_valid_code);
        btnSendCode = findViewById(R.id.btn_send_code);
        btnSendCode.setOnClickListener(v -> mPresenter.createWithdraw(getWithdrawalAmount()));
        findViewById(R.id.btn_confirm_withdraw).setOnClickListener(v -> mPresenter.confirmWithdraw(new Withdrawal()));
    }

    @Override
    protected void initData() {
        DriverWallet driverWallet = (DriverWallet) getIntent().getSerializableExtra(Constant.DRIVERWALLET);
        String account = null;
        if (driverWallet != null) {
            // A null balance counts as 0, so every positive amount then fails the balance check.
            availableBalance = driverWallet.getDriverWalletBalance() == null ? 0 : driverWallet.getDriverWalletBalance();
            account = driverWallet.getDriverAlipayAccount();
        }
        ((TextView) findViewById(R.id.tv_available_balance)).setText("可用余额：" + MoneyUtils.parseYuan(availableBalance) + "元");
        ((TextView) findViewById(R.id.tv_withdraw_account)).setText("提现至支付宝：" + (TextUtils.isEmpty(account) ? getString(R.string.wallet_unbound) : account));
    }

    @Override
    public void createWithdrawSuccess(String withdrawOrderNo) {
        this.withdrawOrderNo = withdrawOrderNo;
        btnSendCode.setEnabled(false);
        // Runs 60000 ms with a tick every 1000 ms, and the label shows whole seconds left: 42500
        // ms shows "42秒". The button stays disabled until onFinish restores its text.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnSendCode.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                btnSendCode.setEnabled(true);
                btnSendCode.setText(R.string.wallet_send_code);
            }
        }.start();
    }

    @Override
    public void createWithdrawFail(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void confirmWithdrawSuccess() {
        ToastUtils.showShort("提现成功");
        setResult(1002);
        finish();
    }

    @Override
    public void confirmWithdrawFail(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public String getWithdrawalAmount() {
        // Trimmed text; an empty String is passed on unchanged.
        return edWithdrawalAmount.getText().toString().trim();
    }

    /**
     * true = abort: no amount, not a number, not above zero, or more than the available balance.
     */
    @Override
    public boolean checkAvailableBalance() {
        long fen;
        try {
            // Yuan are turned into fen with rounding because the double product is inexact:
            // "12.34" times 100 is 1233.9999999999998, which rounds to 1234. Empty or non-numeric
            // text throws NumberFormatException and gives "请输入提现金额".
            fen = Math.round(Double.parseDouble(getWithdrawalAmount()) * 100);
        } catch (NumberFormatException e) {
            ToastUtils.showShort("请输入提现金额");
            return true;
        }
        // Tiny amounts round to nothing: "0.004" becomes 0.4, which rounds to 0 and is rejected
        // here.
        if (fen <= 0) {
            ToastUtils.showShort("提现金额须大于0");
            return true;
        }
        // Both sides are in fen.
        if (fen > availableBalance) {
            ToastUtils.showShort("可用余额不足");
            return true;
        }
        return false;
    }

    @Override
    public String getValidCode() {
        return edValidCode.getText().toString().trim();
    }

    @Override
    public boolean checkValidCode() {
        // withdrawOrderNo is set only by createWithdrawSuccess, so a code must have been sent
        // first.
        if (withdrawOrderNo == null) {
            ToastUtils.showShort("请先获取验证码");
            return true;
        }
        if (TextUtils.isEmpty(getValidCode())) {
            ToastUtils.showShort("请输入验证码");
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so no tick touches the button after the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
