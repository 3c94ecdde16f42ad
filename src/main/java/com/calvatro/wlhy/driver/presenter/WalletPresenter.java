/*
 * Loads the driver's wallet through WalletModel and passes it to WalletActivity if the activity is
 * still attached when the reply arrives. This single query shows no loading dialog.
 */
package com.calvatro.wlhy.driver.presenter;

import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.base.BasePresenter;
import com.calvatro.wlhy.driver.contract.WalletContract;
import com.calvatro.wlhy.driver.data.entity.DriverWallet;
import com.calvatro.wlhy.driver.data.model.WalletModel;
import com.calvatro.wlhy.driver.ui.activity.WalletActivity;
import com.calvatro.wlhy.driver.utils.ToastUtils;

/**
 * 钱包P层
 */
public class WalletPresenter extends BasePresenter<WalletActivity> implements WalletContract.Presenter {

    private WalletModel walletModel = new WalletModel();

    @Override
    public void queryDriverWallet() {
        // Nothing merges repeated calls, so each call makes its own request and callback.
        walletModel.queryDriverWallet(new BaseModel.DataListener<DriverWallet>() {
            @Override
            public void successInfo(DriverWallet driverWallet) {
                // A null wallet from the model is passed through, so the view must handle it.
                if (getIView() != null) {
                    getIView().queryDriverWalletSuccess(driverWallet);
                }
            }

            @Override
            public void failInfo(String msg) {
                // The contract has no fail callback, so the error is only shown.
                ToastUtils.showShort(msg);
            }
        });
    }
}
