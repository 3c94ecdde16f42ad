package com.calvatro.wlhy.driver.presenter;

import com.calvatro.wlhy.driver.ui.iview.IView;

/**
 * 描述：IPresenter是所有Presenter的接口
 *
 * @param <V> IView 的类型
 */
public interface IPresenter<V extends IView> {

    //让 Activity 将自己绑定到 Presenter 生命周期上
    void attachView(V view);

    //让 Activity 释放掉 Presenter 生命周期上的资源
    void detachView();

    /**
     * Returns the view given to attachView; callbacks that may run after the view is gone check
     * this for empty before using it.
     */
    V getIView();

}
