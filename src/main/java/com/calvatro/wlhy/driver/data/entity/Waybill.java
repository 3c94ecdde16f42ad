/*
 * Describes one waybill: its code and status, the pricing way, sender and receiver addresses with
 * coordinates and phones, the vehicle and driver, receipt addresses and item lines. The six Alias
 * fields sit beside the province, city and county fields and have setters. waybillId, sendTime,
 * the sender phone and the receiver coordinates and phone are read-only here.
 */
package com.calvatro.wlhy.driver.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 运单
 */
public class Waybill implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long waybillId;
    private String waybillCode; // 运单号
    /**
     * A Short, so compare by its short value or with equals on a Short: Short 4 is not equal to
     * the Integer 4 produced by a plain literal.
     */
    private Short waybillStatus; // 1待装货 4运输中 5-8已结束
    /**
     * An Integer that may be null; unbox it only after a check.
     */
    private Integer pricingWay; // 1按车计价
    private String sendProvince;
    private String sendCity;
    private String sendCounty;
    private String sendAddress;
    /**
     * Coordinates are strings and must be parsed: Double.parseDouble("116.40") gives 116.4, while
     * a null or empty value throws.
     */
    private String sendLng;
    private String sendLat;
    /**
     * The sender phone has a getter only, like sendTime.
     */
    private String sendPhone;
    private Long sendTime; // 发货时间
    private String receiveProvince;
    private String receiveCity;
    private String receiveCounty;
    private String receiveAddress;
    /**
     * The receiver coordinates and phone have getters only.
     */
    private String receiveLng;
    private String receiveLat;
    private String receivePhone;
    private String vehicleNum;
    private String driverName;
    /**
     * May be null rather than empty; check before iterating.
     */
    private List<String> electronicalReceiptList; // 电子回单地址
    /**
     * Getter only; may be null.
     */
    private List<WaybillItems> waybillItemsList; // 货物明细
    /**
     * Setters exist for all six, so the names can be written onto an existing waybill.
     */
    private String sendProvinceAlias; // 以下为客户端按区域编码填入的名称
    private String sendCityAlias;
    private String sendCountyAlias;
    private String receiveProvinceAlias;
    private String receiveCityAlias;
    private String receiveCountyAlias;

    /**
     * Getter only, so the id cannot be changed through this class.
     */
    public Long getWaybillId() {
        return waybillId;
    }

    public String getWaybillCode() {
        return waybillCode;
    }

    public void setWaybillCode(String waybillCode) {
        this.waybillCode = waybillCode;
    }

    /**
     * May return null; calling shortValue on it then throws.
     */
    public Short getWaybillStatus() {
        return waybillStatus;
    }

    /**
     * Accepts any Short; there is no check against the listed states.
     */
    public void setWaybillStatus(Short waybillStatus) {
        this.waybillStatus = waybillStatus;
    }

    public Integer getPricingWay() {
        return pricingWay;
    }

    public void setPricingWay(Integer pricingWay) {
        this.pricingWay = pricingWay;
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

    public String getSendPhone() {
        return sendPhone;
    }

    /**
     * A Long whose unit the class does not state.
     */
    public Long getSendTime() {
        return sendTime;
    }

    public String getReceiveProvince() {
        return receiveProvince;
    }

    /**
     * Does not touch receiveProvinceAlias.
     */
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

    public String getReceiveLng() {
        return receiveLng;
    }

    public String getReceiveLat() {
        return receiveLat;
    }

    public String getReceivePhone() {
        return receivePhone;
    }

    public String getVehicleNum() {
        return vehicleNum;
    }

    public void setVehicleNum(String vehicleNum) {
        this.vehicleNum = vehicleNum;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this waybill.
     */
    public List<String> getElectronicalReceiptList() {
        return electronicalReceiptList;
    }

    /**
     * Replaces the list reference; it does not copy the list.
     */
    public void setElectronicalReceiptList(List<String> electronicalReceiptList) {
        this.electronicalReceiptList = electronicalReceiptList;
    }

    public List<WaybillItems> getWaybillItemsList() {
        return waybillItemsList;
    }

    public String getSendProvinceAlias() {
        return sendProvinceAlias;
    }

    public void setSendProvinceAlias(String sendProvinceAlias) {
        this.sendProvinceAlias = sendProvinceAlias;
    }

    public String getSendCityAlias() {
        return sendCityAlias;
    }

    public void setSendCityAlias(String sendCityAlias) {
        this.sendCityAlias = sendCityAlias;
    }

    public String getSendCountyAlias() {
        return sendCountyAlias;
    }

    public void setSendCountyAlias(String sendCountyAlias) {
        this.sendCountyAlias = sendCountyAlias;
    }

    public String getReceiveProvinceAlias() {
        return receiveProvinceAlias;
    }

    public void setReceiveProvinceAlias(String receiveProvinceAlias) {
        this.receiveProvinceAlias = receiveProvinceAlias;
    }

    public String getReceiveCityAlias() {
        return receiveCityAlias;
    }

    public void setReceiveCityAlias(String receiveCityAlias) {
        this.receiveCityAlias = receiveCityAlias;
    }

    public String getReceiveCountyAlias() {
        return receiveCountyAlias;
    }

    /**
     * Like the other alias setters, accepts null and overwrites any earlier name.
     */
    public void setReceiveCountyAlias(String receiveCountyAlias) {
        this.receiveCountyAlias = receiveCountyAlias;
    }
}
