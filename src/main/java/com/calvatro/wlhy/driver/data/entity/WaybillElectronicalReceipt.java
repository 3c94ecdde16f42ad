/*
 * Holds one entry of the receipt-image list: a path string and a flag that marks whether the entry
 * may be removed from the list.
 */
package com.calvatro.wlhy.driver.data.entity;

/**
 * 回单图片列表项
 */
public class WaybillElectronicalReceipt {

    private String path; // "add"为添加按钮
    private boolean nonDelete; // true为不可删除

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean getNonDelete() {
        return nonDelete;
    }

    public void setNonDelete(boolean nonDelete) {
        this.nonDelete = nonDelete;
    }
}
