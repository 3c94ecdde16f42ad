package com.calvatro.wlhy.driver.data.entity.params;

/**
 * 绑定支付宝/银行卡参数，只提交非空字段
 */
public class DriverWalletParams {

    private String driverAlipayAccount;
    private String aliUserId;
    private String driverBankCardNo; // 银行卡卡号
    private String driverBankCertName; // 开户人
    private String driverOpenBankName; // 开户银行
    private String driverOpenBankCode; // 开户银行编码
    private String driverBranchNo; // 支行行号
    private String driverBranchName; // 支行名称
    private String driverBranchProvince;
    private String driverBranchCity;
    private String driverBranchCounty;

    public String getDriverAlipayAccount() {
        return driverAlipayAccount;
    }

    public void setDriverAlipayAccount(String driverAlipayAccount) {
        this.driverAlipayAccount = driverAlipayAccount;
    }

    public String getAliUserId() {
        return aliUserId;
    }

    public void setAliUserId(String aliUserId) {
        this.aliUserId = aliUserId;
    }

    public String getDriverBankCardNo() {
        return driverBankCardNo;
    }

    public void setDriverBankCardNo(String driverBankCardNo) {
        this.driverBankCardNo = driverBankCardNo;
    }

    public String getDriverBankCertName() {
        return driverBankCertName;
    }

    public void setDriverBankCertName(String driverBankCertName) {
        this.driverBankCertName = driverBankCertName;
    }

    public String getDriverOpenBankName() {
        return driverOpenBankName;
    }

    public void setDriverOpenBankName(String driverOpenBankName) {
        this.driverOpenBankName = driverOpenBankName;
    }

    public String getDriverOpenBankCode() {
        return driverOpenBankCode;
    }

    public void setDriverOpenBankCode(String driverOpenBankCode) {
        this.driverOpenBankCode = driverOpenBankCode;
    }

    public String getDriverBranchNo() {
        return driverBranchNo;
    }

    public void setDriverBranchNo(String driverBranchNo) {
        this.driverBranchNo = driverBranchNo;
    }

    public String getDriverBranchName() {
        return driverBranchName;
    }

    public void setDriverBranchName(String driverBranchName) {
        this.driverBranchName = driverBranchName;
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
}
