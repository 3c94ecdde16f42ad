package com.calvatro.wlhy.driver.contract;

import com.calvatro.wlhy.driver.data.entity.ApkBean;

/**
 * Update check contract. versionCode is a boxed Long and can be null.
 */
public interface AboutAppDriverContract {

    /**
     * View side of the update check.
     */
    interface View {

        //查询更新包的状态成功
        void queryApkUpdateStatusSuccess(ApkBean apkBean);

    }

    /**
     * Presenter side of the update check.
     */
    interface Presenter {
        //查询最近版本更新状态
        void queryApkUpdateStatus(Long versionCode);

    }
}
