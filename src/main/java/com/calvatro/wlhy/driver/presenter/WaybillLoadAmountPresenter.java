/*
 * Handles the load step of a waybill for the loading activity: it uploads the chosen photos, looks
 * up an address for a location and submits the entered load amount. Each model call reports back
 * through a DataListener, and the presenter passes the result to the view. Before sending
 * anything, loadVehicle asks the view to validate its inputs, then writes the view's load amount
 * into the first waybill item. It then sends the waybill id, the electronic receipt list and the
 * item list as one map. The upload and address callbacks check for an attached view before using
 * it.
 */
package com.calvatro.wlhy.driver.presenter;

import android.content.Context;

import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.base.BasePresenter;
import com.calvatro.wlhy.driver.contract.WaybillLoadAmountContract;
import com.calvatro.wlhy.driver.data.entity.ReverseGeocodingResult;
import com.calvatro.wlhy.driver.data.entity.UploadFile;
import com.calvatro.wlhy.driver.data.entity.Waybill;
import com.calvatro.wlhy.driver.data.model.UploadFileModel;
import com.calvatro.wlhy.driver.data.model.WaybillLoadAmountModel;
import com.calvatro.wlhy.driver.ui.activity.WaybillLoadAmountActivity;
import com.calvatro.wlhy.driver.utils.LogUtils;
import com.calvatro.wlhy.driver.utils.ToastUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 运单装车P层
 */
public class WaybillLoadAmountPresenter extends BasePresenter<WaybillLoadAmountActivity> implements WaybillLoadAmountContract.Presenter {
    private static final String TAG = WaybillLoadAmountPresenter.class.getSimpleName();

    /**
     * Sends the load request and also serves the reverse-geocoding lookup used by
     * getLocationAddress.
     */
    private WaybillLoadAmountModel waybillLoadAmountModel = new WaybillLoadAmountModel();
    private UploadFileModel uploadFileModel = new UploadFileModel();

    @Override
    public void uploadImage(List<LocalMedia> imageFiles, String path) {
        uploadFileModel.uploadFile(imageFiles, path, new BaseModel.DataListener<List<UploadFile>>() {
            @Override
            public void successInfo(List<UploadFile> uploadFiles) {
                // The upload result is only passed on while a view is attached. A failure is shown.
                if (getIView() != null) {
                    getIView().uploadImageSuccess(uploadFiles);
                }
            }

            @Override
            public void failInfo(String error) {
                // The error goes to a toast rather than to the view, so this path does not need a
                // view.
                ToastUtils.showShort(error);
            }
        });
    }

    @Override
    public void loadVehicle(Waybill waybill) {
        // When the view's checkNull returns true, the method stops before any request or dialog.
        if (getIView().checkNull()) {
            return;
        }

        // This changes the caller's Waybill object, so the same object later carries the new
        // amount. The item list must hold at least one entry, or get(0) throws
        // IndexOutOfBoundsException.
        waybill.getWaybillItemsList().get(0).setLoadAmount(getIView().getLoadAmount());
        LogUtils.e("loadAmount", waybill.getWaybillItemsList().get(0).getLoadAmount().toString());
        // The request map carries exactly three keys: the waybill id, the receipt list and the
        // item list, which now holds the updated amount.
        Map<String, Object> params = new HashMap<>();
        params.put("wayBillId", waybill.getWaybillId());
        params.put("electronicalReceipt", waybill.getElectronicalReceiptList());
        params.put("waybillItemsDtoList", waybill.getWaybillItemsList());

        // Passes a title, a success text and a failure text; loadSuccessDialog or loadFailedDialog
        // later switches the dialog to the matching state.
        getIView().showLoadingDialog("运单装车", "装车成功", "装车失败");

        waybillLoadAmountModel.loadVehicle(params, new BaseModel.DataListener<Waybill>() {
            @Override
            public void successInfo(Waybill waybill) {
                // The dialog is switched to success first, then the waybill returned by the server
                // goes to the view; this parameter shadows the outer waybill.
                getIView().loadSuccessDialog();
                getIView().loadVehicleSuccess(waybill);
            }

            @Override
            public void failInfo(String error) {
                // On failure the dialog shows its failed state and the server's error text appears
                // as a top toast.
                getIView().loadFailedDialog();
                ToastUtils.showTopShort(error);
            }
        });
    }

    /**
     * Only forwards the caller's context, URL, coordinate type and location string to the model's
     * getAddress.
     */
    @Override
    public void getLocationAddress(Context context,String url, String coordType, String location) {
        // Without an address the photos are still marked, with the time only.
        waybillLoadAmountModel.getAddress(context,url, coordType, location, new BaseModel.DataListener<ReverseGeocodingResult>() {
            @Override
            public void successInfo(ReverseGeocodingResult reverseGeocodingResult) {
                if (getIView() != null) {
                    getIView().getAddressSuccess(reverseGeocodingResult);
                }
            }

            @Override
            public void failInfo(String error) {
                if (getIView() != null) {
                    // A failed lookup calls the same success method with null, so
                    // getAddressSuccess must accept a null result.
                    getIView().getAddressSuccess(null);
                }
            }
        });
    }
}
