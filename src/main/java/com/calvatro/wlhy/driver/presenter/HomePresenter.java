/*
 * Loads the driver's tenant platform list for the home screen and switches the active platform.
 * Both requests go through one HomeModel. The platform list is cached in SPUtils before the view
 * is updated. A switch opens a loading dialog that its callbacks settle.
 */
package com.calvatro.wlhy.driver.presenter;

import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.base.BasePresenter;
import com.calvatro.wlhy.driver.contract.HomeContract;
import com.calvatro.wlhy.driver.data.entity.DriverTenant;
import com.calvatro.wlhy.driver.data.model.HomeModel;
import com.calvatro.wlhy.driver.ui.fragment.HomeFragment;
import com.calvatro.wlhy.driver.utils.CheckEmptyUtil;
import com.calvatro.wlhy.driver.utils.LogUtils;
import com.calvatro.wlhy.driver.utils.SPUtils;

import java.util.List;

public class HomePresenter extends BasePresenter<HomeFragment> implements HomeContract.Presenter {
    private HomeModel homeModel = new HomeModel();

    /**
     * 获取平台列表
     */
    @Override
    public void queryPlatform() {
        homeModel.queryPlatformList(new BaseModel.DataListener<List<DriverTenant>>() {
            @Override
            public void successInfo(List<DriverTenant> data) {
                // The list is stored under "driverTenantList" before the view check, so it is
                // cached even when the view is gone.
                SPUtils.putObject("driverTenantList", data);
                if (CheckEmptyUtil.isNotEmpty(getIView())) {
                    getIView().queryPlatformListSuccess(data);
                }
            }

            @Override
            public void failInfo(String msg) {
                // A failure is only logged, and the view is not told.
                LogUtils.d("看看啥错误", msg);
            }
        });
    }

    /**
     * 切换租户平台
     *
     * @param platformId
     */
    @Override
    public void changePlatform(String platformId) {
        // getIView() is used here and in both callbacks without a null check, so the view must
        // stay attached until the switch answers.
        getIView().showLoadingDialog("切换中", "切换成功", "切换失败");
        homeModel.changePlatform(platformId, new BaseModel.DataListener<String>() {
            @Override
            public void successInfo(String data) {
                getIView().loadSuccessDialog();
                getIView().changePlatformSuccess(data);
            }

            @Override
            public void failInfo(String msg) {
                getIView().loadFailedDialog();
            }
        });
    }
}
