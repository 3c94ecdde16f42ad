/*
 * Fetches the Alipay authorization authInfo string from the server and hands it to the listener. A
 * failure first goes through CommonObserver's own onError, and then its message reaches failInfo.
 * Nothing is cached, so every call makes a fresh request.
 */
package com.calvatro.wlhy.driver.data.model;

import com.calvatro.wlhy.driver.DriverApplication;
import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.data.network.exception.ApiException;
import com.calvatro.wlhy.driver.data.network.observer.CommonObserver;
import com.calvatro.wlhy.driver.data.network.transformer.CommonTransformer;

/**
 * 支付宝授权信息
 */
public class AlipayModel extends BaseModel {

    // 获取支付宝授权 authInfo
    public void queryAuthInfo(DataListener<String> dataListener) {
        apiService.queryAlipayAuthInfo().compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<String>(DriverApplication.getContext()) {
                    @Override
                    public void onNext(String result) {
                        // The string is passed on without parsing.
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
