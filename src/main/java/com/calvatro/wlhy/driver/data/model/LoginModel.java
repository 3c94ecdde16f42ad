/*
 * Logs the driver in with a phone number and verification code, then stores the session in
 * SPUtils. logged() later reads the flag written here. On success the token, driver, tenant list
 * and logged flag are all saved before the listener is called, so anything started from
 * successInfo can already read them.
 */
package com.calvatro.wlhy.driver.data.model;

import com.calvatro.wlhy.driver.DriverApplication;
import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.data.entity.LoginBean;
import com.calvatro.wlhy.driver.data.entity.LoginUserBean;
import com.calvatro.wlhy.driver.data.network.exception.ApiException;
import com.calvatro.wlhy.driver.data.network.observer.CommonObserver;
import com.calvatro.wlhy.driver.data.network.transformer.CommonTransformer;
import com.calvatro.wlhy.driver.utils.CheckEmptyUtil;
import com.calvatro.wlhy.driver.utils.SPUtils;

public class LoginModel extends BaseModel {

    // 登录

    public void login(String phone, String validCode, DataListener dataListener) {
        // The credentials are wrapped in a LoginUserBean, so the request carries one object rather
        // than two separate arguments.
        LoginUserBean loginUserBean = new LoginUserBean();
        loginUserBean.setPhone(phone);
        loginUserBean.setValidCode(validCode);

        apiService.login(loginUserBean).compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<LoginBean>(DriverApplication.getContext()) {
                    @Override
                    public void onNext(LoginBean loginBean) {
                        SPUtils.put("token", loginBean.getToken());
                        SPUtils.putObject("driver", loginBean.getDriver());
                        SPUtils.putObject("driverTenantList", loginBean.getDriverTenantList());
                        SPUtils.put("logged", true);
                        // The first tenant in the list becomes the current tenantId. When the list
                        // check fails, the key is removed so that a tenantId left from an earlier
                        // session is not reused.
                        if (CheckEmptyUtil.isNotEmpty(loginBean.getDriverTenantList())) {
                            SPUtils.put("tenantId", loginBean.getDriverTenantList().get(0).getTenant());
                        } else {
                            SPUtils.remove("tenantId");
                        }
                        dataListener.successInfo(loginBean);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        dataListener.failInfo(e.message);
                    }
                });
    }

    // 是否登陆
    public boolean logged() {
        // Returns false when the flag was never written, such as before the first successful
        // login.
        return SPUtils.get("logged", false);
    }
}
