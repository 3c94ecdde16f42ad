/*
 * Sends a signature to sign either the transport contract or the tax-proxy contract, and returns
 * the server's String reply. Neither call stores anything locally, so the contract keys saved by
 * ContractModel keep their old values until it queries again.
 */
package com.calvatro.wlhy.driver.data.model;

import com.calvatro.wlhy.driver.DriverApplication;
import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.data.network.exception.ApiException;
import com.calvatro.wlhy.driver.data.network.observer.CommonObserver;
import com.calvatro.wlhy.driver.data.network.transformer.CommonTransformer;

/**
 * 签订合同；signImg 为URL编码的Base64签名图片，为空时沿用已保存的签名
 */
public class ContractSignedModel extends BaseModel {

    // 签订运输合同
    public void addDriverContract(String signImg, DataListener<String> dataListener) {
        // signImg goes out unchanged, so encoding it is the caller's job.
        apiService.addDriverTransportContract(signImg).compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<String>(DriverApplication.getContext()) {
                    @Override
                    public void onNext(String result) {
                        dataListener.successInfo(result);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        dataListener.failInfo(e.message);
                    }
                });
    }

    // 签订代征主体合同
    public void signDriverTaxContract(String signImg, DataListener<String> dataListener) {
        // Same flow as addDriverContract, but against the tax-proxy contract request.
        apiService.signDriverTaxContract(signImg).compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<String>(DriverApplication.getContext()) {
                    @Override
                    public void onNext(String result) {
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
