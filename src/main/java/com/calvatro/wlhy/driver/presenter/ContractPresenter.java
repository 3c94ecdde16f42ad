/*
 * Fetches the driver's transport contract, tax agreement contract and driver details for the
 * contract screen. Contract queries go through ContractModel and the driver lookup through its own
 * CertificationModel. Both contract queries open a plain loading dialog first, and both callbacks
 * close it. The driver lookup shows no dialog and is dropped when the view is gone.
 */
package com.calvatro.wlhy.driver.presenter;

import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.base.BasePresenter;
import com.calvatro.wlhy.driver.contract.ContractContract;
import com.calvatro.wlhy.driver.data.entity.Driver;
import com.calvatro.wlhy.driver.data.entity.DriverContract;
import com.calvatro.wlhy.driver.data.entity.TaxProxyContract;
import com.calvatro.wlhy.driver.data.model.CertificationModel;
import com.calvatro.wlhy.driver.data.model.ContractModel;
import com.calvatro.wlhy.driver.ui.activity.ContractActivity;
import com.calvatro.wlhy.driver.utils.CheckEmptyUtil;

public class ContractPresenter extends BasePresenter<ContractActivity> implements ContractContract.Presenter {
    private ContractModel contractModel = new ContractModel();
    private CertificationModel certificationModel = new CertificationModel();


    /**
     * 获取司机运输合同
     */
    @Override
    public void queryDriverTransportContract() {
        // Both callbacks end this dialog with closeLoadingDialog, so no success or failure text is
        // shown and the failure message is discarded.
        getIView().showLoadingDialog();
        contractModel.queryDriverTransportContract(new BaseModel.DataListener<DriverContract>() {
            @Override
            public void successInfo(DriverContract data) {
                // The dialog is closed before the view gets the contract, and getIView() is not
                // null-checked in either callback.
                getIView().closeLoadingDialog();
                getIView().queryDriverTransportContractSuccess(data);
            }

            @Override
            public void failInfo(String msg) {
                getIView().closeLoadingDialog();
            }
        });
    }

    /**
     * 获取司机税务协议合同
     */
    @Override
    public void queryDriverTaxContract() {
        // Same dialog and callback pattern as queryDriverTransportContract, with a
        // TaxProxyContract result.
        getIView().showLoadingDialog();
        contractModel.queryDriverTaxContract(new BaseModel.DataListener<TaxProxyContract>() {
            @Override
            public void successInfo(TaxProxyContract data) {
                getIView().closeLoadingDialog();
                getIView().queryDriverTaxContractSuccess(data);
            }

            @Override
            public void failInfo(String msg) {
                getIView().closeLoadingDialog();
            }
        });
    }

    /**
     * 查询司机信息
     */
    @Override
    public void queryDriverDetails() {
        // Same lookup and empty-view guard as in CertificationPresenter; a failure is not
        // reported.
        certificationModel.queryDriverDetails(new BaseModel.DataListener<Driver>() {
            @Override
            public void successInfo(Driver data) {
                if (CheckEmptyUtil.isEmpty(getIView())) {
                    return;
                }

                getIView().queryDriverDetailsSuccess(data);
            }

            @Override
            public void failInfo(String msg) {

            }
        });
    }
}
