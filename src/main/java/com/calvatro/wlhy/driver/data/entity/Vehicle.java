/*
 * Describes a vehicle and an optional trailer, each with the same set of fields: number, type,
 * plate colour, load and two licence images. It also holds the authentication status and remark,
 * and is Serializable so the object can be handed between screens. vehicleId has neither a getter
 * nor a setter here.
 */
package com.calvatro.wlhy.driver.data.entity;

import java.io.Serializable;

/**
 * 车辆
 */
public class Vehicle implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long vehicleId;
    private String vehicleNum; // 车牌号
    private String vehicleType; // 车辆类型
    private String vehiclePlateColor; // 车牌颜色
    private String vehicleEnergyType; // 能源类型
    /**
     * A Double, so a missing weight stays null and unboxing it for arithmetic throws.
     */
    private Double vehicleLoad; // 核定载质量(吨)
    /**
     * Holds a string reference, not image bytes.
     */
    private String vehicleLicenseImg; // 行驶证正本
    private String vehicleLicenseBackImg; // 行驶证副本
    /**
     * Nothing ties the trailer fields to one another; each may be null on its own.
     */
    private String trailerNum; // 挂车车牌号
    private String trailerType; // 挂车类型
    private String trailerPlateColor; // 挂车车牌颜色
    /**
     * Same unit and null rules as vehicleLoad.
     */
    private Double trailerLoad; // 挂车核定载质量(吨)
    private String trailerLicenseImg; // 挂车行驶证正本
    private String trailerLicenseBackImg; // 挂车行驶证副本
    /**
     * An Integer that is null when absent; the setter does not check it against the codes in the
     * note.
     */
    private Integer authStatus; // 认证状态 0未认证 1待审核 2已通过 3未通过
    /**
     * Set independently of authStatus; the class does not clear it when the status changes.
     */
    private String authRemark; // 审核说明

    public String getVehicleNum() {
        return vehicleNum;
    }

    public void setVehicleNum(String vehicleNum) {
        this.vehicleNum = vehicleNum;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getVehiclePlateColor() {
        return vehiclePlateColor;
    }

    public void setVehiclePlateColor(String vehiclePlateColor) {
        this.vehiclePlateColor = vehiclePlateColor;
    }

    public String getVehicleEnergyType() {
        return vehicleEnergyType;
    }

    public void setVehicleEnergyType(String vehicleEnergyType) {
        this.vehicleEnergyType = vehicleEnergyType;
    }

    public Double getVehicleLoad() {
        return vehicleLoad;
    }

    /**
     * Accepts null and any value, including negatives; range checks are the caller's job.
     */
    public void setVehicleLoad(Double vehicleLoad) {
        this.vehicleLoad = vehicleLoad;
    }

    public String getVehicleLicenseImg() {
        return vehicleLicenseImg;
    }

    public void setVehicleLicenseImg(String vehicleLicenseImg) {
        this.vehicleLicenseImg = vehicleLicenseImg;
    }

    public String getVehicleLicenseBackImg() {
        return vehicleLicenseBackImg;
    }

    public void setVehicleLicenseBackImg(String vehicleLicenseBackImg) {
        this.vehicleLicenseBackImg = vehicleLicenseBackImg;
    }

    public String getTrailerNum() {
        return trailerNum;
    }

    /**
     * Setting a trailer number alone leaves the other trailer fields unchanged.
     */
    public void setTrailerNum(String trailerNum) {
        this.trailerNum = trailerNum;
    }

    public String getTrailerType() {
        return trailerType;
    }

    public void setTrailerType(String trailerType) {
        this.trailerType = trailerType;
    }

    public String getTrailerPlateColor() {
        return trailerPlateColor;
    }

    public void setTrailerPlateColor(String trailerPlateColor) {
        this.trailerPlateColor = trailerPlateColor;
    }

    public Double getTrailerLoad() {
        return trailerLoad;
    }

    public void setTrailerLoad(Double trailerLoad) {
        this.trailerLoad = trailerLoad;
    }

    public String getTrailerLicenseImg() {
        return trailerLicenseImg;
    }

    public void setTrailerLicenseImg(String trailerLicenseImg) {
        this.trailerLicenseImg = trailerLicenseImg;
    }

    public String getTrailerLicenseBackImg() {
        return trailerLicenseBackImg;
    }

    public void setTrailerLicenseBackImg(String trailerLicenseBackImg) {
        this.trailerLicenseBackImg = trailerLicenseBackImg;
    }

    public Integer getAuthStatus() {
        return authStatus;
    }

    /**
     * Stores any Integer, including values outside the listed codes 0 to 3.
     */
    public void setAuthStatus(Integer authStatus) {
        this.authStatus = authStatus;
    }

    /**
     * May be null even when authStatus is set.
     */
    public String getAuthRemark() {
        return authRemark;
    }

    public void setAuthRemark(String authRemark) {
        this.authRemark = authRemark;
    }
}
