/*
 * Wraps the driver-certification server calls: editing the driver record, OCR of identity-card and
 * driver-licence images given by URL, and a face comparison. It also fetches a stored file from
 * Alibaba Cloud OSS. Each network method composes its apiService call with CommonTransformer and
 * subscribes with a CommonObserver bound to the application context. It then hands the result to
 * the caller's DataListener through successInfo, or the error message through failInfo. The OSS
 * download instead subscribes a plain RxJava Observer to AliOSSService, so none of
 * CommonObserver's handling applies to it. No state is kept between calls, and each method starts
 * one independent request.
 */
package com.calvatro.wlhy.driver.data.model;

import com.calvatro.wlhy.driver.DriverApplication;
import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.data.entity.Driver;
import com.calvatro.wlhy.driver.data.entity.FaceCompareResult;
import com.calvatro.wlhy.driver.data.network.exception.ApiException;
import com.calvatro.wlhy.driver.data.network.http.AliOSSService;
import com.calvatro.wlhy.driver.data.network.observer.CommonObserver;
import com.calvatro.wlhy.driver.data.network.transformer.CommonTransformer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Inherits apiService from BaseModel. DataListener is used raw throughout, so successInfo accepts
 * any result type (String, byte array or FaceCompareResult) without a compile-time check.
 */
public class DriverCertificationModel extends BaseModel {


    /**
     * 编辑司机(司机证件)
     */
    public void editDriver(Driver driver, DataListener dataListener) {
        // The transformer is applied before subscribing. The server's String reply reaches onNext
        // and is passed to the listener unchanged.
        apiService.editDriver(driver).compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<String>(DriverApplication.getContext()) {
                    @Override
                    public void onNext(String result) {
                        dataListener.successInfo(result);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // super.onError runs first, so CommonObserver's shared error handling
                        // happens before the listener sees e.message.
                        super.onError(e);
                        dataListener.failInfo(e.message);
                    }
                });
    }


    /**
     * 识别身份证正反面
     */
    public void queryOcrIdCardDetails(String url, String imageType, DataListener dataListener) {
        // The image url and imageType are forwarded unchanged. This method checks neither value.
        apiService.queryOcrIdCardDetails(url, imageType).compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<String>(DriverApplication.getContext()) {
                    @Override
                    public void onNext(String result) {
                        dataListener.successInfo(result);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        dataListener.failInfo(e.message);
                    }
                });
    }

    /**
     * 识别驾驶证正副页
     */
    public void queryOcrDriverLicenseDetails(String url, String imageType, DataListener dataListener) {
        // Follows the same request-and-report pattern as the identity-card OCR. url and imageType
        // go to the server unchanged.
        apiService.queryOcrDriverLicenseDetails(url, imageType).compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<String>(DriverApplication.getContext()) {
                    @Override
                    public void onNext(String result) {
                        dataListener.successInfo(result);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        dataListener.failInfo(e.message);
                    }
                });
    }

    /**
     * 根据文件名获取文件
     */
    public void downloadOssFile(String fileName, DataListener dataListener) {
        // initOSS is called on every download, before downloadFile, so the OSS client is set up
        // even if nothing else has initialised it first.
        AliOSSService.initOSS(DriverApplication.getContext());
        AliOSSService.downloadFile(fileName)
                .subscribe(new Observer<byte[]>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {}

                    @Override
                    public void onNext(byte[] data) {
                        // The raw bytes go straight to the listener. If the source emits more than
                        // once, successInfo runs once per emission.
                        dataListener.successInfo(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable's own message is passed on, and it can be null when the
                        // throwable carries none.
                        dataListener.failInfo(e.getMessage());
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * 调用人脸比对服务
     */
    public void queryDriverFaceCompare(String url, String imageBytes, DataListener dataListener) {
        // The face image travels as a String alongside the url. The reply is parsed into a
        // FaceCompareResult before it reaches the listener.
        apiService.queryDriverFaceCompare(url, imageBytes).compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<FaceCompareResult>(DriverApplication.getContext()) {
                    @Override
                    public void onNext(FaceCompareResult faceCompareResult) {
                        dataListener.successInfo(faceCompareResult);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        dataListener.failInfo(e.message);
                    }
                });
    }


}
