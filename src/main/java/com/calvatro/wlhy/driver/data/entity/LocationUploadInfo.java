package com.calvatro.wlhy.driver.data.entity;

import java.io.Serializable;

/**
 * 轨迹上传信息
 */
public class LocationUploadInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String appId;
    private String appSecurity;
    private String enterpriseSenderCode; // 企业派单码
    private String environment; // debug/release
    private Long sendInterval; // 上传间隔(毫秒)

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppSecurity() {
        return appSecurity;
    }

    public void setAppSecurity(String appSecurity) {
        this.appSecurity = appSecurity;
    }

    public String getEnterpriseSenderCode() {
        return enterpriseSenderCode;
    }

    public void setEnterpriseSenderCode(String enterpriseSenderCode) {
        this.enterpriseSenderCode = enterpriseSenderCode;
    }

    public String getEnvironment() {
        return environment;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public Long getSendInterval() {
        return sendInterval;
    }

    public void setSendInterval(Long sendInterval) {
        this.sendInterval = sendInterval;
    }
}
