/*
 * Declares a withdrawal flow. The view supplies the amount and code as Strings and boolean checks
 * for balance and code. Create reports an order number or a message, and confirm takes a
 * Withdrawal with its own success and fail callbacks.
 */
package com.calvatro.wlhy.driver.contract;

import com.calvatro.wlhy.driver.data.entity.Withdrawal;

public interface WithdrawContract {

    interface View {

        void createWithdrawSuccess(String withdrawOrderNo);

        void createWithdrawFail(String message);

        void confirmWithdrawSuccess();

        void confirmWithdrawFail(String message);

        String getWithdrawalAmount();

        boolean checkAvailableBalance();

        String getValidCode();

        boolean checkValidCode();

    }

    interface Presenter {

        void createWithdraw(String withdrawalAmount);

        void confirmWithdraw(Withdrawal withdrawal);

    }

}
