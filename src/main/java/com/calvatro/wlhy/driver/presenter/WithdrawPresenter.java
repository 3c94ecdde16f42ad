/*
 * Runs a two-step withdrawal for the withdraw activity. createWithdraw checks the balance, asks
 * for an SMS code and receives a withdrawal order number. confirmWithdraw checks the balance and
 * the code again, fills the Withdrawal with the stored driver phone, the amount in fen and the
 * code, and submits it. The first step uses the view's dialog helpers, while the second builds its
 * own LoadingDialog.
 */
package com.calvatro.wlhy.driver.presenter;

import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.base.BasePresenter;
import com.calvatro.wlhy.driver.contract.WithdrawContract;
import com.calvatro.wlhy.driver.data.entity.Driver;
import com.calvatro.wlhy.driver.data.entity.Withdrawal;
import com.calvatro.wlhy.driver.data.model.WithdrawModel;
import com.calvatro.wlhy.driver.ui.activity.WithdrawActivity;
import com.calvatro.wlhy.driver.utils.SPUtils;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

public class WithdrawPresenter extends BasePresenter<WithdrawActivity> implements WithdrawContract.Presenter {

    private WithdrawModel withdrawModel = new WithdrawModel();

    @Override
    public void createWithdraw(String withdrawalAmount) {//点击发送验证码
        // When checkAvailableBalance returns true, no code is requested and no dialog opens.
        if (getIView().checkAvailableBalance()){
            return;
        }
        getIView().showLoadingDialog("发送验证码","发送成功","发送失败");
        // The amount goes to the model as the raw text the caller passed; it is converted to fen
        // only in confirmWithdraw.
        withdrawModel.createWithdraw(withdrawalAmount, new BaseModel.DataListener<String>() {
            @Override
            public void successInfo(String withdrawOrderNo) {
                getIView().loadSuccessDialog();
                getIView().createWithdrawSuccess(withdrawOrderNo);
            }

            @Override
            public void failInfo(String error) {
                getIView().loadFailedDialog();
                // The failure dialog state is set before the view receives the error text.
                getIView().createWithdrawFail(error);
            }
        });
    }

    @Override
    public void confirmWithdraw(Withdrawal params) {//点击确认提现
        if (getIView().checkAvailableBalance()) {//检查可用余额
            return;
        }

        // Checked after the balance, so a balance problem is reported before a missing or wrong
        // code.
        if (getIView().checkValidCode()) {
            return;
        }

        // A Driver must be stored under "driver", or getDriverPhone is called on null. The amount
        // text must parse as a number, or parseDouble throws NumberFormatException. For "0.29",
        // 0.29*100 is 28.999999999999996 and Math.round gives 29 fen.
        params.setPhone(SPUtils.getObject("driver", Driver.class).getDriverPhone());
        // 元转分，四舍五入避免浮点误差
        params.setTotalAmount(Math.round(Double.parseDouble(getIView().getWithdrawalAmount())*100));
        params.setSmsCode(getIView().getValidCode());

        // The activity serves as the dialog's context; final lets both callbacks reach it.
        final LoadingDialog loadingDialog= new LoadingDialog(getIView());
        // The failed text is set before show so loadFailed later shows this text.
        loadingDialog.setFailedText("发送失败").show();

        withdrawModel.confirmWithdraw(params, new BaseModel.DataListener<String>() {
            @Override
            public void successInfo(String result) {
                // Success closes the dialog outright instead of showing a success state.
                loadingDialog.close();
                getIView().confirmWithdrawSuccess();
            }

            @Override
            public void failInfo(String error) {
                // Failure leaves the dialog in its failed state, and the view also gets the server
                // error.
                loadingDialog.loadFailed();
                getIView().confirmWithdrawFail(error);
            }
        });

    }
}
