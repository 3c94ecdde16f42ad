/*
 * Acts as the entry screen: a driver the presenter reports as logged in goes straight to
 * MainActivity, otherwise the phone and SMS-code fields are wired to the presenter's send-code and
 * login calls. The presenter answers through the LoginContract.View callbacks below, which show
 * its messages as toasts or move on to MainActivity. Until the driver agrees, a privacy dialog is
 * shown on every launch, and refusing closes the screen. A successful login of an uncertified
 * driver also stores guide step 1, which MainActivity reads once driver details arrive.
 */
package com.calvatro.wlhy.driver.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.calvatro.wlhy.driver.R;
import com.calvatro.wlhy.driver.base.BaseActivity;
import com.calvatro.wlhy.driver.common.Constant;
import com.calvatro.wlhy.driver.contract.LoginContract;
import com.calvatro.wlhy.driver.data.entity.Driver;
import com.calvatro.wlhy.driver.data.entity.LoginBean;
import com.calvatro.wlhy.driver.presenter.LoginPresenter;
import com.calvatro.wlhy.driver.utils.SPUtils;
import com.calvatro.wlhy.driver.utils.ToastUtils;

/**
 * 启动页/登录：已登录直接进入首页；否则手机号+短信验证码登录。首次安装先弹隐私政策，同意后才可使用。
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View {

    private EditText etPhone;
    private EditText etValidCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected LoginPresenter loadPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initView() {
        // 已登录：直接进入首页
        if (mPresenter.logged()) {
            toMain();
            return;
        }
        setTitle(R.string.main_title_login);
        setActionBarIsVisible(true);
        etPhone = findViewById(R.id.et_phone);
        etValidCode = findViewById(R.id.et_valid_code);
        // Both listeners read the fields when clicked, so the latest trimmed text is what gets
        // sent.
        findViewById(R.id.btn_send_code).setOnClickListener(v -> mPresenter.sendValidCode(getPhone()));
        findViewById(R.id.btn_login).setOnClickListener(v -> mPresenter.login(getPhone(), getValidCode()));
    }

    @Override
    protected void initData() {
        // When the driver was already logged in, toMain() has called finish(), so this skips the
        // privacy dialog on a screen that is closing.
        if (isFinishing()) {
            return;
        }
        // 首次安装：隐私政策未同意前一直弹出
        if (!SPUtils.get(Constant.FIRSTINSTALLED, false)) {
            showPrivacy();
        }
    }

    /**
     * 隐私政策弹窗：同意记录 firstInstalled，不同意退出
     */
    private void showPrivacy() {
        View view = getLayoutInflater().inflate(R.layout.activity_contract_info, null);
        WebView webView = view.findViewById(R.id.webView);
        webView.loadUrl("https://privacy.example/privacy/app-privacy.htm");
        // setCancelable(false) means back or an outside tap cannot dismiss it, so only the two
        // buttons end it; refusing finishes without storing the flag, so the dialog returns on the
        // next launch.
        new AlertDialog.Builder(this)
                .setTitle(R.string.main_privacy_title)
                .setMessage(R.string.main_privacy_msg)
                .setView(view)
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SPUtils.put(Constant.FIRSTINSTALLED, true);
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    private void toMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the login screen, so going back from the home screen does not return
        // here.
        finish();
    }

    /**
     * 手机号校验，true = 不通过
     */
    public boolean checkPhoneNull() {
        String phone = getPhone();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号码");
            return true;
        }
        // Length is counted after trimming only the ends, so 13800000000 passes, while a number
        // typed with inner spaces such as 138 0000 0000 (13 chars) is rejected.
        if (phone.length() != 11) {
            ToastUtils.showShort("请输入正确的手机号码");
            return true;
        }
        return false;
    }

    /**
     * 登录前校验，true = 不通过
     */
    public boolean checkNull() {
        // Phone errors are reported first, so at most one toast appears per check.
        if (checkPhoneNull()) {
            return true;
        }
        if (TextUtils.isEmpty(getValidCode())) {
            ToastUtils.showShort("请输入验证码");
            return true;
        }
        return false;
    }

    @Override
    public String getPhone() {
        return etPhone.getText().toString().trim();
    }

    @Override
    public String getValidCode() {
        return etValidCode.getText().toString().trim();
    }

    @Override
    public void sendValidSuccess(String msg) {
        // 成功提示已由加载框显示
        etValidCode.requestFocus();
    }

    @Override
    public void sendValidFail(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void loginSuccess(LoginBean loginRes) {
        // 未认证的新司机开启新手引导（第1步），首页查询司机后开始引导
        Driver driver = loginRes.getDriver();
        // A null auth status counts as uncertified, the same as 0; a missing driver object leaves
        // the guide step unchanged.
        if (driver != null && (driver.getAuthStatus() == null || driver.getAuthStatus() == 0)) {
            SPUtils.put(Constant.NOVICEGUIDESTEP, 1);
        }
        toMain();
    }

    @Override
    public void loginFail(String msg) {
        ToastUtils.showShort(msg);
    }
}
