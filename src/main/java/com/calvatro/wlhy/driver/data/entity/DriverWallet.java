/*
 * Holds a driver's wallet and payout account data: the wallet id, onboarding status and remark,
 * merchant and order numbers, three separate money figures, an Alipay account, bank card, branch
 * and opening-bank details, and several 0/1 flags. It has no logic and does no checks, and each
 * field has a plain getter and setter. The class declares its own serialVersionUID, so Java
 * serialization stays keyed to that value rather than to the field layout.
 */
package com.calvatro.wlhy.driver.data.entity;

import java.io.Serializable;

/**
 * 司机钱包表
 */
public class DriverWallet implements Serializable {
    private static final long serialVersionUID = -1324941919090675477L;

    /**
     * Own id of the wallet row, separate from driverId below. Both are boxed and may be null.
     */
    private Long driverWalletId;

    private Long driverId; //司机编号

    /**
     * Status code as a boxed Integer. Its values are not defined in this class, and null is
     * possible.
     */
    private Integer driverEnterStatus; //司机入驻状态

    private String driverEnterRemark; //司机入驻说明

    private String driverMerchantId; //司机建行子商户号

    /**
     * Stored as an Integer rather than a boolean: 1 means on and 0 off per the note, and null
     * means unset. Compare it with Integer values instead of unboxing it.
     */
    private Integer driverOpenPay;//司机建行是否开通代付 【0关；1开】

    /**
     * This balance, the wallet amount and the bank balance below are three independent Longs. The
     * class never derives one from another, never checks that they agree and fixes no unit, so
     * each must be set on its own.
     */
    private Long driverWalletBalance; //司机钱包余额

    private Long driverWalletAmount;//司机钱包金额

    private Long abcBalance;// 建行余额

    private String driverAlipayAccount;//司机支付宝账号

    private String driverOutMerchantId;//司机建行外部商户号

    private String driverOrderNo;//司机注册的订单号

    private String driverBranchNo;//建行支行行号

    private String driverBranchName;//建行支行名称

    private String driverBankCardNo;//银行卡卡号

    private String driverBankCertName;//银行卡开户人名称

    /**
     * Driver-entered card number kept beside driverBankCardNo, with a driver-entered branch name
     * likewise beside driverBranchName. Both copies can be set at once, and nothing here chooses
     * between them.
     */
    private String driverBankCardNoSelf;//银行卡卡号（自己填写）

    private String driverBranchNameSelf;//建行支行名称（自己填写）

    /**
     * Province, city and county are three separate strings with no combined form and no check that
     * they belong together.
     */
    private String driverBranchProvince;//银行支行省

    private String driverBranchCity;//银行支行市

    private String driverBranchCounty;//银行支行区

    /**
     * Primitive int, unlike the other 0/1 flags, so it reads 0 on a fresh object and can never be
     * null. An unset value therefore looks the same as an explicit 0.
     */
    private int driverAntSigned;//建行是否电子签章 [0否，1是]

    private String abNo;//建行订单号

    /**
     * Boxed Integer flag read through getIsAbcBank, not a boolean. Compare it with 1, and handle
     * null before assigning it to an int.
     */
    private Integer isAbcBank;//是否为建行卡[0否,1是]

    /**
     * The opening bank's name and code are separate fields, and nothing here checks that they
     * match.
     */
    private String driverOpenBankName;//开户银行

    private String driverOpenBankCode;//开户银行编码

    public Long getDriverWalletId() {
        return driverWalletId;
    }

    public void setDriverWalletId(Long driverWalletId) {
        this.driverWalletId = driverWalletId;
    }

    public Long getDriverId() {
        return driverId;
    }

    public void setDriverId(Long driverId) {
        this.driverId = driverId;
    }

    public Integer getDriverEnterStatus() {
        return driverEnterStatus;
    }

    public void setDriverEnterStatus(Integer driverEnterStatus) {
        this.driverEnterStatus = driverEnterStatus;
    }

    public String getDriverEnterRemark() {
        return driverEnterRemark;
    }

    public void setDriverEnterRemark(String driverEnterRemark) {
        this.driverEnterRemark = driverEnterRemark;
    }

    public String getDriverMerchantId() {
        return driverMerchantId;
    }

    public void setDriverMerchantId(String driverMerchantId) {
        this.driverMerchantId = driverMerchantId;
    }

