/*
 * Drives the driver certification screen. It submits the driver record, runs OCR on ID card and
 * licence images and uploads pictures. It also compares a face photo with a stored one and
 * downloads files from Aliyun OSS. Certification calls go through DriverCertificationModel and
 * uploads through UploadFileModel, each answering through a DataListener. Most callbacks check
 * that the view is still attached before calling it. editDriver and the face-comparison setup
 * instead call it directly. Uploads return the first file's Aliyun URL path to the view, and OCR
 * results reach the view only as parsed JSON.
 */
package com.calvatro.wlhy.driver.presenter;

import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.base.BasePresenter;
import com.calvatro.wlhy.driver.contract.DriverCertificationContract;
import com.calvatro.wlhy.driver.data.entity.Driver;
import com.calvatro.wlhy.driver.data.entity.FaceCompareResult;
import com.calvatro.wlhy.driver.data.entity.UploadFile;
import com.calvatro.wlhy.driver.data.model.DriverCertificationModel;
import com.calvatro.wlhy.driver.data.model.UploadFileModel;
import com.calvatro.wlhy.driver.ui.activity.DriverCertificationActivity;
import com.calvatro.wlhy.driver.utils.BeanUtils;
import com.calvatro.wlhy.driver.utils.LogUtils;
import com.calvatro.wlhy.driver.utils.ToastUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class DriverCertificationPresenter extends BasePresenter<DriverCertificationActivity> implements DriverCertificationContract.Presenter {

    private DriverCertificationModel driverCertificationModel = new DriverCertificationModel();
    /**
     * Used only by uploadImage and uploadFaceCompareImg.
     */
    private UploadFileModel uploadFileModel = new UploadFileModel();

    /**
     * 提交司机信息
     *
     * @param driver
     */
    @Override
    public void editDriver(Driver driver) {
        // The dialog opened here is settled by loadSuccessDialog or loadFailedDialog in the
        // callbacks, and getIView() is not null-checked in them.
        getIView().showLoadingDialog("提交认证", "提交成功", "提交失败");
        driverCertificationModel.editDriver(driver, new BaseModel.DataListener<String>() {
            @Override
            public void successInfo(String data) {
                getIView().loadSuccessDialog();
                getIView().editDriverSuccess(data);
            }

            @Override
            public void failInfo(String msg) {
                getIView().loadFailedDialog();
                getIView().editDriverFail(msg);
            }
        });
    }

    /**
     * 识别身份证信息
     *
     * @param url
     * @param type
     */
    @Override
    public void queryOcrIdCardDetails(String url, String type) {
        driverCertificationModel.queryOcrIdCardDetails(url, type, new BaseModel.DataListener<String>() {
            @Override
            public void successInfo(String data) {
                // The raw response is printed to standard output before any validation.
                System.out.println(data);
                // validateJson is checked first, so malformed text never reaches parseJson, and
                // the type argument is echoed back so the view can tell which request the result
                // answers.
                if (BeanUtils.validateJson(data) && getIView() != null) {
                    getIView().queryOcrIdCardDetailsSuccess(BeanUtils.parseJson(data), type);
                }
            }

            @Override
            public void failInfo(String msg) {

            }
        });
    }

    /**
     * 识别行驶证信息
     *
     * @param url
     * @param type
     */
    @Override
    public void queryOcrDriverLicenseDetails(String url, String type) {
        driverCertificationModel.queryOcrDriverLicenseDetails(url, type, new BaseModel.DataListener<String>() {
            @Override
            public void successInfo(String data) {
                System.out.println(data);
                // Same handling as the ID card OCR: the type is echoed back, and invalid
                // JSON or a detached view drops the result.
                if (BeanUtils.validateJson(data) && getIView() != null) {
                    getIView().queryOcrDriverLicenseDetailsSuccess(BeanUtils.parseJson(data), type);
                }
            }

            @Override
            public void failInfo(String msg) {

            }
        });
    }


    @Override
    public void uploadImage(List<LocalMedia> fileList, String imageType, String imageBackType, String childPath) {
        // childPath is passed to the model with the files, while the two type strings stay here
        // and are only echoed back.
        uploadFileModel.uploadFile(fileList, childPath, new BaseModel.DataListener<List<UploadFile>>() {
            @Override
            public void successInfo(List<UploadFile> data) {
                if (data != null) {
                    if (getIView() != null) {
                        // Only the first uploaded file's Aliyun URL path is passed on, and get(0)
                        // needs at least one element in the list.
                        getIView().uploadImageSuccess(data.get(0).getAliyunUrlPath(), imageType, imageBackType);
                    }
                }
            }

            @Override
            public void failInfo(String msg) {
                // The failure message is toasted directly, without going through the view.
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * 人脸识别
     *
     * @param oldPhoto
     * @param newPhoto
     */
    @Override
    public void faceRecognition(String oldPhoto, String newPhoto) {
        // The success text is empty, and on success this presenter does not end the dialog; it
        // only calls getFaceCompareResultSuccess.
        getIView().showLoadingDialog("识别中,请稍等", "", "识别失败,请拍摄本人清晰人脸照片");
        driverCertificationModel.queryDriverFaceCompare(oldPhoto, newPhoto, new BaseModel.DataListener<FaceCompareResult>() {
            @Override
            public void successInfo(FaceCompareResult data) {
                if (data != null && getIView() != null) {
                    getIView().getFaceCompareResultSuccess(data);
                }
            }

            @Override
            public void failInfo(String msg) {
                // A failure shows the dialog's failure text asking for a clear photo of the
                // driver's own face, but only if the view is still attached.
                if (getIView() != null) {
                    getIView().loadFailedDialog();
                }
            }
        });
    }

    /**
     * 从阿里云下载文件
     * @param ossUrl
     */
    @Override
    public void downloadOssFile(String ossUrl) {
        // No dialog is opened by this method, yet a failure calls loadFailedDialog when the view
        // is attached.
        driverCertificationModel.downloadOssFile(ossUrl, new BaseModel.DataListener<byte[]>() {
            @Override
            public void successInfo(byte[] data) {
                // The raw bytes are handed over as received, and a null array is dropped.
                if (data != null && getIView() != null) {
                    getIView().downloadOssFileSuccess(data);
                }
            }

            @Override
            public void failInfo(String msg) {
                if (getIView() != null) {
                    getIView().loadFailedDialog();
                }
            }


        });
    }

    /**
     * 上传人脸比对照片
     *
     * @param media
     */
    @Override
    public void uploadFaceCompareImg(LocalMedia media) {
        uploadFileModel.uploadFaceCompareImg(media, new BaseModel.DataListener<List<UploadFile>>() {
            @Override
            public void successInfo(List<UploadFile> data) {
                if (getIView() != null) {
                    // Unlike uploadImage, data is not null-checked, and get(0) needs at least one
                    // element.
                    getIView().uploadFaceCompareImgSuccess(data.get(0).getAliyunUrlPath());
                }
                // This log line runs even when the view is detached.
                LogUtils.d("上传人脸比对照片", "--------->>>> 成功");
            }

            @Override
            public void failInfo(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }
}
