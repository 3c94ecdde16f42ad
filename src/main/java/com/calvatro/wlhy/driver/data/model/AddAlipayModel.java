/*
 * Wraps three wallet calls: binding Alipay or a bank card, validating bank card details, and
 * looking up branch bank info. Each call takes the same path: an apiService request, then
 * CommonTransformer, then a CommonObserver that forwards the result to successInfo or the error
 * message to failInfo. The calls are independent and keep no state, so they can run in any order.
 */
package com.calvatro.wlhy.driver.data.model;

import com.calvatro.wlhy.driver.DriverApplication;
import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.data.entity.DriverWallet;
import com.calvatro.wlhy.driver.data.entity.ValidateBankCardRes;
import com.calvatro.wlhy.driver.data.entity.params.DriverWalletParams;
import com.calvatro.wlhy.driver.data.network.exception.ApiException;
import com.calvatro.wlhy.driver.data.network.observer.CommonObserver;
import com.calvatro.wlhy.driver.data.network.transformer.CommonTransformer;

/**
 * 绑定支付宝/银行卡
 */
public class AddAlipayModel extends BaseModel {

    // 绑定支付宝或银行卡，服务端只更新非空字段
    public void bindAlipay(DriverWalletParams params, DataListener<DriverWallet> dataListener) {
        // The params are sent exactly as built. Fields left null are the ones the server leaves
        // unchanged, so set only the group being bound.
        apiService.bindDriverWallet(params).compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<DriverWallet>(DriverApplication.getContext()) {
                    @Override
                    public void onNext(DriverWallet result) {
                        dataListener.successInfo(result);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // The base handling runs first, and only then does the listener get
                        // failInfo.
                        super.onError(e);
                        dataListener.failInfo(e.message);
                    }
                });
    }

    // 校验银行卡信息
    public void validateCardInfo(String cardNo, String driverName, String idCardNo, Boolean checkFlag, DataListener<ValidateBankCardRes> dataListener) {
        // All four arguments go out unchanged. checkFlag is a Boolean, so a null value is passed
        // through as it is.
        apiService.validateCardInfo(cardNo, driverName, idCardNo, checkFlag).compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<ValidateBankCardRes>(DriverApplication.getContext()) {
                    @Override
                    public void onNext(ValidateBankCardRes result) {
                        dataListener.successInfo(result);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        dataListener.failInfo(e.message);
                    }
                });
    }

    // 查询支行信息
    public void queryBranchBankInfo(String bankName, String bankCode, DataListener<String> dataListener) {
        // The branch result arrives as a single String and is handed on without parsing.
        apiService.queryBranchBankInfo(bankName, bankCode).compose(new CommonTransformer<>())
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
