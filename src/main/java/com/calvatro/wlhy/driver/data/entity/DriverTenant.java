/*
 * Data holder linking a driver account to a company tenant on a third-party platform: driver and
 * company ids, tenant and platform names, last login time, the platform-issued app id, sender code
 * and key, plus a waybill count and an amount. It has no logic, and each field has a plain getter
 * and setter.
 */
package com.calvatro.wlhy.driver.data.entity;

import java.io.Serializable;

/**
 * 认证租户信息表
 */
public class DriverTenant implements Serializable {
    /**
     * Declared explicitly, so Java serialization treats instances as compatible across field
     * changes until this value itself is changed.
     */
    private static final long serialVersionUID = 6138560744817005005L;

    private Long driverId; //司机账号id

    private Long compId; //公司id

    private String tenant; //租户名称，存第三方获取到的公司名称

    private Long lastLoginTime; //最后登录时间

    private String platformName; //平台名称

    private String appId; //第三方平台分配的id

    private String senderCode; //第三方平台发货人账号

    private String appSecurity; //第三方平台分配给用户的密钥

    /**
     * Held as a String, not a number, so callers must parse it before doing any arithmetic or
     * comparison.
     */
    private String waybillNum;// 运单数量

    /**
     * Whole-number Long that may be null. This class fixes no unit and does no rounding.
     */
    private Long amount;//运单金额

    public Long getDriverId() {
        return driverId;
    }

    public void setDriverId(Long driverId) {
        this.driverId = driverId;
    }

    public Long getCompId() {
        return compId;
    }

    public void setCompId(Long compId) {
        this.compId = compId;
    }

    public String getTenant() {
        return tenant;
    }

    public void setTenant(String tenant) {
        this.tenant = tenant;
    }

    public Long getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(Long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSenderCode() {
        return senderCode;
    }

    public void setSenderCode(String senderCode) {
        this.senderCode = senderCode;
    }

    public String getAppSecurity() {
        return appSecurity;
    }

    public void setAppSecurity(String appSecurity) {
        this.appSecurity = appSecurity;
    }

    public String getWaybillNum() {
        return waybillNum;
    }

    public void setWaybillNum(String waybillNum) {
        this.waybillNum = waybillNum;
    }

    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }
}
