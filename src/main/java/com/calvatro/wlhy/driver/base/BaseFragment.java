/*
 * Mirrors the activity base for fragments. onCreateView inflates and binds the layout, and
 * onViewCreated attaches the presenter and runs initView, then initData. onDestroyView detaches
 * and unbinds, so the presenter lives with the view rather than with the fragment. The
 * loading-dialog methods forward to the hosting BaseActivity, which owns the dialog and its
 * showing flag.
 */
package com.calvatro.wlhy.driver.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calvatro.wlhy.driver.ui.iview.IView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment基类：布局、ButterKnife绑定、Presenter绑定；加载框用宿主BaseActivity的
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements IView {

    protected P mPresenter;

    /**
     * Set in onAttach; this class never clears it.
     */
    protected Context mContext;

    private Unbinder unbinder;

    protected abstract P loadPresenter();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * Read in onCreateView each time the view is created.
     */
    public abstract int getLayoutId();

    /**
     * Icon and text resource ids for a tab host; 0 when the fragment has none.
     */
    public abstract int getTabImageId();

    public abstract int getTabTextId();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created anew for each view, since onDestroyView detaches it; a fragment
        // coming back from the back stack gets a fresh one.
        mPresenter = loadPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initView();
        initData();
    }

    @Override
    public void onDestroyView() {
        // Detached before unbinding, so getIView already returns null while the bound fields are
        // being cleared.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        // Unbinding nulls the bound fields, which late callbacks check.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    /**
     * The loading dialog is the host activity's; calls after the fragment has left it do nothing.
     */
    private BaseActivity<?> host() {
        return getActivity() instanceof BaseActivity ? (BaseActivity<?>) getActivity() : null;
    }

    public void showLoadingDialog() {
        if (host() != null) {
            host().showLoadingDialog();
        }
    }

    public void showLoadingDialog(String loadingText, String successText, String failedText) {
        if (host() != null) {
            host().showLoadingDialog(loadingText, successText, failedText);
        }
    }

    public void loadSuccessDialog() {
        if (host() != null) {
            host().loadSuccessDialog();
        }
    }

    public void loadFailedDialog() {
        if (host() != null) {
            host().loadFailedDialog();
        }
    }

    public void closeLoadingDialog() {
        if (host() != null) {
            host().closeLoadingDialog();
        }
    }
}
