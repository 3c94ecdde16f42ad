/*
 * Message counters: a total, an overall unread count, and unread counts for the waybill, financial
 * and system categories. Each counter is a boxed Integer with a plain getter and setter.
 */
package com.calvatro.wlhy.driver.data.entity;

import java.io.Serializable;

/**
 * 消息统计
 */

public class MessageCount implements Serializable {

    private Integer count;// 消息数量

    /**
     * Nothing here ties unreadNum to the three category counts or sums them. For example, with
     * category counts of 2, 1 and 0, unreadNum still holds whatever was set rather than 3.
     */
    private Integer unreadNum;// 未读消息数量

    private Integer waybillUnreadNum;// 运单类未读消息数量

    private Integer financialUnreadNum;// 财务类未读消息数量

    private Integer systemUnreadNum;// 系统类未读消息数量

    /**
     * Any counter can be null, and unboxing a null one into an int throws NullPointerException.
     */
    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(Integer unreadNum) {
        this.unreadNum = unreadNum;
    }

    public Integer getWaybillUnreadNum() {
        return waybillUnreadNum;
    }

    public void setWaybillUnreadNum(Integer waybillUnreadNum) {
        this.waybillUnreadNum = waybillUnreadNum;
    }

    public Integer getFinancialUnreadNum() {
        return financialUnreadNum;
    }

    public void setFinancialUnreadNum(Integer financialUnreadNum) {
        this.financialUnreadNum = financialUnreadNum;
    }

    public Integer getSystemUnreadNum() {
        return systemUnreadNum;
    }

    public void setSystemUnreadNum(Integer systemUnreadNum) {
        this.systemUnreadNum = systemUnreadNum;
    }

}
