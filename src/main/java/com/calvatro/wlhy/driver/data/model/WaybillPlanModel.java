/*
 * Handles waybill plan requests: one method fetches a plan by id, the other submits RangeParams to
 * a range check and returns the server's string reply. Both pass the response through
 * CommonTransformer and a CommonObserver. The observer gives the caller's DataListener the result
 * on success, or the exception message after the base error handling on failure.
 */
package com.calvatro.wlhy.driver.data.model;

import com.calvatro.wlhy.driver.DriverApplication;
import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.data.entity.WaybillPlan;
import com.calvatro.wlhy.driver.data.entity.params.RangeParams;
import com.calvatro.wlhy.driver.data.network.exception.ApiException;
import com.calvatro.wlhy.driver.data.network.observer.CommonObserver;
import com.calvatro.wlhy.driver.data.network.transformer.CommonTransformer;

public class WaybillPlanModel extends BaseModel {

    /**
     * waybillPlanId is sent unchanged; the callback receives that plan.
     */
    public void queryWaybillPlan(String waybillPlanId, DataListener<WaybillPlan> callback) {
        apiService.queryWaybillPlan(waybillPlanId)
                .compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<WaybillPlan>(DriverApplication.getContext()) {
                    @Override
                    public void onNext(WaybillPlan waybillPlan) {
                        callback.successInfo(waybillPlan);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        callback.failInfo(e.message);
                    }
                });
    }

    /**
     * rangeParams is sent as the object itself, not flattened with BeanUtils as the list queries
     * do. The success value is whatever string the server returns, passed on unchanged.
     */
    public void checkInRange(RangeParams rangeParams, DataListener<String> callback) {
        apiService.checkInRange(rangeParams)
                .compose(new CommonTransformer<String>())
                .subscribe(new CommonObserver<String>(DriverApplication.getContext()) {
                    @Override
                    public void onNext(String response) {
                        callback.successInfo(response);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // The base observer handles the error before the listener receives the
                        // message field.
                        super.onError(e);
                        callback.failInfo(e.message);
                    }
                });
    }

}
