package com.calvatro.wlhy.driver.data.entity.params;

/**
 * 接单范围校验参数
 */
public class RangeParams {

    private String waybillPlanId;
    private Double longitude;
    private Double latitude;

    public String getWaybillPlanId() {
        return waybillPlanId;
    }

    public void setWaybillPlanId(String waybillPlanId) {
        this.waybillPlanId = waybillPlanId;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }
}
