/*
 * Asks the server whether a newer app version exists and returns the ApkBean to the listener. The
 * request goes through CommonTransformer and a CommonObserver bound to the application context. A
 * result goes to successInfo; an ApiException first runs CommonObserver's own handling and then
 * reaches failInfo with its message.
 */
package com.calvatro.wlhy.driver.data.model;

import com.calvatro.wlhy.driver.DriverApplication;
import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.data.entity.ApkBean;
import com.calvatro.wlhy.driver.data.network.exception.ApiException;
import com.calvatro.wlhy.driver.data.network.observer.CommonObserver;
import com.calvatro.wlhy.driver.data.network.transformer.CommonTransformer;

/**
 * App版本更新查询
 */
public class AboutAppDriverModel extends BaseModel {

    // 查询是否有新版本，versionCode 为当前App版本号
    public void queryApkUpdateStatus(Long versionCode, DataListener<ApkBean> dataListener) {
        apiService.queryApkUpdateStatus(versionCode).compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<ApkBean>(DriverApplication.getContext()) {
                    @Override
                    public void onNext(ApkBean result) {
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
