/*
 * Binds TransportContractSignedActivity to its contract through BasePresenter and creates one
 * ContractSignedModel when the presenter is constructed; it declares no methods of its own.
 */
package com.calvatro.wlhy.driver.presenter;

import com.calvatro.wlhy.driver.base.BasePresenter;
import com.calvatro.wlhy.driver.contract.TransportContractSignedContract;
import com.calvatro.wlhy.driver.data.model.ContractSignedModel;
import com.calvatro.wlhy.driver.ui.activity.TransportContractSignedActivity;

/**
 * 运输协议签约P层. Holds only a model; signing itself runs on SignatureActivity.
 */
public class TransportContractSignedPresenter extends BasePresenter<TransportContractSignedActivity> implements TransportContractSignedContract.Presenter {

    private ContractSignedModel contractSignedModel = new ContractSignedModel();

}
