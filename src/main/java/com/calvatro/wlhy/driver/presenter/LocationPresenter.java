/*
 * Sends location points and location-restart requests to LocationModel without any bound view. The
 * model's reply text only goes to the log under TAG. The two calls share only the single model
 * instance and need no particular order.
 */
package com.calvatro.wlhy.driver.presenter;

import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.data.entity.UploadPoint;
import com.calvatro.wlhy.driver.data.model.LocationModel;
import com.calvatro.wlhy.driver.utils.LogUtils;

/**
 * @Package:com.calvatro.wlhy.driver.presenter
 * @ClassName:LocationPresenter
 */
public class LocationPresenter {
    public final static String TAG = LocationPresenter.class.getSimpleName();
    private LocationModel locationModel = new LocationModel();

    /**
     * Both the success and the failure text are logged under TAG; nothing else happens with the
     * result.
     */
    public void uploadPoint(UploadPoint uploadPoint) {
        locationModel.uploadPoint(uploadPoint, new BaseModel.DataListener<String>() {
            @Override
            public void successInfo(String result) {
                LogUtils.i(TAG, result);
            }

            @Override
            public void failInfo(String result) {
                LogUtils.i(TAG, result);
            }
        });
    }


    public void restartLocation(Long driverId, String tenantId) {
        locationModel.restartLocation(driverId,tenantId, new BaseModel.DataListener<String>() {
            @Override
            public void successInfo(String result) {
                LogUtils.i(TAG, result);
            }

            // Unlike uploadPoint, a restart failure writes nothing to the log; only the success
            // text is logged.
            @Override
            public void failInfo(String result) {

            }
        });
    }
}
