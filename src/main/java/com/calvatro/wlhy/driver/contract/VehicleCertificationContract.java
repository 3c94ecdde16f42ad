package com.calvatro.wlhy.driver.contract;

import com.calvatro.wlhy.driver.data.entity.SysDicItem;
import com.calvatro.wlhy.driver.data.entity.Vehicle;
import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Vehicle certification contract. It mirrors the trailer contract and adds the energy type
 * dictionary.
 */
public interface VehicleCertificationContract {

    /**
     * There are three dictionary callbacks, each returning a list of SysDicItem. The OCR fail
     * callback carries the side as its second String. The edit results come back through
     * editVehicleSuccess and editVehicleFail.
     */
    interface View {

        //查询车辆类型字典列表
        void queryVehicleTypeSysDicItemListSuccess(List<SysDicItem> data);

        //查询车辆颜色字典列表
        void queryVehicleColorSysDicItemListSuccess(List<SysDicItem> data);

        //查询能源类型字典列表
        void queryVehicleEnergySysDicItemListSuccess(List<SysDicItem> data);

        //拍摄车辆行驶证正/副本按钮点击，文字识别车辆行驶证副本
        void queryOcrVehicleLicenseDetailsSuccess(JsonObject jsonObject, String type);

        //拍摄车辆行驶证正/副本按钮点击，文字识别车辆行驶证副本
        void queryOcrVehicleLicenseDetailsFail(String msg, String side);

        //车辆认证（获取完整图片的URL）
        void uploadImageSuccess(String url, String imageName);

        //重新进行车辆认证，提交审批
        void editVehicleSuccess(Vehicle vehicle);

        //编辑车辆，提交重新进行审批
        void editVehicleFail(String msg);

    }

    /**
     * Each dictionary query takes its own type string. editVehicle submits the whole Vehicle for
     * approval again.
     */
    interface Presenter {

        //查询车辆类型字典列表
        void queryVehicleTypeSysDicItemList(String type);

        //查询车辆颜色字典列表
        void queryVehicleColorSysDicItemList(String type);

        //查询能源类型字典列表
        void queryVehicleEnergySysDicItemList(String type);

        //拍摄车辆行驶证正/副本按钮点击，文字识别车辆行驶证副本
        void queryOcrVehicleLicenseDetails(String url, String side);

        //车辆认证（获取完整图片的URL）
        void uploadImage(List<LocalMedia> data, String bizType, String childPath);

        //重新进行车辆认证，提交审批
        void editVehicle(Vehicle vehicle);

    }
}
