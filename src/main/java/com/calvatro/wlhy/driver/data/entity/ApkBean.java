/*
 * Carries a version-update answer; it is Serializable, and only forceUpdate and versionCode have
 * setters.
 */
package com.calvatro.wlhy.driver.data.entity;

import java.io.Serializable;

/**
 * APP版本更新信息
 */
public class ApkBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed, so an absent value stays null and must not be unboxed without a check.
     */
    private Integer updateStatus; // 是否有新版本 1有 0无
    private boolean forceUpdate; // 是否强制更新
    private Long versionCode; // 新版本号
    private String versionName; // 新版本名称
    private String downloadUrl; // 安装包下载地址
    private String updateContent; // 更新说明

    public Integer getUpdateStatus() {
        return updateStatus;
    }

    /**
     * Primitive, so a missing value reads as false.
     */
    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public Long getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(Long versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getUpdateContent() {
        return updateContent;
    }
}
