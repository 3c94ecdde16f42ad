/*
 * Binds TaxProxyContractSignedActivity to the presenter base and holds a ContractSignedModel, but
 * defines no request methods of its own.
 */
package com.calvatro.wlhy.driver.presenter;

import com.calvatro.wlhy.driver.base.BasePresenter;
import com.calvatro.wlhy.driver.contract.TaxProxyContractSignedContract;
import com.calvatro.wlhy.driver.data.model.ContractSignedModel;
import com.calvatro.wlhy.driver.ui.activity.TaxProxyContractSignedActivity;

public class TaxProxyContractSignedPresenter extends BasePresenter<TaxProxyContractSignedActivity> implements TaxProxyContractSignedContract.Presenter {

    private ContractSignedModel contractSignedModel = new ContractSignedModel();

}
