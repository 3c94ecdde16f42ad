/*
 * Collects device and app details for one login through setters, with only driverId readable back.
 */
package com.calvatro.wlhy.driver.data.entity;

/**
 * App登录日志
 */
public class DriverLoginLog {

    private Long driverId; // 司机id
    private String deviceModel; // 设备型号
    private String osVersion; // 系统版本
    private String appVersion; // App版本
    /**
     * Boxed, so it stays null when the setter is not called.
     */
    private Long loginTime; // 登录时间

    public Long getDriverId() {
        return driverId;
    }

    public void setDriverId(Long driverId) {
        this.driverId = driverId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setLoginTime(Long loginTime) {
        this.loginTime = loginTime;
    }
}
