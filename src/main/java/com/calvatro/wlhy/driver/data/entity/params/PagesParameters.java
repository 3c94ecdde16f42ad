/*
 * Holds paging input. With pageNo 2 and pageSize 10, the request covers items 11 to 20.
 */
package com.calvatro.wlhy.driver.data.entity.params;

/**
 * 分页参数
 */
public class PagesParameters {

    private Integer pageNo; // 从1开始
    private Integer pageSize;

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
