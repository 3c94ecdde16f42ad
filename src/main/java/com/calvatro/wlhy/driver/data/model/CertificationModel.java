/*
 * Fetches driver details, the vehicle list and the face-comparison switch. The first two save
 * their results locally under "driver" and "vheicleList" before calling successInfo, so a listener
 * or a later page that reads those keys sees the new data. The switch is only passed on. On
 * failure nothing is saved or removed, so earlier stored values stay.
 */
package com.calvatro.wlhy.driver.data.model;

import com.calvatro.wlhy.driver.DriverApplication;
import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.data.entity.Driver;
import com.calvatro.wlhy.driver.data.entity.Vehicle;
import com.calvatro.wlhy.driver.data.network.exception.ApiException;
import com.calvatro.wlhy.driver.data.network.observer.CommonObserver;
import com.calvatro.wlhy.driver.data.network.transformer.CommonTransformer;
import com.calvatro.wlhy.driver.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 司机、车辆认证信息；结果先存入本地，其他页面从中读取
 */
public class CertificationModel extends BaseModel {

    // 查询司机详情，并刷新保存的 "driver"
    public void queryDriverDetails(DataListener<Driver> dataListener) {
        apiService.queryDriverDetails().compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<Driver>(DriverApplication.getContext()) {
                    @Override
                    public void onNext(Driver result) {
                        // Saved before the callback so that the listener reads the same driver
                        // from storage.
                        SPUtils.putObject("driver", result);
                        dataListener.successInfo(result);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        dataListener.failInfo(e.message);
                    }
                });
    }

    // 查询车辆列表，接单页从 "vheicleList" 读取
    public void queryVehicleList(DataListener<List<Vehicle>> dataListener) {
        apiService.queryVehicleList().compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<List<Vehicle>>(DriverApplication.getContext()) {
                    @Override
                    public void onNext(List<Vehicle> result) {
                        // Copying into an ArrayList makes the stored value a concrete ArrayList
                        // whatever List type the response gave. The listener still gets the
                        // original list.
                        SPUtils.putObject("vheicleList", new ArrayList<>(result));
                        dataListener.successInfo(result);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        dataListener.failInfo(e.message);
                    }
                });
    }

    // 人脸识别是否开启
    public void queryIsOpenFaceCompare(DataListener<Boolean> dataListener) {
        apiService.queryIsOpenFaceCompare().compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<Boolean>(DriverApplication.getContext()) {
                    @Override
                    public void onNext(Boolean result) {
                        // This value is not stored, so every caller has to query again.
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
