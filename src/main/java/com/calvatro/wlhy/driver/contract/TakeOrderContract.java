package com.calvatro.wlhy.driver.contract;

import com.calvatro.wlhy.driver.data.entity.params.WaybillParams;

/**
 * Order creation by scan.
 */
public interface TakeOrderContract {

    interface View {
        /**
         * Success callback for scanCreate.
         */
        void scanCreateSuccess(String str);

        /**
         * Fail callback for scanCreate.
         */
        void scanCreateFail(String str);

    }

    interface Presenter {

        /**
         * Sends the waybill fields for the scanned order.
         */
        void scanCreate(WaybillParams params);

    }
}
