/*
 * Handles the unload step of a waybill for the unloading activity: photo upload, address lookup
 * and submission of the received amount. It follows the same flow as the load presenter. The view
 * validates first, the amount is written into the first waybill item, and the id, receipt list and
 * item list go to the unload model as one map. Address lookups go through WaybillLoadAmountModel,
 * and a failed lookup returns null to the view. On failure, the dialog shows the server's error
 * instead of a toast.
 */
package com.calvatro.wlhy.driver.presenter;

import android.content.Context;

import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.base.BasePresenter;
import com.calvatro.wlhy.driver.contract.WaybillUnloadAmountContract;
import com.calvatro.wlhy.driver.data.entity.ReverseGeocodingResult;
import com.calvatro.wlhy.driver.data.entity.UploadFile;
import com.calvatro.wlhy.driver.data.entity.Waybill;
import com.calvatro.wlhy.driver.data.model.UploadFileModel;
import com.calvatro.wlhy.driver.data.model.WaybillLoadAmountModel;
import com.calvatro.wlhy.driver.data.model.WaybillUnloadAmountModel;
import com.calvatro.wlhy.driver.ui.activity.WaybillUnloadAmountActivity;
import com.calvatro.wlhy.driver.utils.ToastUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 卸车运单装车P层
 */

public class WaybillUnloadAmountPresenter extends BasePresenter<WaybillUnloadAmountActivity> implements WaybillUnloadAmountContract.Presenter {
    public static final String TAG = WaybillUnloadAmountPresenter.class.getSimpleName();



    /**
     * Sends the unload request; uploadFileModel handles images.
     */
    private WaybillUnloadAmountModel waybillUnloadAmountModel = new WaybillUnloadAmountModel();
    private UploadFileModel uploadFileModel = new UploadFileModel();
    /**
     * Used here only for its getAddress lookup.
     */
    private WaybillLoadAmountModel waybillLoadAmountModel = new WaybillLoadAmountModel();

    @Override
    public void uploadImage(List<LocalMedia> imageFiles, String path) {
        uploadFileModel.uploadFile(imageFiles, path, new BaseModel.DataListener<List<UploadFile>>() {
            @Override
            public void successInfo(List<UploadFile> uploadFiles) {
                // The result is only passed on while a view is attached. A failure is shown.
                if (getIView() != null) {
                    getIView().uploadImageSuccess(uploadFiles);
                }
            }

            @Override
            public void failInfo(String error) {
                // The toast does not touch the view, so it runs even if the activity is gone.
                ToastUtils.showShort(error);
            }
        });
    }

    @Override
    public void unloadVehicle(Waybill waybill) {

        // If the view's checkNull returns true, the method returns before any request or dialog.
        if (getIView().checkNull()){
            return;
        }

        // Sets the receipt amount, not the load amount, on the first item. It changes the caller's
        // Waybill and requires a non-empty item list, or get(0) throws.
        waybill.getWaybillItemsList().get(0).setReceiptAmount(getIView().getUnloadAmount());
        // The keys are the same as in the load request; only the amount field set on the item
        // differs.
        Map<String, Object> params = new HashMap<>();
        params.put("wayBillId", waybill.getWaybillId());
        params.put("electronicalReceipt", waybill.getElectronicalReceiptList());
        params.put("waybillItemsDtoList", waybill.getWaybillItemsList());

        // Title, success text and failure text for the dialog, which loadSuccessDialog or
        // loadFailedDialog later switches to its final state.
        getIView().showLoadingDialog("运单卸车","卸车成功","卸车失败");
        waybillUnloadAmountModel.unloadVehicle(params, new BaseModel.DataListener<Waybill>() {
            @Override
            public void successInfo(Waybill waybill) {
                // Shows the success state, then passes the waybill returned by the server to the
                // view.
                getIView().loadSuccessDialog();
                getIView().unloadVehicleSuccess(waybill);
            }

            @Override
            public void failInfo(String error) {
                // Calls the two-argument showLoadingDialog with the title and the server error,
                // then switches to the failed state. No toast is shown here.
                getIView().showLoadingDialog("运单卸车",error);
                getIView().loadFailedDialog();
            }
        });
    }


    @Override
    public void getLocationAddress(Context context,String url, String coordType, String location) {
        waybillLoadAmountModel.getAddress(context,url, coordType, location, new BaseModel.DataListener<ReverseGeocodingResult>() {
            @Override
            public void successInfo(ReverseGeocodingResult reverseGeocodingResult) {
                if (getIView() != null) {
                    getIView().getAddressSuccess(reverseGeocodingResult);
                }
            }

            // Without an address the photos are still marked, with the time only.
            @Override
            public void failInfo(String error) {
                if (getIView() != null) {
                    // Null is delivered through the success method, so getAddressSuccess must
                    // handle a missing result.
                    getIView().getAddressSuccess(null);
                }
            }
        });
    }

}
