package com.calvatro.wlhy.driver.contract;

import com.calvatro.wlhy.driver.data.entity.UploadFile;
import com.calvatro.wlhy.driver.data.entity.Waybill;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;
import java.util.Map;

/**
 * Waybill details contract covering areas, details, image upload and the receipt edit.
 */
public interface WaybillDetailsContract {

    /**
     * The details query has success and fail callbacks. The upload returns a list of UploadFile.
     */
    interface View {

        //查询区域信息树
        void queryAreaSuccess(Map<String, String> areaMap);

        // 获取运单详情成功
        void queryWaybillDetailsSuccess(Waybill waybill);

        //获取运单详情失败
        void queryWaybillDetailsFail(String msg);

        //上传图片成功
        void uploadImageSuccess(List<UploadFile> images);

        //修改电子回执单
        void modifyElectronicalReceiptSuccess(Waybill waybill);

    }

    /**
     * queryWaybillDetails takes a boxed Long, which can be null. uploadImage takes a list and a
     * childPath.
     */
    interface Presenter {

        //查询区域信息树
        void queryArea();

        // 获取运单详情
        void queryWaybillDetails(Long waybillId);

        //上传图片
        void uploadImage(List<LocalMedia> localMedia, String childPath);

        //修改电子回执单
        void modifyElectronicalReceipt(Waybill waybill);

    }

}
