/*
 * Holds a driver's identity, licence and certification data, and is Serializable with a fixed
 * serialVersionUID so it can be passed in an Intent or Bundle. Several fields have setters but no
 * getter here: gender, the ID card dates and issuing authority, the licence number and start date,
 * and the face image. signImg has a getter only.
 */
package com.calvatro.wlhy.driver.data.entity;

import java.io.Serializable;

/**
 * 司机
 */
public class Driver implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Wrapper types are used throughout, so an unset field stays null instead of taking a default
     * such as 0 or false.
     */
    private Long driverId; // 司机id
    private String driverPhone; // 手机号
    private String driverName; // 姓名
    private String driverIdcard; // 身份证号
    /**
     * Null means unknown; only true and false carry the meanings in the trailing note.
     */
    private Boolean driverGender; // 性别 true女 false男
    private String driverAddress; // 住址
    /**
     * Start and end are stored as Long numbers, so any formatting is left to the caller.
     */
    private Long driverIdcardStart; // 身份证有效期起
    private Long driverIdcardEnd; // 身份证有效期止
    private String driverIdIssuingAuthority; // 身份证签发机关
    private String drivingType; // 准驾车型
    private String issuingAuthority; // 驾驶证发证机关
    private String driverLicense; // 驾驶证号
    private Long driverLicenseStart; // 驾驶证有效期起
    /**
     * Ends the licence range begun by driverLicenseStart; only this end has a getter.
     */
    private Long driverLicenseValidity; // 驾驶证有效期止
    private String driverCertificate; // 从业资格证号
    /**
     * Image fields hold strings, not image data, so loading the image is the caller's job.
     */
    private String driverIdcardImg; // 身份证人像面
    private String driverIdcardBackImg; // 身份证国徽面
    private String driverLicenseImg; // 驾驶证
    private String driverCertificateImg; // 从业资格证
    private String faceImg; // 人脸照片
    private String signImg; // 签名图片
    /**
     * An Integer, so a missing status is null rather than 0; compare with equals or a null-safe
     * check, since unboxing null throws.
     */
    private Integer authStatus; // 认证状态 0未认证 1待审核 2已通过 3未通过
    /**
     * Nothing here ties this text to authStatus; the two are set separately.
     */
    private String authRemark; // 审核说明

    public Long getDriverId() {
        return driverId;
    }

    public void setDriverId(Long driverId) {
        this.driverId = driverId;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverIdcard() {
        return driverIdcard;
    }

    public void setDriverIdcard(String driverIdcard) {
        this.driverIdcard = driverIdcard;
    }

    /**
     * No matching getter exists in this class.
     */
    public void setDriverGender(Boolean driverGender) {
        this.driverGender = driverGender;
    }

    public String getDriverAddress() {
        return driverAddress;
    }

    public void setDriverAddress(String driverAddress) {
        this.driverAddress = driverAddress;
    }

    /**
     * The ID card validity dates and the card's issuing authority are write-only in this class.
     */
    public void setDriverIdcardStart(Long driverIdcardStart) {
        this.driverIdcardStart = driverIdcardStart;
    }

    public void setDriverIdcardEnd(Long driverIdcardEnd) {
        this.driverIdcardEnd = driverIdcardEnd;
    }

    public void setDriverIdIssuingAuthority(String driverIdIssuingAuthority) {
        this.driverIdIssuingAuthority = driverIdIssuingAuthority;
    }

    public String getDrivingType() {
        return drivingType;
    }

    public void setDrivingType(String drivingType) {
        this.drivingType = drivingType;
    }

    public String getIssuingAuthority() {
        return issuingAuthority;
    }

    public void setIssuingAuthority(String issuingAuthority) {
        this.issuingAuthority = issuingAuthority;
    }

    /**
     * The licence number and start date have setters only; the end date has both.
     */
    public void setDriverLicense(String driverLicense) {
        this.driverLicense = driverLicense;
    }

    public void setDriverLicenseStart(Long driverLicenseStart) {
        this.driverLicenseStart = driverLicenseStart;
    }

    public Long getDriverLicenseValidity() {
        return driverLicenseValidity;
    }

    public void setDriverLicenseValidity(Long driverLicenseValidity) {
        this.driverLicenseValidity = driverLicenseValidity;
    }

    public String getDriverCertificate() {
        return driverCertificate;
    }

    public void setDriverCertificate(String driverCertificate) {
        this.driverCertificate = driverCertificate;
    }

    public String getDriverIdcardImg() {
        return driverIdcardImg;
    }

    public void setDriverIdcardImg(String driverIdcardImg) {
        this.driverIdcardImg = driverIdcardImg;
    }

    public String getDriverIdcardBackImg() {
        return driverIdcardBackImg;
    }

    public void setDriverIdcardBackImg(String driverIdcardBackImg) {
        this.driverIdcardBackImg = driverIdcardBackImg;
    }

    public String getDriverLicenseImg() {
        return driverLicenseImg;
    }

    public void setDriverLicenseImg(String driverLicenseImg) {
        this.driverLicenseImg = driverLicenseImg;
    }

    public String getDriverCertificateImg() {
        return driverCertificateImg;
    }

    public void setDriverCertificateImg(String driverCertificateImg) {
        this.driverCertificateImg = driverCertificateImg;
    }

    /**
     * The face image has a setter only, while signImg has a getter only.
     */
    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }

    public String getSignImg() {
        return signImg;
    }

    /**
     * May return null; callers must not unbox it directly.
     */
    public Integer getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(Integer authStatus) {
        this.authStatus = authStatus;
    }

    public String getAuthRemark() {
        return authRemark;
    }

    public void setAuthRemark(String authRemark) {
        this.authRemark = authRemark;
    }
}
