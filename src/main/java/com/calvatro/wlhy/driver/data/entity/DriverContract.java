/*
 * Data holder for a driver's contract record: identifiers, the contract name, the driver's id,
 * name and phone, the signing date, validity period text, a numeric status and an attachment
 * location and name. It has no logic. Each field is a Long, Integer or String with a matching
 * plain getter and setter, so any of them can be null and none has a default. It implements
 * Serializable without declaring a serialVersionUID, so the JVM derives one from the class shape,
 * and adding or renaming a field changes it.
 */
package com.calvatro.wlhy.driver.data.entity;

import java.io.Serializable;

/**
 * 司机_挂靠关系表
 */

public class DriverContract implements Serializable {

    private Long cdId;// 编号

    private String codeNo;// 编号

    private String contractName;// 名称

    private Long driverId;// 司机id

    private String driverName;// 司机名称

    private String driverPhone;// 司机手机号

    /**
     * Kept as a bare Long with no date type or conversion in this class, so the unit is whatever
     * the producer of the value used.
     */
    private Long signDate;// 签约日期

    private String validityPeriod;// 有效期限 如果是下来单选自己输入的，如果时其他类型，则是从-至 到字符串中，目前下拉单选为长期

    /**
     * Boxed Integer, so null is possible alongside the codes 0 to 3 listed above. Check for null
     * before comparing, because unboxing a null into an int throws NullPointerException.
     */
    private Integer contractStatus;//合同状态：0、审核中；1、已通过；2、已拒绝；3、超期；

    private String attachment;//附件地址

    private String attachmentNamattachmentName;//附件名称

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public String getAttachmentNamattachmentName() {
        return attachmentNamattachmentName;
    }

    public void setAttachmentNamattachmentName(String attachmentNamattachmentName) {
        this.attachmentNamattachmentName = attachmentNamattachmentName;
    }

    public Long getCdId() {
        return cdId;
    }

    public void setCdId(Long cdId) {
        this.cdId = cdId;
    }

    public String getCodeNo() {
        return codeNo;
    }

    public void setCodeNo(String codeNo) {
        this.codeNo = codeNo;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public Long getDriverId() {
        return driverId;
    }

    public void setDriverId(Long driverId) {
        this.driverId = driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public Long getSignDate() {
        return signDate;
    }

    public void setSignDate(Long signDate) {
        this.signDate = signDate;
    }

    public String getValidityPeriod() {
        return validityPeriod;
    }

    public void setValidityPeriod(String validityPeriod) {
        this.validityPeriod = validityPeriod;
    }

    public Integer getContractStatus() {
        return contractStatus;
    }

    public void setContractStatus(Integer contractStatus) {
        this.contractStatus = contractStatus;
    }
}
