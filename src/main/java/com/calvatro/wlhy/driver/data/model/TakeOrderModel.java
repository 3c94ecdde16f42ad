/*
 * Creates a waybill from scanned data by posting WaybillParams to the server. It reports the
 * String reply or the error message through the listener.
 */
package com.calvatro.wlhy.driver.data.model;

import com.calvatro.wlhy.driver.DriverApplication;
import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.data.entity.params.WaybillParams;
import com.calvatro.wlhy.driver.data.network.exception.ApiException;
import com.calvatro.wlhy.driver.data.network.observer.CommonObserver;
import com.calvatro.wlhy.driver.data.network.transformer.CommonTransformer;

public class TakeOrderModel extends BaseModel {


    /**
     * 扫码接运
     * @param waybillParams 运单参数
     */
    public void scanCreate(WaybillParams waybillParams, DataListener<String> dataListener) {
        // The params object is sent as the caller built it, and nothing is read from local
        // storage.
        apiService.scanCreate(waybillParams).compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<String>(DriverApplication.getContext()) {
                    @Override
                    public void onNext(String result) {
                       dataListener.successInfo(result);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        dataListener.failInfo(e.message);
                    }
                });
    }
}
