/*
 * Wraps the single order number returned by a pre-application; it is Serializable, so it can
 * travel in an Intent or Bundle.
 */
package com.calvatro.wlhy.driver.data.entity;

import java.io.Serializable;

/**
 * 子商户预申请结果
 */
public class PreapplyBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String driverOrderNo; // 司机注册的订单号

    public String getDriverOrderNo() {
        return driverOrderNo;
    }

    public void setDriverOrderNo(String driverOrderNo) {
        this.driverOrderNo = driverOrderNo;
    }
}
