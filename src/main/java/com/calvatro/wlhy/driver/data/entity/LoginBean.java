/*
 * Bundles what a login returns: a session token, the driver profile and the driver's tenant list.
 * It is read-only and Serializable, so it can be handed between screens.
 */
package com.calvatro.wlhy.driver.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 登录结果
 */
public class LoginBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String token;
    private Driver driver;
    private List<DriverTenant> driverTenantList; // 司机租户

    public String getToken() {
        return token;
    }

    public Driver getDriver() {
        return driver;
    }

    public List<DriverTenant> getDriverTenantList() {
        return driverTenantList;
    }
}
