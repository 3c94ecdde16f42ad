/*
 * Backs the waybill list fragment. It queries a page of waybills, the area name map and the
 * driver's transport contract, and forwards each model result to a matching fragment method.
 * queryDriverContract passes the caller's list position into both callbacks, so the fragment can
 * link the answer to the item that asked for it. Only the list success path checks the view before
 * using it.
 */
package com.calvatro.wlhy.driver.presenter;

import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.base.BasePresenter;
import com.calvatro.wlhy.driver.contract.WaybillContract;
import com.calvatro.wlhy.driver.data.entity.DriverContract;
import com.calvatro.wlhy.driver.data.entity.ResultList;
import com.calvatro.wlhy.driver.data.entity.Waybill;
import com.calvatro.wlhy.driver.data.entity.params.WaybillListParameters;
import com.calvatro.wlhy.driver.data.model.AreaModel;
import com.calvatro.wlhy.driver.data.model.ContractModel;
import com.calvatro.wlhy.driver.data.model.WaybillModel;
import com.calvatro.wlhy.driver.ui.fragment.WaybillFragment;
import com.calvatro.wlhy.driver.utils.CheckEmptyUtil;

import java.util.Map;

/**
 * 运单P层
 */
public class WaybillPresenter extends BasePresenter<WaybillFragment> implements WaybillContract.Presenter {

    private WaybillModel waybillModel = new WaybillModel();
    private AreaModel areaModel = new AreaModel();
    /**
     * Serves the transport contract lookup started by queryDriverContract.
     */
    private ContractModel contractModel = new ContractModel();

    @Override
    public void queryWaybillList(WaybillListParameters waybillListParameters) {
        waybillModel.queryWaybillList(waybillListParameters, new BaseModel.DataListener<ResultList<Waybill>>() {
            @Override
            public void successInfo(ResultList<Waybill> result) {
                // The list reply is dropped when CheckEmptyUtil.isEmpty reports the view as empty,
                // since the fragment may be gone by the time the reply arrives.
                if (CheckEmptyUtil.isEmpty(getIView()))
                    return;
                getIView().queryWaybillListSuccess(result);
            }

            @Override
            public void failInfo(String error) {
                getIView().queryWaybillListFail(error);
            }
        });

    }


    @Override
    public void queryArea() {
        //获取地区名称
        areaModel.queryAreas(new BaseModel.DataListener<Map<String, String>>() {
            @Override
            public void successInfo(Map<String, String> result) {
                getIView().queryAreaSuccess(result);
            }

            // An area failure is ignored, so the view gets no callback.
            @Override
            public void failInfo(String error) {
            }
        });
    }

    @Override
    public void queryDriverContract(final int position) {
        contractModel.queryDriverTransportContract(new BaseModel.DataListener<DriverContract>() {
            @Override
            public void successInfo(DriverContract driverContract) {
                getIView().queryDriverContractSuccess(driverContract, position);
            }

            @Override
            public void failInfo(String error) {
                // Only the failure path closes the loading dialog here. On success, the dialog is
                // left to the view's queryDriverContractSuccess.
                getIView().closeLoadingDialog();
                getIView().queryDriverContractFail(error, position);
            }
        });
    }
}
