package com.calvatro.wlhy.driver.contract;

import com.calvatro.wlhy.driver.data.entity.SysDicItem;
import com.calvatro.wlhy.driver.data.entity.Vehicle;
import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Trailer certification contract covering dictionaries, OCR, image upload and the vehicle edit.
 */
public interface TrailerCertificationContract {

    /**
     * The OCR fail callback takes the side as its second String, as the request does. The success
     * callback names it type.
     */
    interface View {

        //查询车辆类型字典列表
        void queryTrailerTypeSysDicItemListSuccess(List<SysDicItem> data);

        //查询车辆颜色字典列表
        void queryTrailerColorSysDicItemListSuccess(List<SysDicItem> data);

        //拍摄车辆行驶证正/副本按钮点击，文字识别车辆行驶证副本
        void queryOcrVehicleLicenseDetailsSuccess(JsonObject jsonObject, String type);

        //拍摄车辆行驶证正/副本按钮点击，文字识别车辆行驶证副本
        void queryOcrVehicleLicenseDetailsFail(String msg, String side);

        //拖车认证时上传行驶证正面（上传文件返回上传成功的URL）
        void uploadImageSuccess(String url, String imageName);

        //编辑车辆，提交重新进行审批
        void editVehicleSuccess(Vehicle vehicle);

        //编辑车辆，提交重新进行审批
        void editVehicleFail(String msg);

    }

    /**
     * The color and type queries are separate calls, each taking a dictionary type string.
     * uploadImage takes a list and reports back through uploadImageSuccess with the URL and the
     * image name.
     */
    interface Presenter {

        //查询车辆颜色字典列表
        void queryTrailerColorSysDicItemList(String type);

        //查询车辆类型字典列表
        void queryTrailerTypeSysDicItemList(String type);

        //拍摄车辆行驶证正/副本按钮点击，文字识别车辆行驶证副本
        void queryOcrVehicleLicenseDetails(String url, String side);

        //拖车认证时上传行驶证正面（上传文件返回上传成功的URL）
        void uploadImage(List<LocalMedia> data, String bizType, String childPath);

        //编辑车辆，提交重新进行审批
        void editVehicle(Vehicle vehicle);

    }
}
