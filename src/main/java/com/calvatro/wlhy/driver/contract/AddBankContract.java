/*
 * Links the bank-card binding view to its presenter. The View's getters and checkNull supply the
 * card number and driver name as input. The Presenter then validates the card, binds it or looks
 * up branch info, and each result comes back through the View callback of the same name.
 */
package com.calvatro.wlhy.driver.contract;

import com.calvatro.wlhy.driver.data.entity.DriverWallet;
import com.calvatro.wlhy.driver.data.entity.ValidateBankCardRes;
import com.calvatro.wlhy.driver.data.entity.params.DriverWalletParams;

public interface AddBankContract {

    interface View {

        //查询绑定银行的信息【保存银行卡注册数据】
        void validateCardInfoSuccess(ValidateBankCardRes validateCardInfo);

        //校验银行卡信息，不允许为空
        boolean checkNull();

        //获取银行卡账号
        String getBankAccount();

        //获取司机名称
        String getDriverName();

        //验证支付银行卡信息
        void bindBankSuccess(DriverWallet driverWallet);

        //验证支付银行卡信息
        void bindBankFail(String msg);

        //获取支行信息
        void queryBranchBankInfoSuccess(String branchBankInfo);

    }

    /**
     * checkFlag in validateCardInfo is a boxed Boolean and can be null. Only bindBank declares
     * both a success and a failure callback.
     */
    interface Presenter {

        //查询绑定银行的信息【保存银行卡注册数据】
        void validateCardInfo(String cardNo, String driverName, String idCardNo, Boolean checkFlag);

        //验证支付银行卡信息
        void bindBank(DriverWalletParams params);

        //获取支行信息
        void queryBranchBankInfo(String bankName,String bankCode);

    }
}
