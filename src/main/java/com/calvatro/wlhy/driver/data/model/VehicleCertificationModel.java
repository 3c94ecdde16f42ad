/*
 * Vehicle-certification server calls: saving an edited vehicle record, and OCR of vehicle-licence
 * pages from an image URL. Both use CommonTransformer and CommonObserver and report through a
 * typed DataListener.
 */
package com.calvatro.wlhy.driver.data.model;

import com.calvatro.wlhy.driver.DriverApplication;
import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.data.entity.Vehicle;
import com.calvatro.wlhy.driver.data.network.exception.ApiException;
import com.calvatro.wlhy.driver.data.network.observer.CommonObserver;
import com.calvatro.wlhy.driver.data.network.transformer.CommonTransformer;

public class VehicleCertificationModel extends BaseModel {



    /**
     * 编辑车辆(车辆证件)
     */
    public void editVehicle(Vehicle vehicle, DataListener<Vehicle> dataListener) {
        // Unlike editDriver, the reply here is parsed into a Vehicle, so the caller gets the saved
        // record rather than a message string.
        apiService.editVehicle(vehicle).compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<Vehicle>(DriverApplication.getContext()) {
                    // The onNext parameter shadows the method's vehicle argument, so successInfo
                    // receives the server's copy, not the one that was sent.
                    @Override
                    public void onNext(Vehicle vehicle) {
                        dataListener.successInfo(vehicle);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        dataListener.failInfo(e.message);
                    }
                });
    }

    /**
     * 识别行驶证正副页
     */
    public void queryOcrVehicleLicenseDetails(String url, String imageType, DataListener<String> dataListener) {
        // url and imageType are forwarded unchanged, and the recognised fields come back as a
        // single String.
        apiService.queryOcrVehicleLicenseDetails(url, imageType).compose(new CommonTransformer<>())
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

}
