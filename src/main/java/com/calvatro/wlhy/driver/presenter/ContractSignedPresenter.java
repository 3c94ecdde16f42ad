/*
 * Sends the driver's signature data to sign either the transport contract or the tax contract.
 * Each call opens a loading dialog with signing, success and failure texts before the request. The
 * DataListener callback then settles that dialog and passes the returned string or error message
 * to the signature screen.
 */
package com.calvatro.wlhy.driver.presenter;

import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.base.BasePresenter;
import com.calvatro.wlhy.driver.contract.ContractSignedContract;
import com.calvatro.wlhy.driver.data.model.ContractSignedModel;
import com.calvatro.wlhy.driver.ui.activity.SignatureActivity;

public class ContractSignedPresenter extends BasePresenter<SignatureActivity> implements ContractSignedContract.Presenter {

    private ContractSignedModel contractSignedModel = new ContractSignedModel();

    /**
     * 添加运输合同
     * @param signatureData
     */
    @Override
    public void addDriverTransContract(String signatureData) {
        // The transport contract goes through the model's addDriverContract call, and the
        // signature data is passed unchanged.
        getIView().showLoadingDialog("签订中...", "签订成功", "签订失败");
        contractSignedModel.addDriverContract(signatureData, new BaseModel.DataListener<String>() {
            @Override
            public void successInfo(String data) {
                // loadSuccessDialog runs before the view's success method, so the dialog is
                // settled before the screen reacts to the returned string.
                getIView().loadSuccessDialog();
                getIView().addDriverTransContractSuccess(data);
            }

            @Override
            public void failInfo(String msg) {
                // Unlike the contract queries elsewhere, failure here forwards msg to the view as
                // well as showing the failed dialog.
                getIView().loadFailedDialog();
                getIView().addDriverTransContractFail(msg);
            }
        });
    }

    /**
     * 签订税务合同
     * @param signatureData
     */
    @Override
    public void signDriverTaxContract(String signatureData) {
        getIView().showLoadingDialog("签订中...", "签订成功", "签订失败");
        // The signature data is passed unchanged, and the result handling matches
        // addDriverTransContract.
        contractSignedModel.signDriverTaxContract(signatureData, new BaseModel.DataListener<String>() {
            @Override
            public void successInfo(String data) {
                getIView().loadSuccessDialog();
                getIView().signDriverTaxContractSuccess(data);
            }

            @Override
            public void failInfo(String msg) {
                getIView().loadFailedDialog();
                getIView().signDriverTaxContractFail(msg);
            }
        });
    }

}
