/*
 * Creates a waybill from scanned WaybillParams.
 */
package com.calvatro.wlhy.driver.contract;

import com.calvatro.wlhy.driver.data.entity.params.WaybillParams;

public interface TakeOrderContract {

    interface View {
        void scanCreateSuccess(String msg);

        void scanCreateFail(String msg);

    }

    interface Presenter {

        /**
         * The result comes back through scanCreateSuccess or scanCreateFail, each with a message.
         */
        void scanCreate(WaybillParams params);

    }
}
