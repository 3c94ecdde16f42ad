/*
 * Links the contract screen to its presenter. The driver details, the tax proxy contract and the
 * transport contract each come back through one success callback.
 */
package com.calvatro.wlhy.driver.contract;

import com.calvatro.wlhy.driver.data.entity.Driver;
import com.calvatro.wlhy.driver.data.entity.DriverContract;
import com.calvatro.wlhy.driver.data.entity.TaxProxyContract;

public interface ContractContract {

    /**
     * No failure callback is declared here, so errors for these three queries are not passed
     * through this View.
     */
    interface View {

        //查询司机详情
        void queryDriverDetailsSuccess(Driver driver);

        //查询代征主体合同信息
        void queryDriverTaxContractSuccess(TaxProxyContract taxProxyContract);

        //查询司机运输合同
        void queryDriverTransportContractSuccess(DriverContract driverContract);

    }

    interface Presenter {
        //查询司机详情
        void queryDriverDetails();

        //查询代征主体合同信息
        void queryDriverTaxContract();

        //查询司机运输合同
        void queryDriverTransportContract();

    }
}
