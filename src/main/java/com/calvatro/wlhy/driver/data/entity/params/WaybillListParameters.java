package com.calvatro.wlhy.driver.data.entity.params;

/**
 * 运单分页查询参数
 */
public class WaybillListParameters {

    private Integer pageNo; // 从1开始
    private Integer pageSize;
    private Short waybillStatus; // 运单状态，空为全部
    private Long versionCode; // App版本号

    public Integer getPageNo() {
        return pageNo;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Short getWaybillStatus() {
        return waybillStatus;
    }

    public void setWaybillStatus(Short waybillStatus) {
        this.waybillStatus = waybillStatus;
    }

    public Long getVersionCode() {
        return versionCode;
    }

    // Called with a Long and with an int, so the parameter is a primitive long.
    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }
}
