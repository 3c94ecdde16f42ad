/*
 * Gives every screen one lifecycle. onCreate inflates the layout, binds views, builds and attaches
 * the presenter, and creates the loading dialog and form validator; it then calls initView and
 * initData, and onDestroy undoes this. The dialog methods share the dialogShowing flag, so a
 * failure can be shown even when no dialog was opened. Validation results come back through the
 * Validator listener, and the first failure is reported as a toast.
 */
package com.calvatro.wlhy.driver.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.calvatro.wlhy.driver.ui.iview.IView;
import com.calvatro.wlhy.driver.utils.ToastUtils;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Activity基类：布局、ButterKnife绑定、Presenter绑定、加载框和表单校验
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements IView, Validator.ValidationListener {

    /**
     * Null when loadPresenter returns null; this class checks for that before attach and detach.
     */
    protected P mPresenter;

    protected LoadingDialog loadingDialog;

    protected Validator validator;

    private Unbinder unbinder;

    /**
     * Whether the dialog methods below have a dialog on screen; loadFailedDialog opens one first
     * when nothing is showing.
     */
    private boolean dialogShowing;

    protected abstract int getLayoutId();

    /**
     * May return null for a screen with no presenter; attach and detach are then skipped.
     */
    protected abstract P loadPresenter();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // The bindings look views up in the decor view, so this must follow setContentView.
        unbinder = ButterKnife.bind(this);
        // Attached before initView, which may already call the presenter.
        mPresenter = loadPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        // Created before initView, so initView and initData may already show the dialog.
        loadingDialog = new LoadingDialog(this);
        // The validator reports back to this activity's onValidationSucceeded and
        // onValidationFailed.
        validator = new Validator(this);
        validator.setValidationListener(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Closed before the presenter is detached and the views unbound, so no dialog stays open
        // once the screen is gone.
        closeLoadingDialog();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    protected void setActionBarIsVisible(boolean visible) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        if (visible) {
            actionBar.show();
        } else {
            actionBar.hide();
        }
    }

    public void toast(String msg) {
        ToastUtils.showShort(msg);
    }

    public void showLoadingDialog() {
        showLoadingDialog("加载中...", "加载成功", "加载失败");
    }

    public void showLoadingDialog(String loadingText, String failedText) {
        showLoadingDialog(loadingText, "加载成功", failedText);
    }

    /**
     * The three texts are shown while loading, on success and on failure.
     */
    public void showLoadingDialog(String loadingText, String successText, String failedText) {
        // The field is set in onCreate; calls made before that do nothing.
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
        // Shows the success state; the flag is cleared, so a later failure report opens a dialog
        // first.
        loadingDialog.loadSuccess();
        dialogShowing = false;
    }

    public void loadFailedDialog() {
        if (loadingDialog == null) {
            return;
        }
        // Callers may report a failure without having opened a dialog; show it so the failure is seen.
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

    /**
     * Empty by default; a form screen overrides it to act once every rule has passed.
     */
    @Override
    public void onValidationSucceeded() {
    }

    /**
     * Shows the first failed rule's message and moves the focus to its field.
     */
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        if (errors == null || errors.isEmpty()) {
            return;
        }
        ValidationError error = errors.get(0);
        View view = error.getView();
        if (view != null) {
            view.requestFocus();
        }
        // Only the first broken rule of the first failing field is shown: two failing fields with
        // two rules each still give one toast.
        ToastUtils.showShort(error.getFailedRules().get(0).getMessage(this));
    }
}
