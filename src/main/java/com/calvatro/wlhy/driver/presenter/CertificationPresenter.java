/*
 * Loads the driver's details and vehicle list for the certification screen. It also stores whether
 * face comparison is switched on. All three requests go through one CertificationModel and return
 * by DataListener callbacks. The two queries hand their data to the view only while it is
 * attached. The face-compare flag goes to SPUtils instead of the view, so later code reads it from
 * there.
 */
package com.calvatro.wlhy.driver.presenter;

import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.base.BasePresenter;
import com.calvatro.wlhy.driver.contract.CertificationContract;
import com.calvatro.wlhy.driver.data.entity.Driver;
import com.calvatro.wlhy.driver.data.entity.Vehicle;
import com.calvatro.wlhy.driver.data.model.CertificationModel;
import com.calvatro.wlhy.driver.ui.activity.CertificationActivity;
import com.calvatro.wlhy.driver.utils.CheckEmptyUtil;
import com.calvatro.wlhy.driver.utils.SPUtils;

import java.util.List;

public class CertificationPresenter extends BasePresenter<CertificationActivity> implements CertificationContract.Presenter {

    private CertificationModel certificationModel = new CertificationModel();

    /**
     * 查询司机信息
     */
    @Override
    public void queryDriverDetails() {
        certificationModel.queryDriverDetails(new BaseModel.DataListener<Driver>() {
            @Override
            public void successInfo(Driver data) {
                // When CheckEmptyUtil reports the view empty, the driver data is dropped and
                // nothing else happens.
                if (CheckEmptyUtil.isEmpty(getIView())) {
                    return;
                }

                getIView().queryDriverDetailsSuccess(data);
            }

            @Override
            public void failInfo(String msg) {

            }
        });
    }

    /**
     * 获取车辆信息
     */
    @Override
    public void queryVehicleList() {
        certificationModel.queryVehicleList(new BaseModel.DataListener<List<Vehicle>>() {
            @Override
            public void successInfo(List<Vehicle> data) {
                // Same guard as queryDriverDetails written the other way round; a failed query is
                // not reported.
                if (CheckEmptyUtil.isNotEmpty(getIView())) {
                    getIView().queryVehicleListSuccess(data);
                }
            }

            @Override
            public void failInfo(String msg) {

            }
        });
    }

    /**
     * 人脸识别是否开启
     */
    @Override
    public void queryIsOpenFaceCompare() {
        certificationModel.queryIsOpenFaceCompare(new BaseModel.DataListener<Boolean>() {
            @Override
            public void successInfo(Boolean data) {
                // A null answer leaves any value stored earlier under "isOpenFaceCompare"
                // unchanged.
                if (data != null) {
                    SPUtils.put("isOpenFaceCompare", data);
                }
            }

            @Override
            public void failInfo(String msg) {
                // Failure calls loadFailedDialog without a view check, and this method opens no
                // loading dialog itself.
                getIView().loadFailedDialog();
            }
        });
    }
}
