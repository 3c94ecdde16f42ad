/*
 * Links wallet opening to its presenter. The View supplies the verification code through
 * getValidCode and checks it with checkValidCodeNull.
 */
package com.calvatro.wlhy.driver.contract;

import com.calvatro.wlhy.driver.data.entity.DriverWallet;

public interface WalletOpenContract {

    interface View {

        //查询钱包的详情
        void queryWalletSuccess(DriverWallet driverWallet);

        //验证码校验
        boolean checkValidCodeNull();

        //获取验证码
        String getValidCode();

        //发送验证码[第一步]
        void sendValidCodeSuccess(String msg);

        //发送验证码[第一步]
        void sendValidCodeFail(String msg);

        //开通钱包
        void openWalletSuccess(String status);

        //开通钱包
        void openWalletFail(String status);

    }

    /**
     * sendValidCode takes the phone number, and openWallet takes the code. Each reports success or
     * failure with a String. queryWallet answers only through queryWalletSuccess.
     */
    interface Presenter {

        //查询钱包的详情
        void queryWallet();

        //发送验证码[第一步]
        void sendValidCode(String phone);

        //开通钱包[第二步]
        void openWallet(String validCode);

    }
}
