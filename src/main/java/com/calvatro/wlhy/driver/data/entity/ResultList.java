/*
 * One page of results plus the overall count.
 */
package com.calvatro.wlhy.driver.data.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页结果
 */
public class ResultList<T> {

    /**
     * Starts as an empty list, though setList can still replace it with null.
     */
    private List<T> list = new ArrayList<>();
    private int total; // 总条数

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }
}
