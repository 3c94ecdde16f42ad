package com.calvatro.wlhy.driver.contract;

import com.calvatro.wlhy.driver.data.entity.DriverContract;
import com.calvatro.wlhy.driver.data.entity.ResultList;
import com.calvatro.wlhy.driver.data.entity.Waybill;
import com.calvatro.wlhy.driver.data.entity.params.WaybillListParameters;

import java.util.Map;

/**
 * Waybill list contract covering areas, the driver contract check and paged listing.
 */
public interface WaybillContract {

    /**
     * getAreaMap and getWaybillListParameters are synchronous getters. The int position passed to
     * queryDriverContract comes back in both the success and the fail callback.
     */
    interface View {

        //查询区域
        void queryAreaSuccess(Map<String, String> areaMap);

        //查询区域信息树
        Map<String, String> getAreaMap();

        //获取运单列表查询参数
        WaybillListParameters getWaybillListParameters();

        //查询司机合同【第二步】
        void queryDriverContractSuccess(DriverContract driverContract, int position);

        //查询司机合同【第二步】
        void queryDriverContractFail(String msg, int position);

        //分页查询运单列表
        void queryWaybillListSuccess(ResultList<Waybill> waybillList);

        //分页查询运单列表
        void queryWaybillListFail(String msg);

    }

    /**
     * The driver contract query is step one. Its callbacks make up step two.
     */
    interface Presenter {

        //查询区域
        void queryArea();

        //查询司机合同【第一步】
        void queryDriverContract(int position);

        //分页查询运单列表
        void queryWaybillList(WaybillListParameters parameters);

    }

}
