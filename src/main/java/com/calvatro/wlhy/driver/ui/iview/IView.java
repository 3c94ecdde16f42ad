package com.calvatro.wlhy.driver.ui.iview;

/**
 * 所有View（Activity/Fragment）的标记接口
 */
public interface IView {
}
