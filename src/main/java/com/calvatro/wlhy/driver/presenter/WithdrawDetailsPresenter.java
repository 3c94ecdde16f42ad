/*
 * Presenter for the withdrawal details activity. It only creates a WithdrawDetailsModel and
 * declares no methods, so its behaviour comes from BasePresenter.
 */
package com.calvatro.wlhy.driver.presenter;

import com.calvatro.wlhy.driver.base.BasePresenter;
import com.calvatro.wlhy.driver.contract.WithdrawDetailsContract;
import com.calvatro.wlhy.driver.data.model.WithdrawDetailsModel;
import com.calvatro.wlhy.driver.ui.activity.WithdrawDetailsActivity;

public class WithdrawDetailsPresenter extends BasePresenter<WithdrawDetailsActivity> implements WithdrawDetailsContract.Presenter {

    private WithdrawDetailsModel withdrawDetailsModel = new WithdrawDetailsModel();

}
