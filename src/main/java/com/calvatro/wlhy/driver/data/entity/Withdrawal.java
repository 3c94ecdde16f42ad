/*
 * Holds a withdrawal confirmation: the amount in fen, the SMS code and the phone number. For
 * example, a totalAmount of 10000 requests 100.00 yuan.
 */
package com.calvatro.wlhy.driver.data.entity;

/**
 * 提现确认参数
 */
public class Withdrawal {

    private Long totalAmount; // 金额(分)
    private String smsCode;
    private String phone;

    public Long getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Long totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
