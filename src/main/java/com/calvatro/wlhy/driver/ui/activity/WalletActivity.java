/*
 * Shows the driver's wallet: the balance, the bound Alipay account and bank card, plus entries to
 * open, bind, withdraw and view income and payments. The first query fills driverWallet. The child
 * screens receive it and answer with RESULT_CHANGED. If they send back an updated wallet it is
 * shown directly, and otherwise the wallet is queried again. Before the wallet is opened only the
 * opening section is shown.
 */
package com.calvatro.wlhy.driver.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calvatro.wlhy.driver.R;
import com.calvatro.wlhy.driver.base.BaseActivity;
import com.calvatro.wlhy.driver.common.Constant;
import com.calvatro.wlhy.driver.contract.WalletContract;
import com.calvatro.wlhy.driver.data.entity.DriverWallet;
import com.calvatro.wlhy.driver.presenter.WalletPresenter;
import com.calvatro.wlhy.driver.utils.MoneyUtils;

/**
 * 我的钱包：余额、支付宝、银行卡、提现、收支明细
 */
public class WalletActivity extends BaseActivity<WalletPresenter> implements WalletContract.View, View.OnClickListener {

    // AddAlipayActivity answers with result 1002 and the updated wallet under "driverWallet"
    private static final int REQUEST_ALIPAY = 1002;
    /**
     * Request codes only label the launches. onActivityResult looks at resultCode alone, not at
     * which request returned.
     */
    private static final int REQUEST_BANK = 1003;
    private static final int REQUEST_WITHDRAW = 1004;
    private static final int REQUEST_OPEN = 1005;
    /**
     * WalletOpenActivity also finishes with 1002, but it sends no wallet back, so the wallet is
     * queried again.
     */
    private static final int RESULT_CHANGED = 1002;

    private TextView tvWalletBalance, tvAlipayAccount, tvBankCard;
    private View lyWalletOpen, lyWalletRows;
    /**
     * The last wallet shown. Child screens receive it, and it is null before the first answer
     * arrives.
     */
    private DriverWallet driverWallet;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected WalletPresenter loadPresenter() {
        return new WalletPresenter();
    }

    @Override
    protected void initView() {
        setTitle(R.string.wallet_title);
        setActionBarIsVisible(true);
        tvWalletBalance = findViewById(R.id.tv_wallet_balance);
        tvAlipayAccount = findViewById(R.id.tv_alipay_account);
        tvBankCard = findViewById(R.id.tv_bank_card);
        lyWalletOpen = findViewById(R.id.ly_wallet_open);
        lyWalletRows = findViewById(R.id.ly_wallet_rows);
        for (int id : new int[]{R.id.btn_open_wallet, R.id.ly_alipay, R.id.ly_bank, R.id.ly_withdraw, R.id.ly_income_pay}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        mPresenter.queryDriverWallet();
    }

    @Override
    public void queryDriverWalletSuccess(DriverWallet driverWallet) {
        this.driverWallet = driverWallet;
        // 余额为分，显示为元
        tvWalletBalance.setText(MoneyUtils.parseYuan(driverWallet.getDriverWalletBalance()));
        // An empty Alipay account shows the wallet_unbound text.
        tvAlipayAccount.setText(TextUtils.isEmpty(driverWallet.getDriverAlipayAccount()) ? getString(R.string.wallet_unbound) : driverWallet.getDriverAlipayAccount());
        // The driverBankCardNo card comes first, and driverBankCardNoSelf is used only when it is
        // empty. If both are empty the row shows unbound.
        String card = TextUtils.isEmpty(driverWallet.getDriverBankCardNo()) ? driverWallet.getDriverBankCardNoSelf() : driverWallet.getDriverBankCardNo();
        tvBankCard.setText(TextUtils.isEmpty(card) ? getString(R.string.wallet_unbound) : card);
        // 入驻状态 1 = 已开通; anything else (0, null) offers the opening screen instead of the rows
        boolean opened = Integer.valueOf(1).equals(driverWallet.getDriverEnterStatus());
        lyWalletOpen.setVisibility(opened ? View.GONE : View.VISIBLE);
        lyWalletRows.setVisibility(opened ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_open_wallet:
                startActivityForResult(new Intent(this, WalletOpenActivity.class), REQUEST_OPEN);
                break;
            case R.id.ly_alipay:
                startWithWallet(AddAlipayActivity.class, REQUEST_ALIPAY);
                break;
            case R.id.ly_bank:
                startWithWallet(AddBankActivity.class, REQUEST_BANK);
                break;
            case R.id.ly_withdraw:
                startWithWallet(WithdrawActivity.class, REQUEST_WITHDRAW);
                break;
            case R.id.ly_income_pay:
                startActivity(new Intent(this, IncomePayActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Passes the current driverWallet under Constant.DRIVERWALLET so the child screen starts from
     * the data shown here.
     */
    private void startWithWallet(Class<?> cls, int requestCode) {
        Intent intent = new Intent(this, cls);
        intent.putExtra(Constant.DRIVERWALLET, driverWallet);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Backing out, or any other result, keeps what is already shown and sends no request.
        if (resultCode != RESULT_CHANGED) {
            return;
        }
        // Reuses queryDriverWalletSuccess so a returned wallet redraws exactly as a server answer
        // would.
        DriverWallet wallet = data == null ? null : (DriverWallet) data.getSerializableExtra(Constant.DRIVERWALLET);
        if (wallet != null) {
            queryDriverWalletSuccess(wallet);
        } else {
            // opened or withdrawn: the balance and status come from the server again
            mPresenter.queryDriverWallet();
        }
    }
}
