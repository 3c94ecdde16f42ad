/*
 * Sends location data to the server: single point uploads, and a request to restart track upload
 * for a driver within a tenant. Both calls use CommonTransformer with a CommonObserver and report
 * to a String DataListener.
 */
package com.calvatro.wlhy.driver.data.model;

import com.calvatro.wlhy.driver.DriverApplication;
import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.data.entity.UploadPoint;
import com.calvatro.wlhy.driver.data.network.exception.ApiException;
import com.calvatro.wlhy.driver.data.network.observer.CommonObserver;
import com.calvatro.wlhy.driver.data.network.transformer.CommonTransformer;

public class LocationModel extends BaseModel {


    /**
     * 上传位置信息
     */
    public void uploadPoint(UploadPoint uploadPoint, DataListener<String> dataListener) {

        // The UploadPoint is unpacked into five arguments in this order: entity name, latitude,
        // longitude, location time and input coordinate type. A null uploadPoint throws here,
        // before any request is made.
        apiService.uploadPoint(uploadPoint.getEntity_name(), uploadPoint.getLatitude(),
                uploadPoint.getLongitude(), uploadPoint.getLoc_time(), uploadPoint.getCoord_type_input()).compose(new CommonTransformer<>())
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
     * 重启位置轨迹上传
     */
   public void restartLocation(Long driverId, String tenantId, DataListener<String> dataListener) {

       // driverId and tenantId are forwarded as given. This method reads nothing from SPUtils
       // itself.
       apiService.restartLocation(driverId, tenantId).compose(new CommonTransformer<>())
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
