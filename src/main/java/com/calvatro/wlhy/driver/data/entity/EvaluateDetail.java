/*
 * Wraps one EvaluateScore in its detail field and, unlike it, is not Serializable.
 */
package com.calvatro.wlhy.driver.data.entity;

/**
 * 评价详情
 */

public class EvaluateDetail {

    private EvaluateScore detail;// 评价详情

    public EvaluateScore getDetail() {
        return detail;
    }

    public void setDetail(EvaluateScore detail) {
        this.detail = detail;
    }

}
