/*
 * Creates a waybill from scanned order data for TakeOrderActivity, showing the activity's loading
 * dialog during the request. It remembers the vehicle number of each successful scan.
 */
package com.calvatro.wlhy.driver.presenter;

import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.base.BasePresenter;
import com.calvatro.wlhy.driver.contract.TakeOrderContract;
import com.calvatro.wlhy.driver.data.entity.params.WaybillParams;
import com.calvatro.wlhy.driver.data.model.TakeOrderModel;
import com.calvatro.wlhy.driver.ui.activity.TakeOrderActivity;
import com.calvatro.wlhy.driver.utils.SPUtils;

public class TakeOrderPresenter extends BasePresenter<TakeOrderActivity> implements TakeOrderContract.Presenter {

    private TakeOrderModel takeOrderModel = new TakeOrderModel();


    @Override
    public void scanCreate(WaybillParams waybillParam) {
        // The dialog is opened before the call, and both paths close it before reporting.
        getIView().showLoadingDialog();
        takeOrderModel.scanCreate(waybillParam, new BaseModel.DataListener<String>() {
            @Override
            public void successInfo(String result) {

                // The vehicle number is saved only after success, read from the same waybillParam
                // the request used, so a failed scan leaves the previous value in place.
                getIView().closeLoadingDialog();
                getIView().scanCreateSuccess(result);
                //保存此次扫码所录入的车辆信息
                SPUtils.put("lastTakeOrdersVehicle", waybillParam.getVehicleNum());
            }

            @Override
            public void failInfo(String data) {
                // The dialog is closed before the failure text reaches the activity.
                getIView().closeLoadingDialog();
                getIView().scanCreateFail(data);
            }
        });
    }
}
