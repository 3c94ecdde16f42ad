/*
 * Serves the add-bank-card screen with three requests: binding a card to the wallet, checking card
 * details against a name and ID number, and looking up branch info. All three go through
 * AddAlipayModel. Each is skipped entirely when the view's checkNull() reports true. Results come
 * back through DataListener callbacks, which settle the loading dialog where one was opened and
 * then call the view.
 */
package com.calvatro.wlhy.driver.presenter;

import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.base.BasePresenter;
import com.calvatro.wlhy.driver.contract.AddBankContract;
import com.calvatro.wlhy.driver.data.entity.DriverWallet;
import com.calvatro.wlhy.driver.data.entity.ValidateBankCardRes;
import com.calvatro.wlhy.driver.data.entity.params.DriverWalletParams;
import com.calvatro.wlhy.driver.data.model.AddAlipayModel;
import com.calvatro.wlhy.driver.ui.activity.AddBankActivity;

public class AddBankPresenter extends BasePresenter<AddBankActivity> implements AddBankContract.Presenter {
    /**
     * A single model instance serves all three requests, including the Alipay-named bind call used
     * for bank cards.
     */
    private AddAlipayModel addAlipayModel = new AddAlipayModel();

    /**
     * 添加银行卡
     * @param walletParams
     */
    @Override
    public void bindBank(DriverWalletParams walletParams) {
        if (!getIView().checkNull()) {
            getIView().showLoadingDialog("保存中", "保存成功", "保存失败");
            // Bank binding reuses the model's bindAlipay call, and the caller's DriverWalletParams
            // is sent as given, with no fields set here.
            addAlipayModel.bindAlipay(walletParams, new BaseModel.DataListener<DriverWallet>() {
                @Override
                public void successInfo(DriverWallet data) {
                    getIView().loadSuccessDialog();
                    getIView().bindBankSuccess(data);
                }

                @Override
                public void failInfo(String msg) {
                    getIView().loadFailedDialog();
                    getIView().bindBankFail(msg);
                }
            });
        }
    }

    /**
     * 校验银行卡信息是否正确
     * @param bankCard
     * @param realName
     * @param idCard
     * @param checkFlag
     */
    @Override
    public void validateCardInfo(String bankCard, String realName, String idCard, Boolean checkFlag) {
        if (!getIView().checkNull()) {
            // The check flag is handed to the model. This presenter opens no dialog here, and a
            // failed check reaches neither the view nor any dialog.
            addAlipayModel.validateCardInfo(bankCard, realName, idCard, checkFlag, new BaseModel.DataListener<ValidateBankCardRes>() {
                @Override
                public void successInfo(ValidateBankCardRes data) {
                    getIView().validateCardInfoSuccess(data);
                }

                @Override
                public void failInfo(String msg) {

                }
            });
        }
    }

    /**
     * 获取分行信息
     * @param bankName
     * @param bankCode
     */
    @Override
    public void queryBranchBankInfo(String bankName, String bankCode) {
        if (!getIView().checkNull()){
            // Unlike bindBank, success ends the dialog with closeLoadingDialog rather than
            // loadSuccessDialog, so the success text passed here is not shown by this code.
            getIView().showLoadingDialog("查询中","查询成功","查询失败");
            addAlipayModel.queryBranchBankInfo(bankName, bankCode, new BaseModel.DataListener<String>() {
                @Override
                public void successInfo(String data) {
                    getIView().closeLoadingDialog();
                    getIView().queryBranchBankInfoSuccess(data);
                }

                @Override
                public void failInfo(String msg) {
                    // Only the failed dialog is shown; msg is not forwarded to the view.
                    getIView().loadFailedDialog();
                }
            });
        }
    }
}
