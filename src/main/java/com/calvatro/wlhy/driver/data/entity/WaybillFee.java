/*
 * Carries one freight-income record: the waybill code, payment status, amount actually paid, goods
 * name and loaded amount, payment time, and the aliases of the send and receive provinces and
 * cities. Every field is an object type, so each one starts as null until it is set.
 */
package com.calvatro.wlhy.driver.data.entity;

/**
 * 运费收入
 */
public class WaybillFee {

    private String waybillCode;
    /**
     * payStatus, realPayment and payTime have getters but no setters, so code that works through
     * setters can't change them, and on a freshly built instance they stay null.
     */
    private Integer payStatus; // 支付状态
    /**
     * The amount is in fen, so 12345 stands for 123.45 yuan and must be divided by 100 for
     * display. Check for null before unboxing it.
     */
    private Long realPayment; // 实付(分)
    private String goodsName;
    private Double loadAmount;
    private Long payTime;
    private String sendProvinceAlias;
    private String sendCityAlias;
    private String receiveProvinceAlias;
    private String receiveCityAlias;

    public String getWaybillCode() {
        return waybillCode;
    }

    public void setWaybillCode(String waybillCode) {
        this.waybillCode = waybillCode;
    }

    public Integer getPayStatus() {
        return payStatus;
    }

    public Long getRealPayment() {
        return realPayment;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public Double getLoadAmount() {
        return loadAmount;
    }

    public void setLoadAmount(Double loadAmount) {
        this.loadAmount = loadAmount;
    }

    public Long getPayTime() {
        return payTime;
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
}
