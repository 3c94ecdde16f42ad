/*
 * Asks the model whether an app update exists for a given version code and hands the returned
 * ApkBean to the about-app screen. The model answers through a BaseModel.DataListener, and only
 * the success path reaches the view.
 */
package com.calvatro.wlhy.driver.presenter;

import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.base.BasePresenter;
import com.calvatro.wlhy.driver.contract.AboutAppDriverContract;
import com.calvatro.wlhy.driver.data.entity.ApkBean;
import com.calvatro.wlhy.driver.data.model.AboutAppDriverModel;
import com.calvatro.wlhy.driver.ui.activity.AboutDriverAppActivity;

public class AboutAppDriverPresenter extends BasePresenter<AboutDriverAppActivity> implements AboutAppDriverContract.Presenter {

    private AboutAppDriverModel aboutAppDriverModel = new AboutAppDriverModel();

    /**
     * 版本更新
     * @param versionCode
     */
    @Override
    public void queryApkUpdateStatus(Long versionCode) {
        aboutAppDriverModel.queryApkUpdateStatus(versionCode, new BaseModel.DataListener<ApkBean>() {
            @Override
            public void successInfo(ApkBean data) {
                // getIView() is not null-checked here, so the view has to be attached when the
                // model answers; a failed query is not passed to the view.
                getIView().queryApkUpdateStatusSuccess(data);
            }

            @Override
            public void failInfo(String msg) {

            }
        });
    }
}
