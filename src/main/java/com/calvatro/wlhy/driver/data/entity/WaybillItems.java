/*
 * Describes one goods line of a waybill: its name, unit, count, weight, and the loaded and
 * unloaded amounts. All of these may be null.
 */
package com.calvatro.wlhy.driver.data.entity;

import java.io.Serializable;

/**
 * 运单货物明细
 */
public class WaybillItems implements Serializable {

    /**
     * Fixed at 1 so that serialized instances stay readable. Changing it makes Java
     * deserialization of older streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String goodsName;
    /**
     * goodsUnit has only a getter here, and receiptAmount has only a setter.
     */
    private String goodsUnit; // 单位
    private Double goodsNum; // 数量
    private Double goodsWeight; // 重量
    private Double loadAmount; // 装货量
    private Double receiptAmount; // 卸货量

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsUnit() {
        return goodsUnit;
    }

    public Double getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(Double goodsNum) {
        this.goodsNum = goodsNum;
    }

    public Double getGoodsWeight() {
        return goodsWeight;
    }

    public void setGoodsWeight(Double goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    public Double getLoadAmount() {
        return loadAmount;
    }

    public void setLoadAmount(Double loadAmount) {
        this.loadAmount = loadAmount;
    }

    public void setReceiptAmount(Double receiptAmount) {
        this.receiptAmount = receiptAmount;
    }
}
