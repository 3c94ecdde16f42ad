/*
 * Drives the wallet-opening flow: reading the current wallet, sending a verification code to a
 * phone number and opening the wallet with the code the driver entered. sendValidCode and
 * openWallet each wrap their request in a loading dialog. Their callbacks switch that dialog to
 * its success or failure state before passing the result to WalletOpenActivity.
 */
package com.calvatro.wlhy.driver.presenter;

import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.base.BasePresenter;
import com.calvatro.wlhy.driver.contract.WalletOpenContract;
import com.calvatro.wlhy.driver.data.entity.DriverWallet;
import com.calvatro.wlhy.driver.data.model.SendValidCodeModel;
import com.calvatro.wlhy.driver.data.model.WalletModel;
import com.calvatro.wlhy.driver.data.model.WalletOpenModel;
import com.calvatro.wlhy.driver.ui.activity.WalletOpenActivity;
import com.calvatro.wlhy.driver.utils.ToastUtils;

/**
 * 开通钱包P层
 */
public class WalletOpenPresenter extends BasePresenter<WalletOpenActivity> implements WalletOpenContract.Presenter {

    private WalletModel walletModel = new WalletModel();
    private SendValidCodeModel sendValidCodeModel = new SendValidCodeModel();
    private WalletOpenModel walletOpenModel = new WalletOpenModel();

    @Override
    public void queryWallet() {
        // This is the same wallet query that WalletPresenter uses. A failure only shows a toast
        // and leaves the view unchanged.
        walletModel.queryDriverWallet(new BaseModel.DataListener<DriverWallet>() {
            @Override
            public void successInfo(DriverWallet driverWallet) {
                if (getIView() != null) {
                    getIView().queryWalletSuccess(driverWallet);
                }
            }

            @Override
            public void failInfo(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    @Override
    public void sendValidCode(String phone) {
        // The dialog opens before the request, so the driver sees progress until the reply
        // arrives.
        getIView().showLoadingDialog("发送验证码", "发送成功", "发送失败");
        sendValidCodeModel.sendValidCode(phone, new BaseModel.DataListener<String>() {
            @Override
            public void successInfo(String result) {
                getIView().loadSuccessDialog();
                getIView().sendValidCodeSuccess(result);
            }

            @Override
            public void failInfo(String msg) {
                getIView().loadFailedDialog();
                getIView().sendValidCodeFail(msg);
            }
        });
    }

    @Override
    public void openWallet(String validCode) {
        // An empty code stops here. The code goes in the model's single field, for the server to
        // check against the one it sent to the driver's phone.
        if (getIView().checkValidCodeNull()) {
            return;
        }
        // The guard reads the view's own input, not the validCode argument, so callers should pass
        // that same input.
        getIView().showLoadingDialog("开通中", "开通成功", "开通失败");
        walletOpenModel.openWallet(validCode, new BaseModel.DataListener<String>() {
            @Override
            public void successInfo(String status) {
                // On success the dialog shows its success text, and the server's status string is
                // handed on unchanged.
                getIView().loadSuccessDialog();
                getIView().openWalletSuccess(status);
            }

            @Override
            public void failInfo(String msg) {
                getIView().loadFailedDialog();
                getIView().openWalletFail(msg);
            }
        });
    }
}
