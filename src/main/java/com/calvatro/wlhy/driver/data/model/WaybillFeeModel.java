/*
 * Fetches a page of waybill income records. The paging bean is flattened into a request map and
 * sent through the API service inherited from BaseModel, and the reply passes through
 * CommonTransformer. The caller's DataListener then receives either the result list or the error
 * message.
 */
package com.calvatro.wlhy.driver.data.model;

import com.calvatro.wlhy.driver.DriverApplication;
import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.data.entity.ResultList;
import com.calvatro.wlhy.driver.data.entity.WaybillFee;
import com.calvatro.wlhy.driver.data.entity.params.PagesParameters;
import com.calvatro.wlhy.driver.data.network.exception.ApiException;
import com.calvatro.wlhy.driver.data.network.observer.CommonObserver;
import com.calvatro.wlhy.driver.data.network.transformer.CommonTransformer;
import com.calvatro.wlhy.driver.utils.BeanUtils;

public class WaybillFeeModel extends BaseModel {

    public void queryWaybillIncomeList(PagesParameters params, DataListener<ResultList<WaybillFee>> callback) {
        // BeanUtils.beanToMap turns the PagesParameters bean into the key-value map the endpoint
        // takes, so the bean's fields decide what is sent.
        apiService.queryWaybillIncomeList(BeanUtils.beanToMap(params))
                .compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<ResultList<WaybillFee>>(DriverApplication.getContext()) {
                    @Override
                    public void onNext(ResultList<WaybillFee> waybillFeeResultList) {
                        callback.successInfo(waybillFeeResultList);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // The base observer's error handling runs first; the listener then
                        // receives only the exception's public message field, not the code.
                        super.onError(e);
                        callback.failInfo(e.message);
                    }
                });
    }
}
