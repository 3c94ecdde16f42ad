/*
 * Carries a route plan id and a longitude and latitude, which are used to check whether that
 * position lies within the plan's order-taking range.
 */
package com.calvatro.wlhy.driver.data.entity.params;

/**
 * 接单范围校验参数
 */
public class RangeParams {

    private String waybillPlanId;
    private Double longitude;
    private Double latitude;

    public void setWaybillPlanId(String waybillPlanId) {
        this.waybillPlanId = waybillPlanId;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }
}
