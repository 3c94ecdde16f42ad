/*
 * Lets a driver bind an Alipay account. initData fills the account field from the DriverWallet
 * passed in the intent, and shows the stored driver's name read-only. The bind button sends the
 * trimmed account to the presenter without a user id. The contract methods give the presenter the
 * account text, the empty check and the outcome. On success the updated wallet goes back to the
 * caller and the page closes; on failure a shortened message is shown.
 */
package com.calvatro.wlhy.driver.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvatro.wlhy.driver.R;
import com.calvatro.wlhy.driver.base.BaseActivity;
import com.calvatro.wlhy.driver.contract.AddAlipayContract;
import com.calvatro.wlhy.driver.data.entity.AuthResult;
import com.calvatro.wlhy.driver.data.entity.Driver;
import com.calvatro.wlhy.driver.data.entity.DriverWallet;
import com.calvatro.wlhy.driver.presenter.AddAlipayPresenter;
import com.calvatro.wlhy.driver.utils.LogUtils;
import com.calvatro.wlhy.driver.utils.SPUtils;
import com.calvatro.wlhy.driver.utils.ToastUtils;

import java.util.Map;

public class AddAlipayActivity extends BaseActivity<AddAlipayPresenter> implements AddAlipayContract.View {

    public static final String TAG = AddAlipayActivity.class.getSimpleName();

    /**
     * 支付宝账号
     */
    @BindView(R.id.ed_alipay_account)
    EditText edAlipayAccount;

    /**
     * 真实姓名
     */
    @BindView(R.id.ed_driver_name)
    EditText edDriverName;


    /**
     * Wallet received under the "driverWallet" extra. It may be null, which leaves the account
     * field as the layout set it.
     */
    private DriverWallet driverWallet;

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private boolean isAuth = false;
    private String authInfo;//支付宝授权的AuthInfo

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_alipay;
    }

    @Override
    protected AddAlipayPresenter loadPresenter() {
        return new AddAlipayPresenter();
    }

    @Override
    protected void initView() {
        setTitle("绑定支付宝");
        setActionBarIsVisible(true);
    }

    @Override
    protected void initData() {

        driverWallet = (DriverWallet) getIntent().getSerializableExtra("driverWallet");
        initViewData(driverWallet);

        // Reads the driver saved under the "driver" key; the next line dereferences it, so that
        // object must already be stored.
        Driver driver = SPUtils.getObject("driver", Driver.class);
        edDriverName.setText(driver.getDriverName());
        edDriverName.setEnabled(false);//禁止编辑
    }

    /**
     * 绑定支付宝
     */
    @OnClick(R.id.btn_bind_alipay)
    public void bindAlipay(View view) {
        // The second argument is the user id, passed as null here, while the authorization handler
        // passes a user id.
        mPresenter.bindAlipay(getAlipayAccount(), null);
    }

    /**
     * 绑定数据
     */
    private void initViewData(DriverWallet driverWallet) {
        // Both the wallet and its account must be non-null, otherwise the field keeps its layout
        // text.
        if (null != driverWallet && null != driverWallet.getDriverAlipayAccount()) {
            edAlipayAccount.setText(driverWallet.getDriverAlipayAccount());
        }
    }

    /**
     * 获取支付宝账号
     */
    @Override
    public String getAlipayAccount() {
        // Trimming means an account of only spaces counts as empty in checkBindNull and never
        // reaches the presenter with spaces.
        return edAlipayAccount.getText().toString().trim();
    }

    /**
     * 是否为空值
     */
    @Override
    public boolean checkBindNull() {
        // Returns true and shows a prompt when the account is blank; a non-empty account returns
        // false with no message.
        boolean isNull = false;
        if (TextUtils.isEmpty(getAlipayAccount())) {
            ToastUtils.showShort("请填写支付宝账号");
            isNull = true;
        }
        return isNull;
    }

    /**
     * 发送验证信息失败
     */
    @Override
    public void sendValidCodeFail(String message) {
        ToastUtils.showBottomShort(message);
    }

    /**
     * 绑定支付宝成功
     */
    @Override
    public void bindAlipaySuccess(DriverWallet driverWallet) {
        ToastUtils.showBottomShort("保存成功");
        Intent intent = new Intent();
        intent.putExtra("driverWallet", driverWallet);
        // The wallet goes back under the same "driverWallet" key it arrived with, with result code
        // 1002.
        setResult(1002, intent);
        finish();
    }

    @Override
    public void bindAlipayFail(String message) {
        // Everything from the first ",userId" onward is cut off before the toast; for example
        // "已绑定,userId=8" is shown as "已绑定". The message must be non-null.
        if (message.contains(",userId")) {
            message = message.split(",userId")[0];
        }
        ToastUtils.showBottomShort(message);
    }

    @Override
    public void queryAuthInfoSuccess(String authInfo) {
        LogUtils.e(TAG, authInfo);
    }

    private void alipayAuth() {
    }

    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            // Only messages whose what equals SDK_AUTH_FLAG are handled; their obj must be the
            // authorization result map that AuthResult wraps.
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    // Only status 9000 with result code 200 counts as success and binds again with
                    // a user id. Statuses 4000, 6001 and 6002 with code 200 each show their own
                    // toast. Codes 1005 and 202 show their text whatever the status. Any other
                    // combination shows nothing.
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) { //授权成功
                        mPresenter.bindAlipay(getAlipayAccount(), "YOUR_ALIPAY_USER_ID");
                    } else if (TextUtils.equals(resultStatus, "4000")
                            && TextUtils.equals(authResult.getResultCode(), "200")) {//系统异常
                        ToastUtils.showBottomShort("系统异常");
                    } else if (TextUtils.equals(resultStatus, "6001")
                            && TextUtils.equals(authResult.getResultCode(), "200")) {//用户中途取消
                        ToastUtils.showBottomShort("用户中途取消");
                    } else if (TextUtils.equals(resultStatus, "6002")
                            && TextUtils.equals(authResult.getResultCode(), "200")) {//网络连接出错
                        ToastUtils.showBottomShort("网络连接出错");
                    } else if (TextUtils.equals(authResult.getResultCode(), "1005")) {//账户已冻结
                        ToastUtils.showBottomShort("账户已冻结，如有疑问，请联系支付宝技术支持");
                    } else if (TextUtils.equals(authResult.getResultCode(), "202")) {//系统异常
                        ToastUtils.showBottomShort("系统异常，请稍后再试或联系支付宝技术支持");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


}
