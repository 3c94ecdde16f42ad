/*
 * Backs the route-plan activity with three independent requests: plan details by id, the area name
 * map and a range check. Each model callback goes straight to the matching view method. Only the
 * detail query opens and closes a loading dialog.
 */
package com.calvatro.wlhy.driver.presenter;

import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.base.BasePresenter;
import com.calvatro.wlhy.driver.contract.WaybillPlanContract;
import com.calvatro.wlhy.driver.data.entity.WaybillPlan;
import com.calvatro.wlhy.driver.data.entity.params.RangeParams;
import com.calvatro.wlhy.driver.data.model.AreaModel;
import com.calvatro.wlhy.driver.data.model.WaybillPlanModel;
import com.calvatro.wlhy.driver.ui.activity.WaybillPlanActivity;

import java.util.Map;

/**
 * 线路计划P层实现
 */
public class WaybillPlanPresenter extends BasePresenter<WaybillPlanActivity> implements WaybillPlanContract.Presenter {

    /**
     * Serves both the plan detail query and the range check; areaModel serves only the area names.
     */
    private WaybillPlanModel waybillPlanModel = new WaybillPlanModel();
    private AreaModel areaModel = new AreaModel();

    @Override
    public void queryWaybillPlanDetails(String waybillPlanId) {
        // Opened before the request and closed on both the success and failure paths, so it never
        // stays on screen after a reply.
        getIView().showLoadingDialog();
        waybillPlanModel.queryWaybillPlan(waybillPlanId, new BaseModel.DataListener<WaybillPlan>() {
            @Override
            public void successInfo(WaybillPlan waybillPlan) {
                getIView().closeLoadingDialog();
                getIView().queryWaybillPlanDetailsSuccess(waybillPlan);
            }

            @Override
            public void failInfo(String error) {
                getIView().closeLoadingDialog();
                getIView().queryWaybillPlanDetailsFail(error);
            }
        });
    }

    @Override
    public void queryArea() {
        //获取地区名称
        areaModel.queryAreas(new BaseModel.DataListener<Map<String, String>>() {
            @Override
            public void successInfo(Map<String, String> result) {
                // The map is handed to the view exactly as the model returned it.
                getIView().queryAreaSuccess(result);
            }

            // An area failure is dropped, so the view receives no call at all in that case.
            @Override
            public void failInfo(String error) {
            }
        });
    }

    @Override
    public void checkInRange(RangeParams params) {
        // Both outcomes arrive as plain strings, a message on success or an error on failure.
        waybillPlanModel.checkInRange(params, new BaseModel.DataListener<String>() {
            @Override
            public void successInfo(String message) {
                getIView().checkInRangeSuccess(message);
            }

            @Override
            public void failInfo(String error) {
                getIView().checkInRangeFail(error);
            }
        });
    }
}