    public Integer getDriverOpenPay() {
        return driverOpenPay;
    }

    public void setDriverOpenPay(Integer driverOpenPay) {
        this.driverOpenPay = driverOpenPay;
    }

    public Long getDriverWalletBalance() {
        return driverWalletBalance;
    }

    public void setDriverWalletBalance(Long driverWalletBalance) {
        this.driverWalletBalance = driverWalletBalance;
    }

    public Long getDriverWalletAmount() {
        return driverWalletAmount;
    }

    public void setDriverWalletAmount(Long driverWalletAmount) {
        this.driverWalletAmount = driverWalletAmount;
    }

    public Long getAbcBalance() {
        return abcBalance;
    }

    public void setAbcBalance(Long abcBalance) {
        this.abcBalance = abcBalance;
    }

    public String getDriverAlipayAccount() {
        return this.driverAlipayAccount;
    }

    public void setDriverAlipayAccount(String driverAlipayAccount) {
        this.driverAlipayAccount = driverAlipayAccount;
    }

    public String getDriverOutMerchantId() {
        return this.driverOutMerchantId;
    }

    public void setDriverOutMerchantId(String driverOutMerchantId) {
        this.driverOutMerchantId = driverOutMerchantId;
    }

    public String getDriverOrderNo() {
        return this.driverOrderNo;
    }

    public void setDriverOrderNo(String driverOrderNo) {
        this.driverOrderNo = driverOrderNo;
    }

    public String getDriverBranchNo() {
        return this.driverBranchNo;
    }

    public void setDriverBranchNo(String driverBranchNo) {
        this.driverBranchNo = driverBranchNo;
    }

    public String getDriverBranchName() {
        return this.driverBranchName;
    }

    public void setDriverBranchName(String driverBranchName) {
        this.driverBranchName = driverBranchName;
    }

    public String getDriverBankCardNo() {
        return this.driverBankCardNo;
    }

    public void setDriverBankCardNo(String driverBankCardNo) {
        this.driverBankCardNo = driverBankCardNo;
    }

    public String getDriverBankCertName() {
        return this.driverBankCertName;
    }

    public void setDriverBankCertName(String driverBankCertName) {
        this.driverBankCertName = driverBankCertName;
    }

    public String getDriverBankCardNoSelf() {
        return driverBankCardNoSelf;
    }

    public void setDriverBankCardNoSelf(String driverBankCardNoSelf) {
        this.driverBankCardNoSelf = driverBankCardNoSelf;
    }

    public String getDriverBranchNameSelf() {
        return driverBranchNameSelf;
    }

    public void setDriverBranchNameSelf(String driverBranchNameSelf) {
        this.driverBranchNameSelf = driverBranchNameSelf;
    }

    public String getDriverBranchProvince() {
        return driverBranchProvince;
    }

    public void setDriverBranchProvince(String driverBranchProvince) {
        this.driverBranchProvince = driverBranchProvince;
    }

    public String getDriverBranchCity() {
        return driverBranchCity;
    }

    public void setDriverBranchCity(String driverBranchCity) {
        this.driverBranchCity = driverBranchCity;
    }

    public String getDriverBranchCounty() {
        return driverBranchCounty;
    }

    public void setDriverBranchCounty(String driverBranchCounty) {
        this.driverBranchCounty = driverBranchCounty;
    }

    public int getDriverAntSigned() {
        return driverAntSigned;
    }

    public void setDriverAntSigned(int driverAntSigned) {
        this.driverAntSigned = driverAntSigned;
    }

    public String getAbNo() {
        return abNo;
    }

    public void setAbNo(String abNo) {
        this.abNo = abNo;
    }

    public Integer getIsAbcBank() {
        return isAbcBank;
    }

    public void setIsAbcBank(Integer isAbcBank) {
        this.isAbcBank = isAbcBank;
    }

    public String getDriverOpenBankCode() {
        return driverOpenBankCode;
    }

    public void setDriverOpenBankCode(String driverOpenBankCode) {
        this.driverOpenBankCode = driverOpenBankCode;
    }

    public String getDriverOpenBankName() {
        return driverOpenBankName;
    }

    public void setDriverOpenBankName(String driverOpenBankName) {
        this.driverOpenBankName = driverOpenBankName;
    }
}
