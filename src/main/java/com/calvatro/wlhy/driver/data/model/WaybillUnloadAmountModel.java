/*
 * Submits unloading data for a waybill. The caller's map goes straight to the API, the response
 * passes through CommonTransformer, and the observer hands the resulting Waybill or the error
 * message to the listener.
 */
package com.calvatro.wlhy.driver.data.model;

import com.calvatro.wlhy.driver.DriverApplication;
import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.data.entity.Waybill;
import com.calvatro.wlhy.driver.data.network.exception.ApiException;
import com.calvatro.wlhy.driver.data.network.observer.CommonObserver;
import com.calvatro.wlhy.driver.data.network.transformer.CommonTransformer;

import java.util.Map;

public class WaybillUnloadAmountModel extends BaseModel {

    /**
     * dataListener is raw-typed, so callers receive the Waybill unchecked and must cast it.
     */
    public void unloadVehicle(Map<String, Object> params, DataListener dataListener) {
        apiService.unloadVehicle(params)
                .compose(new CommonTransformer<Waybill>())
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
