/*
 * Requests a page of waybills matching WaybillListParameters. The bean is flattened to a map and
 * sent through the inherited API service and CommonTransformer. The observer's two callbacks
 * forward either the ResultList or the error message to the caller's DataListener.
 */
package com.calvatro.wlhy.driver.data.model;

import com.calvatro.wlhy.driver.DriverApplication;
import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.data.entity.ResultList;
import com.calvatro.wlhy.driver.data.entity.Waybill;
import com.calvatro.wlhy.driver.data.entity.params.WaybillListParameters;
import com.calvatro.wlhy.driver.data.network.exception.ApiException;
import com.calvatro.wlhy.driver.data.network.observer.CommonObserver;
import com.calvatro.wlhy.driver.data.network.transformer.CommonTransformer;
import com.calvatro.wlhy.driver.utils.BeanUtils;

public class WaybillModel extends BaseModel {
    /**
     * Public log tag taken from this class's simple name.
     */
    public static final String TAG = WaybillModel.class.getSimpleName();

    public void queryWaybillList(WaybillListParameters params, DataListener<ResultList<Waybill>> callback) {
        apiService.queryWaybillList(BeanUtils.beanToMap(params))
                .compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<ResultList<Waybill>>(DriverApplication.getContext()) {
                    @Override
                    public void onNext(ResultList<Waybill> resultList) {
                        callback.successInfo(resultList);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // Base error handling runs before the caller is told; only the message
                        // text reaches the listener.
                        super.onError(e);
                        callback.failInfo(e.message);
                    }
                });
    }
}
