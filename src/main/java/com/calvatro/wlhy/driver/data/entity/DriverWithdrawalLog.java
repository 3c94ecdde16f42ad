/*
 * One withdrawal record of a driver: record and driver ids, a serial code, start and finish times,
 * the amount withdrawn and the balance left after it, the Alipay account, a status code, an
 * external trade number and a remark. It has no logic. Each field is a boxed type or a String with
 * a plain getter and setter, so any field can be null. With no declared serialVersionUID, the JVM
 * derives one from the class shape.
 */
package com.calvatro.wlhy.driver.data.entity;

import java.io.Serializable;

/**
 * 司机提现记录
 */

public class DriverWithdrawalLog implements Serializable {

    private Long recordId;// 记录ID

    private Long driverId;// 司机ID

    private String withdrawalCode;// 提现流水号

    /**
     * Start and finish times are separate Longs with no unit fixed here, and the finish time can
     * be null independently of the start time.
     */
    private Long withdrawalTime;// 提现时间

    /**
     * The amount and the balance after withdrawal are whole-number Longs. The class does not check
     * that they relate to any earlier balance, so each value is only what was set.
     */
    private Long withdrawalAmount;// 提现金额

    private Long withdrawalBalanceAmount;// 提现后账户余额

    private String withdrawalAlipayAccount;// 支付宝账户

    /**
     * Status codes are not listed in this class. Treat null as unknown rather than unboxing it.
     */
    private Integer withdrawalStatus;// 提现状态

    private String withdrawOutTradeNo;// 提现外部交易编号

    private Long withdrawalFinishTime;// 提现结束时间

    private String withdrawalRemark;// 提现备注

    public Long getRecordId() {
        return recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public Long getDriverId() {
        return driverId;
    }

    public void setDriverId(Long driverId) {
        this.driverId = driverId;
    }

    public String getWithdrawalCode() {
        return withdrawalCode;
    }

    public void setWithdrawalCode(String withdrawalCode) {
        this.withdrawalCode = withdrawalCode;
    }

    public Long getWithdrawalTime() {
        return withdrawalTime;
    }

    public void setWithdrawalTime(Long withdrawalTime) {
        this.withdrawalTime = withdrawalTime;
    }

    public Long getWithdrawalAmount() {
        return withdrawalAmount;
    }

    public void setWithdrawalAmount(Long withdrawalAmount) {
        this.withdrawalAmount = withdrawalAmount;
    }

    public Long getWithdrawalBalanceAmount() {
        return withdrawalBalanceAmount;
    }

    public void setWithdrawalBalanceAmount(Long withdrawalBalanceAmount) {
        this.withdrawalBalanceAmount = withdrawalBalanceAmount;
    }

    public String getWithdrawalAlipayAccount() {
        return withdrawalAlipayAccount;
    }

    public void setWithdrawalAlipayAccount(String withdrawalAlipayAccount) {
        this.withdrawalAlipayAccount = withdrawalAlipayAccount;
    }

    public Integer getWithdrawalStatus() {
        return withdrawalStatus;
    }

    public void setWithdrawalStatus(Integer withdrawalStatus) {
        this.withdrawalStatus = withdrawalStatus;
    }

    public String getWithdrawOutTradeNo() {
        return withdrawOutTradeNo;
    }

    public void setWithdrawOutTradeNo(String withdrawOutTradeNo) {
        this.withdrawOutTradeNo = withdrawOutTradeNo;
    }

    public Long getWithdrawalFinishTime() {
        return withdrawalFinishTime;
    }

    public void setWithdrawalFinishTime(Long withdrawalFinishTime) {
        this.withdrawalFinishTime = withdrawalFinishTime;
    }

    public String getWithdrawalRemark() {
        return withdrawalRemark;
    }

    public void setWithdrawalRemark(String withdrawalRemark) {
        this.withdrawalRemark = withdrawalRemark;
    }
}
