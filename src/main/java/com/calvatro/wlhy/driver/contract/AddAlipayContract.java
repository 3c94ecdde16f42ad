package com.calvatro.wlhy.driver.contract;

import com.calvatro.wlhy.driver.data.entity.DriverWallet;

/**
 * Alipay binding contract. queryAuthInfo is step one and bindAlipay comes after it.
 */
public interface AddAlipayContract {

    /**
     * checkBindNull is synchronous and answers before any request is made.
     */
    interface View {

        //查询支付授权信息，绑定支付宝【第一步】
        void queryAuthInfoSuccess(String authInfo);

        //发送验证码失败
        void sendValidCodeFail(String message);

        //获取支付宝账号
        String getAlipayAccount();

        //检查绑定支付宝界面，不允许为空
        boolean checkBindNull();

        //绑定支付宝
        void bindAlipaySuccess(DriverWallet driverWallet);

        //绑定支付宝
        void bindAlipayFail(String message);

    }

    /**
     * bindAlipay needs both the account and an Alipay user id.
     */
    interface Presenter {

        //查询支付授权信息，绑定支付宝【第一步】
        void queryAuthInfo();

        //绑定支付宝
        void bindAlipay(String alipayAccount,String aliUserId);

    }
}
