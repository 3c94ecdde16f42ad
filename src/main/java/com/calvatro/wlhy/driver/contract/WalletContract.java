/*
 * Fetches the driver wallet details and returns them through queryDriverWalletSuccess.
 */
package com.calvatro.wlhy.driver.contract;

import com.calvatro.wlhy.driver.data.entity.DriverWallet;

public interface WalletContract {

    interface View {

        //查询司机钱包details
        void queryDriverWalletSuccess(DriverWallet driverWallet);

    }

    interface Presenter {
        //查询司机钱包details
        void queryDriverWallet();

    }
}
