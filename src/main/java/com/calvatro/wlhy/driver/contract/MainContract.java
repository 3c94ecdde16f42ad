package com.calvatro.wlhy.driver.contract;

import android.content.Context;

import com.calvatro.wlhy.driver.data.entity.ApkBean;
import com.calvatro.wlhy.driver.data.entity.Driver;
import com.calvatro.wlhy.driver.data.entity.DriverContract;
import com.calvatro.wlhy.driver.data.entity.DriverLoginLog;
import com.calvatro.wlhy.driver.data.entity.DriverWallet;
import com.calvatro.wlhy.driver.data.entity.LocationUploadInfo;
import com.calvatro.wlhy.driver.data.entity.MessageCount;
import com.calvatro.wlhy.driver.data.entity.PreapplyBean;
import com.calvatro.wlhy.driver.data.entity.ResultList;
import com.calvatro.wlhy.driver.data.entity.TaxProxyContract;
import com.calvatro.wlhy.driver.data.entity.Vehicle;
import com.calvatro.wlhy.driver.data.entity.Waybill;

import java.util.List;
import java.util.Map;

/**
 * Main screen contract, the widest one. Most queries take no arguments, and each result comes back
 * through its own View callback.
 */
public interface MainContract {

    /**
     * The two contract Fail callbacks mean the contract is unsigned, not only that the request
     * failed. Area results come back as a String to String map.
     */
    interface View {
        //查询司机详情【车辆认证首页是否需要认证】
        void queryDriverDetailsSuccess(Driver driver);

        //查询代征主体合同信息
        void queryDriverTaxContractSuccess(TaxProxyContract taxProxyContract);

        //代征主体合同没签
        void queryDriverTaxContractFail(String msg);

        //查询司机运输合同
        void queryDriverTransportContractSuccess(DriverContract driverContract);

        //司机运输合同没签
        void queryDriverTransportContractFail(String msg);

        //批发认证的提示
        void merchPreapplySuccess(PreapplyBean preapplyBean);

        //查询未读消息数量
        void queryUnReadMessageCountSuccess(MessageCount messageCount);

        //查询进行中运单列表
        void queryInTransitWaybillListSuccess(ResultList<Waybill> waybillList);

        //新增App登录日志
        void addDriverLoginLogSuccess(String msg);

        //新增App登录日志
        void addDriverLoginLogFail(String msg);

        //查询司机钱包details
        void queryDriverWalletSuccess(DriverWallet driverWallet);

        //查询区域信息树
        void queryAreaSuccess(Map<String, String> areaMap);

        //查询汽车列表
        void queryVehicleListSuccess(List<Vehicle> vehicleList);

        //查询地理位置OpenApi信息成功
        void queryLocationOpenApiInfoSuccess(LocationUploadInfo locationUploadInfo);

        //查询APK包详情的状态
        void queryApkUpdateStatusSuccess(ApkBean apkBean);

        //加入企业成功
        void joinPlatformSuccess(String result);

        //切换企业成功
        void changePlatformSuccess(String result);
    }

    /**
     * queryInTransitWaybillList is the only call that needs a Context. joinPlatform takes tenantId
     * as a String and the driver id as a boxed Long, so either can be null. queryApkUpdateStatus
     * takes a boxed Long version code. queryDriverWallet and queryArea also appear in other contracts
     * with matching callbacks.
     */
    interface Presenter {
        //查询司机详情【车辆认证首页，判断是否需要认证】
        void queryDriverDetails();

        //查询代征主体合同信息
        void queryDriverTaxContract();

        //查询司机运输合同
        void queryDriverTransportContract();

        //批发认证的提示
        void merchPreapply();

        //查询未读消息数量
        void queryUnReadMessageCount();

        //查询进行中运单列表
        void queryInTransitWaybillList(Context context);

        //新增App登录日志
        void addDriverLoginLog(DriverLoginLog driverLoginLog);

        //查询司机钱包details
        void queryDriverWallet();

        //查询区域信息树
        void queryArea();

        //查询汽车列表
        void queryVehicleList();

        //查询地理位置OpenApi信息
        void queryLocationOpenApiInfo();

        //查询APK包详情的状态
        void queryApkUpdateStatus(Long versionCode);

        //加入企业
        void joinPlatform(String tenantId, Long driverId);

        //切换企业
        void changePlatform(String tenantId);
    }

}
