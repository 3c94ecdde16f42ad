/*
 * Carries the fields for binding an Alipay account or a bank card, and AddAlipayModel.bindAlipay
 * sends it. It has setters only and every field starts null, so a caller fills just the group it
 * is binding.
 */
package com.calvatro.wlhy.driver.data.entity.params;

/**
 * 绑定支付宝/银行卡参数，只提交非空字段
 */
public class DriverWalletParams {

    /**
     * The Alipay group is these two fields. A bank binding leaves both of them null.
     */
    private String driverAlipayAccount;
    private String aliUserId;
    /**
     * The bank group runs from the card number through the branch county. An Alipay binding leaves
     * all of it null.
     */
    private String driverBankCardNo; // 银行卡卡号
    private String driverBankCertName; // 开户人
    private String driverOpenBankName; // 开户银行
    private String driverOpenBankCode; // 开户银行编码
    private String driverBranchNo; // 支行行号
    private String driverBranchName; // 支行名称
    private String driverBranchProvince;
    private String driverBranchCity;
    private String driverBranchCounty;

    public void setDriverAlipayAccount(String driverAlipayAccount) {
        this.driverAlipayAccount = driverAlipayAccount;
    }

    public void setAliUserId(String aliUserId) {
        this.aliUserId = aliUserId;
    }

    public void setDriverBankCardNo(String driverBankCardNo) {
        this.driverBankCardNo = driverBankCardNo;
    }

    public void setDriverBankCertName(String driverBankCertName) {
        this.driverBankCertName = driverBankCertName;
    }

    public void setDriverOpenBankName(String driverOpenBankName) {
        this.driverOpenBankName = driverOpenBankName;
    }

    public void setDriverOpenBankCode(String driverOpenBankCode) {
        this.driverOpenBankCode = driverOpenBankCode;
    }

    public void setDriverBranchNo(String driverBranchNo) {
        this.driverBranchNo = driverBranchNo;
    }

    public void setDriverBranchName(String driverBranchName) {
        this.driverBranchName = driverBranchName;
    }

    public void setDriverBranchProvince(String driverBranchProvince) {
        this.driverBranchProvince = driverBranchProvince;
    }

    public void setDriverBranchCity(String driverBranchCity) {
        this.driverBranchCity = driverBranchCity;
    }

    public void setDriverBranchCounty(String driverBranchCounty) {
        this.driverBranchCounty = driverBranchCounty;
    }
}
