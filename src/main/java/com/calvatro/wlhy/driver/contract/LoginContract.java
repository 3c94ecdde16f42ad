/*
 * Links login to its presenter. The View's getPhone and getValidCode supply the input for
 * sendValidCode and login, which report success or failure with a message or a LoginBean.
 */
package com.calvatro.wlhy.driver.contract;

import com.calvatro.wlhy.driver.data.entity.LoginBean;

public interface LoginContract {

    interface View {
        //校验手机号码，获取验证码[本地]
        String getPhone();

        //校验验证码，进行登录[本地]
        String getValidCode();

        //发送验证码成功
        void sendValidSuccess(String msg);

        //发送验证码失败
        void sendValidFail(String msg);

        //登录成功
        void loginSuccess(LoginBean loginRes);

        //登录失败
        void loginFail(String msg);
    }

    /**
     * logged answers synchronously with a boolean, unlike the other calls, which answer through
     * callbacks.
     */
    interface Presenter {

        //获取验证码
        void sendValidCode(String phone);

        //登录
        void login(String phone, String validCode);

        //查询是否弹出登录的框[本地]
        boolean logged();

    }
}
