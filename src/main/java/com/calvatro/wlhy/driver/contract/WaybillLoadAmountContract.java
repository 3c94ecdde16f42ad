package com.calvatro.wlhy.driver.contract;

import android.content.Context;

import com.calvatro.wlhy.driver.data.entity.ReverseGeocodingResult;
import com.calvatro.wlhy.driver.data.entity.UploadFile;
import com.calvatro.wlhy.driver.data.entity.Waybill;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Loading contract. Loading starts transport.
 */
public interface WaybillLoadAmountContract {

    /**
     * getLoadAmount returns a boxed Double, which can be null. getWaybill is a synchronous read.
     */
    interface View {

        //装车成功，即开始运输
        void loadVehicleSuccess(Waybill waybill);

        //获取装车量，用于提交装车
        Double getLoadAmount();

        //上传地磅单成功
        void uploadImageSuccess(List<UploadFile> uploadFileList);

        //获取运单属性
        Waybill getWaybill();

        //通过经纬度，获取地址详细信息成功
        void getAddressSuccess(ReverseGeocodingResult result);

    }

    /**
     * The location is passed as a "lat,lng" String, and the call needs a Context.
     */
    interface Presenter {
        //装车，即开始运输
        void loadVehicle(Waybill waybill);

        //上传地磅单
        void uploadImage(List<LocalMedia> imageInfo, String childPath);

        //通过经纬度，获取地址详细信息
        void getLocationAddress(Context context, String url, String coordType, String location);
    }
}
