/*
 * Holds the fields of a scanned code: a type string, a planned waybill id, a tenant name, a
 * company id and a platform name. Each field has a plain getter and setter and no checks, and the
 * class is Serializable with no declared serialVersionUID.
 */
package com.calvatro.wlhy.driver.data.entity;

import java.io.Serializable;

/**
 * 扫码解析实体类
 */

public class QrCodeBean implements Serializable {

    /**
     * Free text rather than an enum, so any string set here is accepted as it is.
     */
    private String type;//类型

    /**
     * The plan id is a String while compId is a Long, so the two ids are not interchangeable
     * without conversion.
     */
    private String wayBillPlanId;//计划运单编号

    private String tenant;//代运营公司

    private Long compId;// 公司id

    private String platformName;//租户

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWayBillPlanId() {
        return wayBillPlanId;
    }

    public void setWayBillPlanId(String wayBillPlanId) {
        this.wayBillPlanId = wayBillPlanId;
    }

    public String getTenant() {
        return tenant;
    }

    public void setTenant(String tenant) {
        this.tenant = tenant;
    }

    public Long getCompId() {
        return compId;
    }

    public void setCompId(Long compId) {
        this.compId = compId;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }
}
