/*
 * Backs the vehicle certification screen. It loads three dictionary lists for the type, colour and
 * energy pickers, sends licence photos to OCR, uploads images and submits the edited vehicle. Each
 * request is asynchronous and reports back to VehicleCertificationActivity through a callback that
 * checks the view is still attached. Only editVehicle opens a loading dialog, and its callbacks
 * set the dialog's success or failure state before the result method runs.
 */
package com.calvatro.wlhy.driver.presenter;

import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.base.BasePresenter;
import com.calvatro.wlhy.driver.contract.VehicleCertificationContract;
import com.calvatro.wlhy.driver.data.entity.SysDicItem;
import com.calvatro.wlhy.driver.data.entity.UploadFile;
import com.calvatro.wlhy.driver.data.entity.Vehicle;
import com.calvatro.wlhy.driver.data.model.SysDicItemModel;
import com.calvatro.wlhy.driver.data.model.UploadFileModel;
import com.calvatro.wlhy.driver.data.model.VehicleCertificationModel;
import com.calvatro.wlhy.driver.ui.activity.VehicleCertificationActivity;
import com.calvatro.wlhy.driver.utils.BeanUtils;
import com.calvatro.wlhy.driver.utils.ToastUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 车辆认证P层
 */
public class VehicleCertificationPresenter extends BasePresenter<VehicleCertificationActivity> implements VehicleCertificationContract.Presenter {

    private VehicleCertificationModel vehicleCertificationModel = new VehicleCertificationModel();
    private UploadFileModel uploadFileModel = new UploadFileModel();
    /**
     * One dictionary model serves all three pickers; which picker a reply fills is fixed by the
     * method that made the request, not by the type string.
     */
    private SysDicItemModel sysDicItemModel = new SysDicItemModel();

    @Override
    public void queryVehicleTypeSysDicItemList(String type) {
        // The type string picks the dictionary, but the reply always goes to the vehicle-type
        // picker, so callers must pass the vehicle-type key here; the colour and energy methods
        // below work the same way.
        sysDicItemModel.querySysDicItemList(type, new DicListener() {
            @Override
            public void successInfo(List<SysDicItem> data) {
                if (getIView() != null) {
                    getIView().queryVehicleTypeSysDicItemListSuccess(data);
                }
            }
        });
    }

    @Override
    public void queryVehicleColorSysDicItemList(String type) {
        sysDicItemModel.querySysDicItemList(type, new DicListener() {
            @Override
            public void successInfo(List<SysDicItem> data) {
                if (getIView() != null) {
                    getIView().queryVehicleColorSysDicItemListSuccess(data);
                }
            }
        });
    }

    @Override
    public void queryVehicleEnergySysDicItemList(String type) {
        sysDicItemModel.querySysDicItemList(type, new DicListener() {
            @Override
            public void successInfo(List<SysDicItem> data) {
                if (getIView() != null) {
                    getIView().queryVehicleEnergySysDicItemListSuccess(data);
                }
            }
        });
    }

    /**
     * The side ("face"/"back") is passed back so the view knows which page was read.
     */
    @Override
    public void queryOcrVehicleLicenseDetails(String url, String side) {
        vehicleCertificationModel.queryOcrVehicleLicenseDetails(url, side, new BaseModel.DataListener<String>() {
            @Override
            public void successInfo(String data) {
                if (getIView() == null) {
                    return;
                }
                // The OCR reply comes back as a string. Valid JSON is parsed and passed on as the
                // recognised fields; anything else is taken as error text and goes to the fail
                // path, together with the side.
                if (BeanUtils.validateJson(data)) {
                    getIView().queryOcrVehicleLicenseDetailsSuccess(BeanUtils.parseJson(data), side);
                } else {
                    getIView().queryOcrVehicleLicenseDetailsFail(data, side);
                }
            }

            // Request failures use the same fail callback as unparseable replies, so the view
            // handles both alike.
            @Override
            public void failInfo(String msg) {
                if (getIView() != null) {
                    getIView().queryOcrVehicleLicenseDetailsFail(msg, side);
                }
            }
        });
    }

    /**
     * childPath is the OSS folder; bizType names the image and comes back with its URL.
     */
    @Override
    public void uploadImage(List<LocalMedia> data, String bizType, String childPath) {
        // The whole picked list is uploaded to childPath, but only the first returned file's URL
        // is reported, paired with bizType so the view knows which slot to fill. A null or empty
        // reply is ignored.
        uploadFileModel.uploadFile(data, childPath, new BaseModel.DataListener<List<UploadFile>>() {
            @Override
            public void successInfo(List<UploadFile> files) {
                if (files != null && !files.isEmpty() && getIView() != null) {
                    getIView().uploadImageSuccess(files.get(0).getAliyunUrlPath(), bizType);
                }
            }

            // Upload failures never reach the view; they only show a toast.
            @Override
            public void failInfo(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    @Override
    public void editVehicle(Vehicle vehicle) {
        // The three texts are the dialog's loading, success and failure messages. The dialog opens
        // before the request, so it covers the whole round trip.
        getIView().showLoadingDialog("提交认证", "提交成功", "提交失败");
        vehicleCertificationModel.editVehicle(vehicle, new BaseModel.DataListener<Vehicle>() {
            @Override
            public void successInfo(Vehicle data) {
                if (getIView() != null) {
                    // The dialog switches to its success state before the view receives the saved
                    // vehicle.
                    getIView().loadSuccessDialog();
                    getIView().editVehicleSuccess(data);
                }
            }

            @Override
            public void failInfo(String msg) {
                if (getIView() != null) {
                    getIView().loadFailedDialog();
                    getIView().editVehicleFail(msg);
                }
            }
        });
    }

    /**
     * A failed dictionary query leaves the choice list empty.
     */
    abstract static class DicListener implements BaseModel.DataListener<List<SysDicItem>> {
        @Override
        public void failInfo(String msg) {
        }
    }
}
