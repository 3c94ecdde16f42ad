/*
 * Queries the transport contract and the tax-proxy contract, and stores each one under its own key
 * before calling the listener. On failure, the stored copy is dropped only when the error code is
 * ErrorType.EMPTY_BEAN. Any other error, such as a network failure, leaves the previous value in
 * place, so a page reading the key still sees the last known contract.
 */
package com.calvatro.wlhy.driver.data.model;

import com.calvatro.wlhy.driver.DriverApplication;
import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.data.entity.DriverContract;
import com.calvatro.wlhy.driver.data.entity.TaxProxyContract;
import com.calvatro.wlhy.driver.data.network.exception.ApiException;
import com.calvatro.wlhy.driver.data.network.exception.ErrorType;
import com.calvatro.wlhy.driver.data.network.observer.CommonObserver;
import com.calvatro.wlhy.driver.data.network.transformer.CommonTransformer;
import com.calvatro.wlhy.driver.utils.SPUtils;

/**
 * 合同查询；结果在回调前存入本地，其他页面从中读取。失败即未签订
 */
public class ContractModel extends BaseModel {

    // 查询司机运输合同
    public void queryDriverTransportContract(DataListener<DriverContract> dataListener) {
        apiService.queryDriverTransportContract().compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<DriverContract>(DriverApplication.getContext()) {
                    @Override
                    public void onNext(DriverContract result) {
                        // Overwrites any contract saved earlier.
                        SPUtils.putObject("driverTransportContract", result);
                        dataListener.successInfo(result);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        // 无合同（data 为空）即未签订：去掉旧的保存值
                        if (e.code == ErrorType.EMPTY_BEAN) {
                            SPUtils.remove("driverTransportContract");
                        }
                        // The listener gets failInfo in every error case, after any removal, so a
                        // read of the key at that point already finds it cleared.
                        dataListener.failInfo(e.message);
                    }
                });
    }

    // 查询代征主体合同
    public void queryDriverTaxContract(DataListener<TaxProxyContract> dataListener) {
        apiService.queryDriverTaxContract().compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<TaxProxyContract>(DriverApplication.getContext()) {
                    @Override
                    public void onNext(TaxProxyContract result) {
                        SPUtils.putObject("driverTaxProxyContract", result);
                        dataListener.successInfo(result);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        // 无合同（data 为空）即未签订：去掉旧的保存值
                        if (e.code == ErrorType.EMPTY_BEAN) {
                            // The same rule as above, applied to the tax-proxy key.
                            SPUtils.remove("driverTaxProxyContract");
                        }
                        dataListener.failInfo(e.message);
                    }
                });
    }
}
