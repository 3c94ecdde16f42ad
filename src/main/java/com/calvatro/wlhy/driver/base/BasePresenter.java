/*
 * Holds one view between attachView and detachView. The base activity and fragment call these in
 * their lifecycle, so getIView must be checked for null after teardown.
 */
package com.calvatro.wlhy.driver.base;

import com.calvatro.wlhy.driver.presenter.IPresenter;
import com.calvatro.wlhy.driver.ui.iview.IView;

/**
 * Presenter基类：持有绑定的View，detachView后getIView返回null
 */
public class BasePresenter<V extends IView> implements IPresenter<V> {

    private V mView;

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public V getIView() {
        return mView;
    }
}
