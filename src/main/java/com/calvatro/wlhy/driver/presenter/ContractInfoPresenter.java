/*
 * Ties ContractInfoActivity to BasePresenter and ContractInfoContract, adding no members or
 * requests.
 */
package com.calvatro.wlhy.driver.presenter;

import com.calvatro.wlhy.driver.base.BasePresenter;
import com.calvatro.wlhy.driver.contract.ContractInfoContract;
import com.calvatro.wlhy.driver.ui.activity.ContractInfoActivity;

public class ContractInfoPresenter extends BasePresenter<ContractInfoActivity> implements ContractInfoContract {
}
