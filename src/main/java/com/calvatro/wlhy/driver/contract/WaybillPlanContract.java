/*
 * Links the planned waybill screen to its presenter. It covers the range check, the area map and
 * the plan details.
 */
package com.calvatro.wlhy.driver.contract;

import com.calvatro.wlhy.driver.data.entity.WaybillPlan;
import com.calvatro.wlhy.driver.data.entity.params.RangeParams;

import java.util.Map;

public interface WaybillPlanContract {

    interface View {

        //校验是否在范围内成功
        void checkInRangeSuccess(String message);

        //校验是否在范围内失败
        void checkInRangeFail(String message);

        //查询区域信息树
        void queryAreaSuccess(Map<String, String> areaMap);

        //获取计划运单的详情
        void queryWaybillPlanDetailsSuccess(WaybillPlan waybillPlan);

        //获取计划运单的详情
        void queryWaybillPlanDetailsFail(String message);

    }

    /**
     * checkInRange takes RangeParams and reports success or failure with a message.
     * queryWaybillPlanDetails takes the plan id as a String and returns a WaybillPlan or a failure
     * message. queryArea has only a success callback.
     */
    interface Presenter {

        //校验是否在范围内
        void checkInRange(RangeParams rangeParams);

        //查询区域信息树
        void queryArea();

        //获取计划运单的详情
        void queryWaybillPlanDetails(String waybillPlanId);

    }
}
