/*
 * Fetches the driver's profile and average evaluation score through UserInfoModel and hands each
 * result to the attached UserInfoFragment. The two calls are independent and asynchronous. Each
 * success callback first checks that a view is still there, since the fragment may be gone by the
 * time the reply arrives.
 */
package com.calvatro.wlhy.driver.presenter;

import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.base.BasePresenter;
import com.calvatro.wlhy.driver.contract.UserInfoContract;
import com.calvatro.wlhy.driver.data.entity.Driver;
import com.calvatro.wlhy.driver.data.entity.EvaluateDetail;
import com.calvatro.wlhy.driver.data.model.UserInfoModel;
import com.calvatro.wlhy.driver.ui.fragment.UserInfoFragment;
import com.calvatro.wlhy.driver.utils.CheckEmptyUtil;
import com.calvatro.wlhy.driver.utils.LogUtils;

/**
 * 我的：司机信息（本地）与评分（服务端）
 */
public class UserInfoPresenter extends BasePresenter<UserInfoFragment> implements UserInfoContract.Presenter {

    private UserInfoModel userInfoModel = new UserInfoModel();

    @Override
    public void queryDriverDetails() {
        userInfoModel.queryUserInfo(new BaseModel.DataListener<Driver>() {
            @Override
            public void successInfo(Driver driver) {
                if (CheckEmptyUtil.isEmpty(getIView()))
                    return;
                getIView().queryDriverDetailsSuccess(driver);
            }

            // A failed profile query is dropped silently, so the fragment keeps whatever it showed
            // before.
            @Override
            public void failInfo(String msg) {

            }
        });
    }

    @Override
    public void queryAverageScore(Long driverId) {
        // driverId is passed to the model unchanged, so a null id goes through as null.
        userInfoModel.queryAverageScore(driverId, new BaseModel.DataListener<EvaluateDetail>() {
            @Override
            public void successInfo(EvaluateDetail evaluateDetail) {
                // 视图只需要内层评分
                if (CheckEmptyUtil.isEmpty(getIView()) || evaluateDetail == null)
                    return;
                getIView().queryAverageScoreSuccess(evaluateDetail.getDetail());
            }

            @Override
            public void failInfo(String msg) {
                LogUtils.d("查询评分", msg);
            }
        });
    }
}
