/*
 * Requests verification codes from the server: one for a phone number, and one for an Alipay
 * account with a subject. Both use CommonTransformer and CommonObserver and report the String
 * reply or the error message to the caller.
 */
package com.calvatro.wlhy.driver.data.model;

import com.calvatro.wlhy.driver.DriverApplication;
import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.data.network.exception.ApiException;
import com.calvatro.wlhy.driver.data.network.observer.CommonObserver;
import com.calvatro.wlhy.driver.data.network.transformer.CommonTransformer;

public class SendValidCodeModel extends BaseModel {

    // 发送验证码

    public void sendValidCode(String phone, DataListener dataListener) {

        // The raw DataListener takes the reply without a type check, and the phone number is not
        // validated here.
        apiService.sendValidCode(phone).compose(new CommonTransformer<>())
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


    /*
    * 支付宝验证码
    * */
    public void sendValidCodeForAlipay(String account,String subject, DataListener<String> dataListener) {

        // account and subject are passed through unchanged, in that order.
        apiService.sendValidCodeForAlipay(account,subject).compose(new CommonTransformer<>())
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
