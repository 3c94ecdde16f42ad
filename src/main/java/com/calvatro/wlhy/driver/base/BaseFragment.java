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
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment基类：布局、ButterKnife绑定、Presenter绑定和加载框（与BaseActivity相同的接口）
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements IView {

    protected P mPresenter;

    protected Context mContext;

    protected LoadingDialog loadingDialog;

    private Unbinder unbinder;

    private boolean dialogShowing;

    protected abstract P loadPresenter();

    protected abstract void initView();

    protected abstract void initData();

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
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = loadPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        loadingDialog = new LoadingDialog(mContext);
        initView();
        initData();
    }

    @Override
    public void onDestroyView() {
        closeLoadingDialog();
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

    public void showLoadingDialog() {
        showLoadingDialog("加载中...", "加载成功", "加载失败");
    }

    public void showLoadingDialog(String loadingText, String failedText) {
        showLoadingDialog(loadingText, "加载成功", failedText);
    }

    public void showLoadingDialog(String loadingText, String successText, String failedText) {
        if (loadingDialog == null) {
            return;
        }
        loadingDialog.setLoadingText(loadingText).setSuccessText(successText).setFailedText(failedText).show();
        dialogShowing = true;
    }

    public void loadSuccessDialog() {
        if (loadingDialog == null) {
            return;
        }
        loadingDialog.loadSuccess();
        dialogShowing = false;
    }

    public void loadFailedDialog() {
        if (loadingDialog == null) {
            return;
        }
        if (!dialogShowing) {
            loadingDialog.setLoadingText("加载中...").setFailedText("加载失败").show();
        }
        loadingDialog.loadFailed();
        dialogShowing = false;
    }

    public void closeLoadingDialog() {
        if (loadingDialog == null) {
            return;
        }
        loadingDialog.close();
        dialogShowing = false;
    }
}
