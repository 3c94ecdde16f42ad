/*
 * Adds a waybill status filter and the app version code to the paging fields it inherits.
 */
package com.calvatro.wlhy.driver.data.entity.params;

/**
 * 运单分页查询参数
 */
public class WaybillListParameters extends PagesParameters {

    private Short waybillStatus; // 运单状态，空为全部
    private Long versionCode; // App版本号

    public void setWaybillStatus(Short waybillStatus) {
        this.waybillStatus = waybillStatus;
    }

    // Called with a Long and with an int, so the parameter is a primitive long.
    public void setVersionCode(long versionCode) {
        // Passing a null Long throws NullPointerException on unboxing. If the setter is never
        // called, the field stays null.
        this.versionCode = versionCode;
    }
}
