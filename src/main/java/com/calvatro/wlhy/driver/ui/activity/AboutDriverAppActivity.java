/*
 * Shows the driver app's about page: the installed version name, a service phone number, an update
 * entry and a privacy dialog. initData asks the presenter for the newest build, passing the
 * installed version code. The answer arrives through queryApkUpdateStatusSuccess, which stores the
 * bean and shows or hides the update marker. A click on the version row reads that stored bean, so
 * until the answer arrives the row reports the app as current.
 */
package com.calvatro.wlhy.driver.ui.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvatro.wlhy.driver.R;
import com.calvatro.wlhy.driver.base.BaseActivity;
import com.calvatro.wlhy.driver.contract.AboutAppDriverContract;
import com.calvatro.wlhy.driver.data.entity.ApkBean;
import com.calvatro.wlhy.driver.presenter.AboutAppDriverPresenter;
import com.calvatro.wlhy.driver.ui.fragment.UpdateApkFragment;
import com.calvatro.wlhy.driver.utils.AppInfo;
import com.calvatro.wlhy.driver.utils.PhoneUtils;
import com.calvatro.wlhy.driver.utils.SPUtils;
import com.calvatro.wlhy.driver.utils.ToastUtils;

public class AboutDriverAppActivity extends BaseActivity<AboutAppDriverPresenter>
        implements AboutAppDriverContract.View {

    private static final String TAG = AboutDriverAppActivity.class.getSimpleName();

    /**
     * Number dialed by callServiceMobile. initData copies it from the text view's layout text, so
     * changing the displayed number also changes the dialed one.
     */
    private String serviceMobile;

    @BindView(R.id.tv_service_mobile)
    TextView tvServiceMobile;

    @BindView(R.id.tv_version_code)
    TextView tvVersionCode;

    @BindView(R.id.tv_update)
    TextView tvUpdate;

    //APK最新版本信息
    private ApkBean apkBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_driver_app;
    }

    @Override
    protected AboutAppDriverPresenter loadPresenter() {
        return new AboutAppDriverPresenter();
    }

    @Override
    protected void initView() {
        setTitle(R.string.title_about_driver);
        setActionBarIsVisible(true);
    }

    @Override
    protected void initData() {

        tvVersionCode.setText(AppInfo.getVersionName(this));

        serviceMobile = tvServiceMobile.getText().toString().trim();

        mPresenter.queryApkUpdateStatus(AppInfo.getVersionCode(this));
    }

    /**
     * 版本升级
     */
    @OnClick(R.id.ly_version)
    public void checkVersion(View view) {
        // An update is offered only when a bean has arrived and its updateStatus equals 1. Any
        // other status, or no answer yet, ends in the up-to-date toast.
        if (null != apkBean && apkBean.getUpdateStatus() == 1) {
            // The force flag is cleared on the stored bean itself before the bean is handed to the
            // dialog, so a bean passed from this page always carries forceUpdate false.
            apkBean.setForceUpdate(false);
            UpdateApkFragment.newInstance(apkBean)
                    .show(getSupportFragmentManager(), "apkBean");
        } else {
            ToastUtils.showShort("已是最新版");
        }
    }

    /**
     * 拨打电话
     */
    @OnClick(R.id.ly_service_mobile)
    public void callServiceMobile(View view) {
        PhoneUtils.getInstance().makeCallPhone(serviceMobile, this);
    }

    /**
     * 隐私条款
     */
    @OnClick(R.id.ly_privacy_show)
    public void showPrivacy(View view) {
        View contentView = getLayoutInflater().inflate(R.layout.activity_contract_info, null);
        WebView webView = contentView.findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The loading dialog opens when a page starts loading. It closes 800 ms after the
                // page finishes, through a Handler created in the finish callback.
                loadingDialog.show();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.close();
                    }
                }, 800);
            }
        });
        webView.loadUrl("https://privacy.example/privacy/app-privacy.htm");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setView(contentView);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the confirm button records firstInstalled as true through SPUtils; leaving
                // the dialog any other way does not write it.
                SPUtils.put("firstInstalled", true);
            }
        });
        builder.create();
        builder.show();
    }

    @Override
    public void queryApkUpdateStatusSuccess(ApkBean apkBean) {
        this.apkBean = apkBean;
        // This is the same updateStatus == 1 test that checkVersion uses, so the marker is visible
        // exactly when a click would open the update dialog.
        if (null != apkBean && apkBean.getUpdateStatus() == 1) {
            tvUpdate.setVisibility(View.VISIBLE);
        } else {
            tvUpdate.setVisibility(View.GONE);
        }
    }
}
