package com.calvatro.wlhy.driver.contract;

import com.calvatro.wlhy.driver.data.entity.Driver;
import com.calvatro.wlhy.driver.data.entity.Vehicle;

import java.util.List;

/**
 * Certification overview contract covering driver details and the vehicle list.
 */
public interface CertificationContract {

    /**
     * Only two result callbacks are declared here.
     */
    interface View {

        //查询司机详情，认证车辆时引导（面部识别认证，拍摄驾驶证照片，拍摄驾驶证正/副本照片）
        void queryDriverDetailsSuccess(Driver driver);

        //查询车辆列表
        void queryVehicleListSuccess(List<Vehicle> vehicleList);

    }

    /**
     * queryIsOpenFaceCompare has no matching View callback in this contract.
     */
    interface Presenter {

        //查询司机详情，认证车辆时引导（面部识别认证，拍摄驾驶证照片，拍摄驾驶证正/副本照片）
        void queryDriverDetails();

        //查询车辆列表
        void queryVehicleList();

        //人脸对比开启
        void queryIsOpenFaceCompare();

    }
}
