/*
 * One dictionary entry pairing a display text with its value; the text can be set, while the value
 * can only be read, and the class is Serializable so items can be passed between screens.
 */
package com.calvatro.wlhy.driver.data.entity;

import java.io.Serializable;

/**
 * 字典项
 */
public class SysDicItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String itemText; // 显示文字
    private String itemValue; // 值

    public String getItemText() {
        return itemText;
    }

    public void setItemText(String itemText) {
        this.itemText = itemText;
    }

    public String getItemValue() {
        return itemValue;
    }
}
