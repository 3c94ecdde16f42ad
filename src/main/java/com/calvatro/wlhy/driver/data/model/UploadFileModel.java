/*
 * Turns picked images into UploadFile records, each with a local path, an OSS object name and a
 * public URL. It then uploads them all to Alibaba Cloud OSS and reports the whole list once the
 * upload completes. uploadFile names general images under their type, and groups electronic
 * receipts under the current tenantId read from SPUtils. uploadFaceCompareImg names a single face
 * image after the stored driver's id. Both end in uploadOSS, which reports only on completion or
 * on error. Unlike the other models, this class does not extend BaseModel and makes no apiService
 * calls.
 */
package com.calvatro.wlhy.driver.data.model;

import android.text.TextUtils;

import com.calvatro.wlhy.driver.DriverApplication;
import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.data.entity.Driver;
import com.calvatro.wlhy.driver.data.entity.UploadFile;
import com.calvatro.wlhy.driver.data.network.http.AliOSSService;
import com.calvatro.wlhy.driver.data.network.url.UrlHelper;
import com.calvatro.wlhy.driver.utils.LogUtils;
import com.calvatro.wlhy.driver.utils.SPUtils;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class UploadFileModel {

    private static final String TAG = UploadFileModel.class.getSimpleName();

    /**
     * Builds one UploadFile per entry of imageList, in the same order. An empty list yields an
     * empty upload list, which is still passed to uploadOSS.
     */
    public void uploadFile(List<LocalMedia> imageList, String imgType, BaseModel.DataListener<List<UploadFile>> dataListener) {

        List<UploadFile> uploadFileList = new ArrayList<>();
        for (int i = 0; i < imageList.size(); i++) {
            UploadFile uploadFile = new UploadFile();
            // The path is taken from the compressed file first, then the Android Q copy, then the
            // original path. If all three are empty, the UploadFile is left with no path set.
            if (!TextUtils.isEmpty(imageList.get(i).getCompressPath())) {
                uploadFile.setPath(imageList.get(i).getCompressPath());
            } else if (!TextUtils.isEmpty(imageList.get(i).getAndroidQToPath())) {
                uploadFile.setPath(imageList.get(i).getAndroidQToPath());
            } else if (!TextUtils.isEmpty(imageList.get(i).getPath())) {
                uploadFile.setPath(imageList.get(i).getPath());
            }

            // Read on every pass of the loop, but only elec_receipt names use it.
            String tenantId = SPUtils.get("tenantId", "");
            if (imgType.equals("elec_receipt")) {
                // The millis, the image's index in this call and an int from 1 to 100 make the
                // name, so images of one call never share it. For example, 1234567890123, index 0
                // and 7 give "123456789012307.png", so names vary in length.
                uploadFile.setName(tenantId + "/" + imgType + "/" + System.currentTimeMillis() + i + (int) (1 + Math.random() * (10 * 10)) + ".png");
            } else {
                // Other image types go under the common prefix, with the same timestamp, index and
                // random suffix as receipts.
                uploadFile.setName("common/" + imgType + "/" + System.currentTimeMillis() + i + (int) (1 + Math.random() * (10 * 10)) + ".png");
            }
            // The public URL is IMAGE_URL followed by the object name. It is known before the
            // upload runs, and it is what the listener later receives.
            uploadFile.setAliyunUrlPath(UrlHelper.IMAGE_URL + uploadFile.getName());
            uploadFileList.add(uploadFile);
        }

        // 调阿里云OSS上传接口
        uploadOSS(uploadFileList, dataListener);

    }

    // 人脸对比上传面部照片
    public void uploadFaceCompareImg(LocalMedia img, BaseModel.DataListener<List<UploadFile>> dataListener) {

        List<UploadFile> uploadFileList = new ArrayList<>();
        UploadFile uploadFile = new UploadFile();

        if (!TextUtils.isEmpty(img.getCompressPath())) {
            uploadFile.setPath(img.getCompressPath());
        } else if (!TextUtils.isEmpty(img.getAndroidQToPath())) {
            uploadFile.setPath(img.getAndroidQToPath());
        } else if (!TextUtils.isEmpty(img.getPath())) {
            uploadFile.setPath(img.getPath());
        }
        // The object name depends only on the stored driver's id, so repeated face uploads for one
        // driver reuse the same object name.
        Driver driver = SPUtils.getObject("driver", Driver.class);
        uploadFile.setName("common/face_img/" + driver.getDriverId() + ".jpg");
        uploadFile.setAliyunUrlPath(UrlHelper.IMAGE_URL + uploadFile.getName());
        uploadFileList.add(uploadFile);

        // 调阿里云OSS上传接口
        uploadOSS(uploadFileList, dataListener);

    }

    /**
     * Public, so callers can upload UploadFile lists they built themselves. OSS is initialised on
     * every call, before the upload starts.
     */
    public void uploadOSS(List<UploadFile> uploadFileList, BaseModel.DataListener<List<UploadFile>> dataListener) {
        AliOSSService.initOSS(DriverApplication.getContext());
        AliOSSService.uploadFile(uploadFileList)
                .subscribe(new Observer<PutObjectResult>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {}

                    // Per-file results are ignored; success is reported once, from onComplete.
                    @Override
                    public void onNext(PutObjectResult putObjectResult) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is logged and then passed on. Under the RxJava contract,
                        // onComplete does not follow onError, so the listener gets either failInfo
                        // or successInfo, not both.
                        LogUtils.e(TAG, e.getMessage());
                        dataListener.failInfo(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // The list handed back is the one built before the upload, carrying each
                        // name and aliyunUrlPath.
                        dataListener.successInfo(uploadFileList);
                    }
                });
    }


}
