/*
 * Loads the driver's tenant list and switches the active tenant by tenantId. The results come back
 * as a DriverTenant list and as a result String.
 */
package com.calvatro.wlhy.driver.contract;

import com.calvatro.wlhy.driver.data.entity.DriverTenant;

import java.util.List;

public interface HomeContract {


    interface View {
        //查询企业列表，且数据保存在本地
        void queryPlatformListSuccess(List<DriverTenant> driverTenantList);

        //切换企业成功
        void changePlatformSuccess(String result);
    }

    interface Presenter {

        //查询企业列表，且数据保存在本地
        void queryPlatform();

        //切换企业
        void changePlatform(String tenantId);

    }
}
