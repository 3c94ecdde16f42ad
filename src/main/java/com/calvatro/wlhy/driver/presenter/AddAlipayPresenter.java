/*
 * Binds an Alipay account to the driver's wallet and fetches the Alipay authorisation info for the
 * add-Alipay screen. Each method hands a request to a model and waits for a DataListener callback.
 * The callback then updates the loading dialog or calls a result method on the view. Binding is
 * gated by the view's own field check, while the auth-info query is not.
 */
package com.calvatro.wlhy.driver.presenter;

import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.base.BasePresenter;
import com.calvatro.wlhy.driver.contract.AddAlipayContract;
import com.calvatro.wlhy.driver.data.entity.DriverWallet;
import com.calvatro.wlhy.driver.data.entity.params.DriverWalletParams;
import com.calvatro.wlhy.driver.data.model.AddAlipayModel;
import com.calvatro.wlhy.driver.data.model.AlipayModel;
import com.calvatro.wlhy.driver.ui.activity.AddAlipayActivity;

public class AddAlipayPresenter extends BasePresenter<AddAlipayActivity> implements AddAlipayContract.Presenter {


    private AddAlipayModel addAlipayModel = new AddAlipayModel();
    private AlipayModel alipayModel = new AlipayModel();

    @Override
    public void bindAlipay(String alipayAccount, String aliUserId) {
        // When the view's checkBindNull() reports true, the method returns without building
        // params, opening a dialog or sending a request.
        if (!getIView().checkBindNull()) {
            DriverWalletParams walletParams = new DriverWalletParams();
            walletParams.setDriverAlipayAccount(alipayAccount);
            walletParams.setAliUserId(aliUserId);
            // The dialog is opened before the request, and each callback below settles it with
            // loadSuccessDialog or loadFailedDialog before calling the view's result method.
            getIView().showLoadingDialog("保存中", "保存成功", "保存失败");
            addAlipayModel.bindAlipay(walletParams, new BaseModel.DataListener<DriverWallet>() {
                @Override
                public void successInfo(DriverWallet data) {
                    getIView().loadSuccessDialog();
                    getIView().bindAlipaySuccess(data);
                }

                @Override
                public void failInfo(String msg) {
                    getIView().loadFailedDialog();
                    getIView().bindAlipayFail(msg);
                }
            });
        }
    }

    /**
     * 获取支付宝信息
     */
    @Override
    public void queryAuthInfo() {
        // Unlike bindAlipay, no field check or dialog wraps this request, and a failure is not
        // reported to the view.
        alipayModel.queryAuthInfo(new BaseModel.DataListener<String>() {
            @Override
            public void successInfo(String data) {
                getIView().queryAuthInfoSuccess(data);
            }

            @Override
            public void failInfo(String msg) {

            }
        });
    }

}
