package com.calvatro.wlhy.driver.contract;

import com.calvatro.wlhy.driver.data.entity.Driver;
import com.calvatro.wlhy.driver.data.entity.FaceCompareResult;
import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Driver certification contract covering image upload, OCR, face compare and the OSS download.
 */
public interface DriverCertificationContract {

    /**
     * The OCR callbacks return the same type string that was passed in. Callers use it to tell
     * apart images that are in flight together. downloadOssFileSuccess delivers raw bytes.
     */
    interface View {

        //上传驾驶证照片(驾驶证-正页、驾驶证-正页人脸比对、驾驶证-副页、营运模式合影)成功
        void uploadImageSuccess(String url, String imageType, String imageBackType);

        //编辑司机重新提交，重新审批
        void editDriverSuccess(String msg);

        //编辑司机重新提交，重新审批
        void editDriverFail(String msg);

        //获取面部识别相似度
        void getFaceCompareResultSuccess(FaceCompareResult faceCompareResult);

        //驾驶证OCR识别结果
        void queryOcrDriverLicenseDetailsSuccess(JsonObject ocrResult, String type);

        //身份证OCR识别结果
        void queryOcrIdCardDetailsSuccess(JsonObject ocrResult, String type);

        //下载oss文件
        void downloadOssFileSuccess(byte[] imgData);

        //上传人脸认证图片
        void uploadFaceCompareImgSuccess(String filename);

    }

    /**
     * faceRecognition has no callback of its own. Its result arrives through
     * getFaceCompareResultSuccess. uploadImage takes a list, an imageType, an imageBackType and a
     * childPath.
     */
    interface Presenter {

        //上传驾驶证照片(驾驶证-正页、驾驶证-正页人脸比对、驾驶证-副页、营运模式合影)
        void uploadImage(List<LocalMedia> images, String imageType, String imageBackType, String childPath);

        //人脸识别
        void faceRecognition(String oldPhoto, String newPhoto);

        //编辑司机重新提交，重新审批
        void editDriver(Driver params);

        //驾驶证OCR识别
        void queryOcrDriverLicenseDetails(String url, String type);

        //身份证OCR识别
        void queryOcrIdCardDetails(String url, String type);

        //下载oss文件
        void downloadOssFile(String url);

        //上传人脸认证图片
        void uploadFaceCompareImg(LocalMedia image);

    }
}
