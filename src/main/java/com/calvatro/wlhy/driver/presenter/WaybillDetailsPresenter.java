/*
 * Backs the waybill details screen. It loads the area map used to name places, loads the waybill
 * itself, uploads receipt images and saves the electronic receipt list. Each request is
 * asynchronous and reports to WaybillDetailsActivity only while it is attached. The detail query
 * and the receipt update show a loading dialog, which their callbacks close or switch before
 * passing on the result. An upload only returns file records to the view; the receipt list that
 * modifyElectronicalReceipt sends is whatever the passed waybill holds.
 */
package com.calvatro.wlhy.driver.presenter;

import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.base.BasePresenter;
import com.calvatro.wlhy.driver.contract.WaybillDetailsContract;
import com.calvatro.wlhy.driver.data.entity.UploadFile;
import com.calvatro.wlhy.driver.data.entity.Waybill;
import com.calvatro.wlhy.driver.data.model.AreaModel;
import com.calvatro.wlhy.driver.data.model.UploadFileModel;
import com.calvatro.wlhy.driver.data.model.WaybillDetailsModel;
import com.calvatro.wlhy.driver.ui.activity.WaybillDetailsActivity;
import com.calvatro.wlhy.driver.utils.ToastUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 运单详情P层
 */
public class WaybillDetailsPresenter extends BasePresenter<WaybillDetailsActivity> implements WaybillDetailsContract.Presenter {

    private WaybillDetailsModel waybillDetailsModel = new WaybillDetailsModel();
    private AreaModel areaModel = new AreaModel();
    private UploadFileModel uploadFileModel = new UploadFileModel();

    @Override
    public void queryArea() {
        areaModel.queryAreas(new BaseModel.DataListener<Map<String, String>>() {
            @Override
            public void successInfo(Map<String, String> result) {
                if (getIView() != null) {
                    getIView().queryAreaSuccess(result);
                }
            }

            // Names then come from the stored area map only.
            @Override
            public void failInfo(String error) {
            }
        });
    }

    @Override
    public void queryWaybillDetails(Long waybillId) {
        // The plain dialog opens before the request, and both callbacks close it before passing on
        // the waybill or the error.
        getIView().showLoadingDialog();
        waybillDetailsModel.queryWaybillDetails(waybillId, new BaseModel.DataListener<Waybill>() {
            @Override
            public void successInfo(Waybill waybill) {
                if (getIView() != null) {
                    getIView().closeLoadingDialog();
                    getIView().queryWaybillDetailsSuccess(waybill);
                }
            }

            @Override
            public void failInfo(String error) {
                if (getIView() != null) {
                    getIView().closeLoadingDialog();
                    getIView().queryWaybillDetailsFail(error);
                }
            }
        });
    }

    @Override
    public void uploadImage(List<LocalMedia> localMedia, String childPath) {
        // The full list of uploaded file records goes to the view, unlike the vehicle upload,
        // which keeps only the first.
        uploadFileModel.uploadFile(localMedia, childPath, new BaseModel.DataListener<List<UploadFile>>() {
            @Override
            public void successInfo(List<UploadFile> uploadFiles) {
                // A null list from the model is passed on unchanged.
                if (getIView() != null) {
                    getIView().uploadImageSuccess(uploadFiles);
                }
            }

            @Override
            public void failInfo(String error) {
                ToastUtils.showShort(error);
            }
        });
    }

    @Override
    public void modifyElectronicalReceipt(Waybill waybill) {
        // Same keys as the load and unload requests.
        Map<String, Object> params = new HashMap<>();
        // waybill must be non-null, since its id and receipt list are read before any request is
        // made.
        params.put("wayBillId", waybill.getWaybillId());
        params.put("electronicalReceipt", waybill.getElectronicalReceiptList());
        getIView().showLoadingDialog("修改回单", "修改成功", "修改失败");
        waybillDetailsModel.modifyElectronicalReceipt(params, new BaseModel.DataListener<Waybill>() {
            @Override
            public void successInfo(Waybill result) {
                if (getIView() != null) {
                    // The success state is set before the updated waybill is handed over.
                    getIView().loadSuccessDialog();
                    getIView().modifyElectronicalReceiptSuccess(result);
                }
            }

            @Override
            public void failInfo(String error) {
                // The server's text replaces the failure text of the dialog.
                if (getIView() != null) {
                    // The text must be set first so that loadFailedDialog shows it rather than the
                    // earlier failure text.
                    getIView().showLoadingDialog("修改回单", error);
                    getIView().loadFailedDialog();
                }
            }
        });
    }
}
