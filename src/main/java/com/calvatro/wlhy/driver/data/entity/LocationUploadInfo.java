/*
 * Holds the credentials and settings for uploading positions. appId and appSecurity have setters,
 * while enterpriseSenderCode and sendInterval have no setter here.
 */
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
    /**
     * Null if absent; check it before using it as a delay, since unboxing null throws.
     */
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

    public Long getSendInterval() {
        return sendInterval;
    }
}
