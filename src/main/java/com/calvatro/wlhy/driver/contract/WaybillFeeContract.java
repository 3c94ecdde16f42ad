/*
 * Links the waybill income list to its presenter. queryWaybillIncomeList takes PagesParameters and
 * returns a paged ResultList of WaybillFee or a failure message.
 */
package com.calvatro.wlhy.driver.contract;

import com.calvatro.wlhy.driver.data.entity.ResultList;
import com.calvatro.wlhy.driver.data.entity.WaybillFee;
import com.calvatro.wlhy.driver.data.entity.params.PagesParameters;

import java.util.Map;

public interface WaybillFeeContract {

    interface View {

        //分页查询运单收入列表
        void queryWaybillIncomeListSuccess(ResultList<WaybillFee> waybillIncomeList);

        //分页查询运单收入列表
        void queryWaybillIncomeListFail(String message);

        //查询区域信息树
        void queryAreaSuccess(Map<String, String> areaMap);

    }

    /**
     * queryArea is separate from the income query and returns its map through queryAreaSuccess.
     */
    interface Presenter {
        //分页查询运单收入列表
        void queryWaybillIncomeList(PagesParameters parameters);

        //查询区域信息树
        void queryArea();

    }
}
