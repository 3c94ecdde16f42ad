/*
 * Declares a paged query of driver withdrawal records. The presenter takes PagesParameters, and
 * the view receives either a ResultList of DriverWithdrawalLog or a failure message string.
 */
package com.calvatro.wlhy.driver.contract;

import com.calvatro.wlhy.driver.data.entity.DriverWithdrawalLog;
import com.calvatro.wlhy.driver.data.entity.ResultList;
import com.calvatro.wlhy.driver.data.entity.params.PagesParameters;

public interface WithdrawListContract {

    interface View {

        void queryDriverWithdrawalLogListSuccess(ResultList<DriverWithdrawalLog> wrapper);

        void queryDriverWithdrawalLogListFail(String message);

    }

    interface Presenter {

        void queryDriverWithdrawalLogList(PagesParameters parameters);

    }

}
