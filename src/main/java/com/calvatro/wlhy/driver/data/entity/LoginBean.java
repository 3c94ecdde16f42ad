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

    public void setToken(String token) {
        this.token = token;
    }

    public Driver getDriver() {
        return driver;
    }

    public void setDriver(Driver driver) {
        this.driver = driver;
    }

    public List<DriverTenant> getDriverTenantList() {
        return driverTenantList;
    }

    public void setDriverTenantList(List<DriverTenant> driverTenantList) {
        this.driverTenantList = driverTenantList;
    }
}
