/*
 * Supplies the driver's profile from the copy stored in SPUtils at login, and fetches the driver's
 * average evaluation score from the server.
 */
package com.calvatro.wlhy.driver.data.model;

import com.calvatro.wlhy.driver.DriverApplication;
import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.data.entity.Driver;
import com.calvatro.wlhy.driver.data.entity.EvaluateDetail;
import com.calvatro.wlhy.driver.data.network.exception.ApiException;
import com.calvatro.wlhy.driver.data.network.observer.CommonObserver;
import com.calvatro.wlhy.driver.data.network.transformer.CommonTransformer;
import com.calvatro.wlhy.driver.utils.SPUtils;

public class UserInfoModel extends BaseModel {


    /**
     * 查询用户信息
     */
    public void queryUserInfo(DataListener dataListener) {
        // No request is made: the driver saved under "driver" is delivered synchronously, within
        // this call.
        Driver driver = SPUtils.getObject("driver", Driver.class);
        // When nothing is stored, neither successInfo nor failInfo is called, so the caller gets
        // no callback at all.
        if (driver != null) {
            dataListener.successInfo(driver);
        }
    }

    /**
     * 查询司机平均评分星级
     */
    public void queryAverageScore(Long driverId, DataListener dataListener) {
        // The reply is parsed into an EvaluateDetail and passed on through the raw listener.
        apiService.queryAverageScore(driverId).compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<EvaluateDetail>(DriverApplication.getContext()) {
                    @Override
                    public void onNext(EvaluateDetail evaluateDetail) {
                        dataListener.successInfo(evaluateDetail);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        dataListener.failInfo(e.message);
                    }
                });
    }

}
