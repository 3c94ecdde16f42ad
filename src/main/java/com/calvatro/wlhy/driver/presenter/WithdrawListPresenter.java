/*
 * Fetches one page of the driver's withdrawal log for the list fragment. It hands the paged result
 * or the error text to the fragment and manages no dialog itself.
 */
package com.calvatro.wlhy.driver.presenter;

import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.base.BasePresenter;
import com.calvatro.wlhy.driver.contract.WithdrawListContract;
import com.calvatro.wlhy.driver.data.entity.DriverWithdrawalLog;
import com.calvatro.wlhy.driver.data.entity.ResultList;
import com.calvatro.wlhy.driver.data.entity.params.PagesParameters;
import com.calvatro.wlhy.driver.data.model.WithdrawListModel;
import com.calvatro.wlhy.driver.ui.fragment.WithdrawListFragment;

public class WithdrawListPresenter extends BasePresenter<WithdrawListFragment> implements WithdrawListContract.Presenter {

    private WithdrawListModel withdrawListModel = new WithdrawListModel();

    @Override
    public void queryDriverWithdrawalLogList(PagesParameters pagesParameters) {
        // The paging parameters go to the model unchanged; paging state belongs to the caller.
        withdrawListModel.queryDriverWithdrawalLogList(pagesParameters, new BaseModel.DataListener<ResultList<DriverWithdrawalLog>>() {
            @Override
            public void successInfo(ResultList<DriverWithdrawalLog> driverWithdrawalLogsResultList) {
                // The whole ResultList is passed on, so the fragment decides how to merge or
                // replace the page.
                getIView().queryDriverWithdrawalLogListSuccess(driverWithdrawalLogsResultList);
            }

            @Override
            public void failInfo(String error) {
                // The model's error text is forwarded unchanged; callbacks do not check for an
                // attached view.
                getIView().queryDriverWithdrawalLogListFail(error);
            }
        });
    }
}
