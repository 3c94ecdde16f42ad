/*
 * Drives the login screen. Each request first validates input through the bound LoginActivity,
 * then opens a three-state loading dialog (loading text, success text, failure text). It then
 * calls LoginModel or SendValidCodeModel and maps the listener reply back to the activity. On both
 * outcomes the dialog is resolved before the result is handed on. A view must be attached before
 * login or sendValidCode, since both call getIView() at once; logged() asks the model only.
 */
package com.calvatro.wlhy.driver.presenter;

import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.base.BasePresenter;
import com.calvatro.wlhy.driver.contract.LoginContract;
import com.calvatro.wlhy.driver.data.entity.LoginBean;
import com.calvatro.wlhy.driver.data.model.LoginModel;
import com.calvatro.wlhy.driver.data.model.SendValidCodeModel;
import com.calvatro.wlhy.driver.ui.activity.LoginActivity;

/**
 * 描述：LoginPresenter做为过渡，主要给View Model层的返回数据进行逻辑处理，并提供请求接口
 */
public class LoginPresenter extends BasePresenter<LoginActivity> implements LoginContract.Presenter {

    private LoginModel loginModel = new LoginModel();
    private SendValidCodeModel sendValidCodeModel = new SendValidCodeModel();

    /*===================================自定义方法区==========================================*/

    @Override
    public void login(String phone, String validCode) {
        //如果有空数据，直接返回
        if (getIView().checkNull()) {
            // When the activity reports a missing field, no dialog is shown and no request is
            // sent.
            return;
        }

        getIView().showLoadingDialog("登录中", "登录成功", "登录失败");
        loginModel.login(phone, validCode, new BaseModel.DataListener<LoginBean>() {
            @Override
            public void successInfo(LoginBean loginBean) {
                getIView().loadSuccessDialog();
                getIView().loginSuccess(loginBean);
            }

            @Override
            public void failInfo(String data) {
                getIView().loadFailedDialog();
                getIView().loginFail(data);
            }
        });
    }

    @Override
    public void sendValidCode(String phoneNumber) {
        //校验手机号
        if (getIView().checkPhoneNull()) {
            return;
        }

        // Only the phone field is checked here, so a code can be requested while the code field is
        // still empty.
        getIView().showLoadingDialog("发送验证码", "发送成功", "发送失败");
        sendValidCodeModel.sendValidCode(phoneNumber, new BaseModel.DataListener<String>() {
            @Override
            public void successInfo(String result) {
                getIView().loadSuccessDialog();
                getIView().sendValidSuccess(result);
            }

            @Override
            public void failInfo(String data) {
                getIView().loadFailedDialog();
                getIView().sendValidFail(data);
            }
        });
    }

    @Override
    public boolean logged() {

        // Returns whatever LoginModel.logged() reports, with no dialog and no view access, so it
        // does not depend on an attached view.
        return loginModel.logged();
    }
}
