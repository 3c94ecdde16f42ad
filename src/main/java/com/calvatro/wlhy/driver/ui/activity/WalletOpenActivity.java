/*
 * Opens the driver's wallet after SMS verification. The phone number comes from the cached driver,
 * a code is sent to it, and the typed code is passed to openWallet. The presenter answers through
 * the status, code and open callbacks. Success returns 1002, which makes WalletActivity query the
 * wallet again.
 */
package com.calvatro.wlhy.driver.ui.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calvatro.wlhy.driver.R;
import com.calvatro.wlhy.driver.base.BaseActivity;
import com.calvatro.wlhy.driver.contract.WalletOpenContract;
import com.calvatro.wlhy.driver.data.entity.Driver;
import com.calvatro.wlhy.driver.data.entity.DriverWallet;
import com.calvatro.wlhy.driver.presenter.WalletOpenPresenter;
import com.calvatro.wlhy.driver.utils.SPUtils;
import com.calvatro.wlhy.driver.utils.ToastUtils;

/**
 * 开通钱包：发送验证码[第一步]，开通[第二步]；成功返回 1002
 */
public class WalletOpenActivity extends BaseActivity<WalletOpenPresenter> implements WalletOpenContract.View {

    private TextView tvWalletStatus;
    private EditText edValidCode;
    private Button btnSendCode, btnOpenWallet;
    private CountDownTimer countDownTimer;
    /**
     * The phone number from the stored "driver" object. It is null when nothing is stored, and it
     * is still sent as given.
     */
    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_open;
    }

    @Override
    protected WalletOpenPresenter loadPresenter() {
        return new WalletOpenPresenter();
    }

    @Override
    protected void initView() {
        setTitle(R.string.wallet_open);
        setActionBarIsVisible(true);
        tvWalletStatus = findViewById(R.id.tv_wallet_status);
        edValidCode = findViewById(R.id.ed_valid_code);
        btnSendCode = findViewById(R.id.btn_send_code);
        btnOpenWallet = findViewById(R.id.btn_open_wallet);
        // Both buttons delegate to the presenter. The code is read when openWallet is called, and
        // the presenter can check it through checkValidCodeNull.
        btnSendCode.setOnClickListener(v -> mPresenter.sendValidCode(phone));
        btnOpenWallet.setOnClickListener(v -> mPresenter.openWallet(getValidCode()));
    }

    @Override
    protected void initData() {
        Driver driver = SPUtils.getObject("driver", Driver.class);
        phone = driver == null ? null : driver.getDriverPhone();
        ((TextView) findViewById(R.id.tv_phone)).setText(phone);
        mPresenter.queryWallet();
    }

    @Override
    public void queryWalletSuccess(DriverWallet driverWallet) {
        // Only a status of exactly 1 counts as opened, and then the open button is disabled. A
        // null status keeps it enabled.
        boolean opened = Integer.valueOf(1).equals(driverWallet.getDriverEnterStatus());
        tvWalletStatus.setText(opened ? "钱包已开通" : getString(R.string.wallet_not_open));
        btnOpenWallet.setEnabled(!opened);
    }

    @Override
    public boolean checkValidCodeNull() {
        // A return of true means the code is missing and the toast has already been shown.
        if (TextUtils.isEmpty(getValidCode())) {
            ToastUtils.showShort("请输入验证码");
            return true;
        }
        return false;
    }

    @Override
    public String getValidCode() {
        return edValidCode.getText().toString().trim();
    }

    @Override
    public void sendValidCodeSuccess(String msg) {
        // 60 秒内不能重发
        btnSendCode.setEnabled(false);
        // Counts down from 60 s in 1 s ticks while the button stays disabled. onFinish re-enables
        // it and restores its label.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer seconds left, so 42500 ms shows as "42秒".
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
    public void sendValidCodeFail(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void openWalletSuccess(String status) {
        ToastUtils.showShort("开通成功");
        // 1002 matches WalletActivity's RESULT_CHANGED. No wallet is attached, so that screen
        // queries the server again.
        setResult(1002);
        finish();
    }

    @Override
    public void openWalletFail(String status) {
        ToastUtils.showShort(status);
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks so that none reach btnSendCode after the screen is destroyed. The field
        // is null if no code was ever sent.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
