/*
 * Carries scan-to-accept input: the vehicle number, goods count and weight, route plan id, and one
 * position string. Here the plan id is a Long, while RangeParams keeps it as a String.
 */
package com.calvatro.wlhy.driver.data.entity.params;

/**
 * 扫码接运参数
 */
public class WaybillParams {

    private String vehicleNum;
    private Double goodsNum;
    private Double goodsWeight;
    private Long waybillPlanId;
    /**
     * Longitude comes first, as in "116.40,39.90".
     */
    private String longitudeAndLatitude; // 经度,纬度

    public String getVehicleNum() {
        return vehicleNum;
    }

    public void setVehicleNum(String vehicleNum) {
        this.vehicleNum = vehicleNum;
    }

    public void setGoodsNum(Double goodsNum) {
        this.goodsNum = goodsNum;
    }

    public void setGoodsWeight(Double goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    public void setWaybillPlanId(Long waybillPlanId) {
        this.waybillPlanId = waybillPlanId;
    }

    public void setLongitudeAndLatitude(String longitudeAndLatitude) {
        this.longitudeAndLatitude = longitudeAndLatitude;
    }
}
