/*
 * Fetches the driver's details and rating score. Each comes back through its own success callback.
 */
package com.calvatro.wlhy.driver.contract;

import com.calvatro.wlhy.driver.data.entity.Driver;
import com.calvatro.wlhy.driver.data.entity.EvaluateScore;

public interface UserInfoContract {

    interface View {

        //查询司机
        void queryDriverDetailsSuccess(Driver driver);

        //查询司机当前的接单量的评分评级
        void queryAverageScoreSuccess(EvaluateScore evaluateScore);

    }

    /**
     * queryAverageScore takes a boxed Long driverId, which can be null. No failure callback is
     * declared.
     */
    interface Presenter {

        //查询司机
        void queryDriverDetails();

        //查询司机当前的接单量的评分评级
        void queryAverageScore(Long driverId);

    }
}
