/*
 * Holds a route plan: its id, goods, unit, pricing way and unit price, plus the send and receive
 * locations as province, city, county and street address. Only the send side carries coordinates,
 * and they are kept as strings rather than numbers. The class is Serializable, so a whole plan can
 * be passed along through Java serialization.
 */
package com.calvatro.wlhy.driver.data.entity;

import java.io.Serializable;

/**
 * 线路计划
 */
public class WaybillPlan implements Serializable {

    /**
     * Fixed at 1. Changing it makes plans serialized under the old value unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String waybillPlanId;
    private String goodsName;
    private String unit; // 吨/车
    /**
     * Only the value 1 has a meaning here. With 1 and a price of 50000, the plan charges 500.00
     * yuan per vehicle.
     */
    private Integer pricingWay; // 1按车计价
    /**
     * The price has a getter but no setter, so setter-based code can't fill it, and it is null on
     * a new object. It is an amount in fen.
     */
    private Long price; // 单价(分)
    private String sendProvince;
    private String sendCity;
    private String sendCounty;
    private String sendAddress;
    /**
     * Longitude and latitude are strings, so callers must parse them. A null or non-numeric value
     * fails in Double.parseDouble.
     */
    private String sendLng;
    private String sendLat;
    private String receiveProvince;
    private String receiveCity;
    private String receiveCounty;
    private String receiveAddress;

    public String getWaybillPlanId() {
        return waybillPlanId;
    }

    public void setWaybillPlanId(String waybillPlanId) {
        this.waybillPlanId = waybillPlanId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public Integer getPricingWay() {
        return pricingWay;
    }

    public void setPricingWay(Integer pricingWay) {
        this.pricingWay = pricingWay;
    }

    public Long getPrice() {
        return price;
    }

    public String getSendProvince() {
        return sendProvince;
    }

    public void setSendProvince(String sendProvince) {
        this.sendProvince = sendProvince;
    }

    public String getSendCity() {
        return sendCity;
    }

    public void setSendCity(String sendCity) {
        this.sendCity = sendCity;
    }

    public String getSendCounty() {
        return sendCounty;
    }

    public void setSendCounty(String sendCounty) {
        this.sendCounty = sendCounty;
    }

    public String getSendAddress() {
        return sendAddress;
    }

    public void setSendAddress(String sendAddress) {
        this.sendAddress = sendAddress;
    }

    public String getSendLng() {
        return sendLng;
    }

    public void setSendLng(String sendLng) {
        this.sendLng = sendLng;
    }

    public String getSendLat() {
        return sendLat;
    }

    public void setSendLat(String sendLat) {
        this.sendLat = sendLat;
    }

    public String getReceiveProvince() {
        return receiveProvince;
    }

    public void setReceiveProvince(String receiveProvince) {
        this.receiveProvince = receiveProvince;
    }

    public String getReceiveCity() {
        return receiveCity;
    }

    public void setReceiveCity(String receiveCity) {
        this.receiveCity = receiveCity;
    }

    public String getReceiveCounty() {
        return receiveCounty;
    }

    public void setReceiveCounty(String receiveCounty) {
        this.receiveCounty = receiveCounty;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }
}
