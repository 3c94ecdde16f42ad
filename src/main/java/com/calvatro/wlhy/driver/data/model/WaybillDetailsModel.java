/*
 * Loads one waybill by id and updates a waybill's electronic receipt. Both calls return the
 * server's Waybill through a DataListener.
 */
package com.calvatro.wlhy.driver.data.model;

import com.calvatro.wlhy.driver.DriverApplication;
import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.data.entity.Waybill;
import com.calvatro.wlhy.driver.data.network.exception.ApiException;
import com.calvatro.wlhy.driver.data.network.observer.CommonObserver;
import com.calvatro.wlhy.driver.data.network.transformer.CommonTransformer;

import java.util.Map;

public class WaybillDetailsModel extends BaseModel {

    /**
     * The Waybill reaches the listener as parsed from the reply; on failure the listener gets the
     * error message instead.
     */
    public void queryWaybillDetails(Long id, DataListener<Waybill> dataListener) {
        apiService.queryWaybillDetails(id).compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<Waybill>(DriverApplication.getContext()) {
                    @Override
                    public void onNext(Waybill waybill) {
                        dataListener.successInfo(waybill);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        dataListener.failInfo(e.message);
                    }
                });
    }

    /**
     * 修改运单电子回执单
     */
    public void modifyElectronicalReceipt(Map<String, Object> params, DataListener dataListener) {
        // The params map is sent as the caller built it. The listener is raw, so the updated
        // Waybill reaches successInfo without a type check.
        apiService.modifyElectronicalReceipt(params).compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<Waybill>(DriverApplication.getContext()) {
                    @Override
                    public void onNext(Waybill waybill) {
                        dataListener.successInfo(waybill);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        dataListener.failInfo(e.message);
                    }
                });
    }
}
