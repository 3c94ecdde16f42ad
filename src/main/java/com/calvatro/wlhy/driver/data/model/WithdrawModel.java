/*
 * Carries out a withdrawal in two calls: createWithdraw sends the requested amount, and
 * confirmWithdraw sends the amount again together with the SMS code and phone number. Both replies
 * are plain strings passed through CommonTransformer and reported to the caller's DataListener,
 * with the exception message on failure. Nothing in this class links the two calls or enforces
 * their order.
 */
package com.calvatro.wlhy.driver.data.model;

import com.calvatro.wlhy.driver.DriverApplication;
import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.data.entity.Withdrawal;
import com.calvatro.wlhy.driver.data.network.exception.ApiException;
import com.calvatro.wlhy.driver.data.network.observer.CommonObserver;
import com.calvatro.wlhy.driver.data.network.transformer.CommonTransformer;

public class WithdrawModel extends BaseModel {

    /**
     * totalAmount goes to the API as a string, neither parsed nor range-checked here.
     */
    public void createWithdraw(String totalAmount, DataListener<String> callback) {
        apiService.createWithdraw(totalAmount)
                .compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<String>(DriverApplication.getContext()) {
                    @Override
                    public void onNext(String response) {
                        callback.successInfo(response);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        callback.failInfo(e.message);
                    }
                });
    }

    public void confirmWithdraw(Withdrawal withdrawal, DataListener<String> callback) {
        // All three fields are read from the Withdrawal when the call is built, so a null
        // withdrawal throws before any request is made.
        apiService.confirmWithdraw(withdrawal.getTotalAmount(), withdrawal.getSmsCode(), withdrawal.getPhone())
                .compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<String>(DriverApplication.getContext()) {
                    @Override
                    public void onNext(String response) {
                        callback.successInfo(response);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        callback.failInfo(e.message);
                    }
                });
    }
}
