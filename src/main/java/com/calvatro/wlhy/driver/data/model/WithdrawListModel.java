/*
 * Loads a page of the driver's withdrawal log. The paging bean becomes a request map via
 * BeanUtils, and the API result passes through CommonTransformer. The observer then forwards the
 * ResultList or the error message to the caller's DataListener.
 */
package com.calvatro.wlhy.driver.data.model;

import com.calvatro.wlhy.driver.DriverApplication;
import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.data.entity.DriverWithdrawalLog;
import com.calvatro.wlhy.driver.data.entity.ResultList;
import com.calvatro.wlhy.driver.data.entity.params.PagesParameters;
import com.calvatro.wlhy.driver.data.network.exception.ApiException;
import com.calvatro.wlhy.driver.data.network.observer.CommonObserver;
import com.calvatro.wlhy.driver.data.network.transformer.CommonTransformer;
import com.calvatro.wlhy.driver.utils.BeanUtils;

public class WithdrawListModel extends BaseModel {

    public void queryDriverWithdrawalLogList(PagesParameters params, DataListener<ResultList<DriverWithdrawalLog>> callback) {
        // Takes the same PagesParameters type as the income list, so both queries are paged
        // through the same bean fields.
        apiService.queryDriverWithdrawalLogList(BeanUtils.beanToMap(params))
                .compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<ResultList<DriverWithdrawalLog>>(DriverApplication.getContext()) {
                    @Override
                    public void onNext(ResultList<DriverWithdrawalLog> resultList) {
                        callback.successInfo(resultList);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // After the base handling, the caller sees only the message text.
                        super.onError(e);
                        callback.failInfo(e.message);
                    }
                });

    }
}
