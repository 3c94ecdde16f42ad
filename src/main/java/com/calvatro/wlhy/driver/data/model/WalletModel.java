/*
 * Runs two wallet calls, reading the driver's wallet and starting the sub-merchant
 * pre-application, through the same pipeline: the request runs on an io thread, CommonTransformer
 * unwraps the envelope, and the result or the error message goes to the listener on the main
 * thread. Neither call takes arguments, so the driver is identified only by the token and tenantId
 * headers that RetrofitClient attaches.
 */
package com.calvatro.wlhy.driver.data.model;

import com.calvatro.wlhy.driver.DriverApplication;
import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.data.entity.DriverWallet;
import com.calvatro.wlhy.driver.data.entity.PreapplyBean;
import com.calvatro.wlhy.driver.data.network.exception.ApiException;
import com.calvatro.wlhy.driver.data.network.observer.CommonObserver;
import com.calvatro.wlhy.driver.data.network.transformer.CommonTransformer;

/**
 * 司机钱包
 */
public class WalletModel extends BaseModel {

    // 查询司机钱包
    public void queryDriverWallet(DataListener<DriverWallet> dataListener) {
        apiService.queryDriverWallet().compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<DriverWallet>(DriverApplication.getContext()) {
                    @Override
                    public void onNext(DriverWallet result) {
                        dataListener.successInfo(result);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // Calling super first keeps the error logged. The listener only gets the
                        // message, never the code, so callers cannot tell a network failure from a
                        // server-side refusal.
                        super.onError(e);
                        dataListener.failInfo(e.message);
                    }
                });
    }

    // 子商户预申请
    public void merchPreapply(DataListener<PreapplyBean> dataListener) {
        apiService.merchPreapply().compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<PreapplyBean>(DriverApplication.getContext()) {
                    @Override
                    public void onNext(PreapplyBean result) {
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
