/*
 * Hosts the home screen after login: four bottom tabs switch between three fragments and a waybill
 * pager, and a scan button feeds QR results into either a plan-detail screen or a join-then-switch
 * platform flow. initView builds the tabs and pages and opens tab 0; initData posts a login log
 * and fires a batch of presenter queries whose models persist results locally, so most success
 * callbacks here are empty or only store a few values. joinTenant carries the scanned platform
 * from the join request to the follow-up switch, and a successful switch refreshes the home
 * fragment and re-queries platform-dependent data.
 */
package com.calvatro.wlhy.driver.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.calvatro.wlhy.driver.R;
import com.calvatro.wlhy.driver.base.BaseActivity;
import com.calvatro.wlhy.driver.common.Constant;
import com.calvatro.wlhy.driver.contract.MainContract;
import com.calvatro.wlhy.driver.data.entity.ApkBean;
import com.calvatro.wlhy.driver.data.entity.Driver;
import com.calvatro.wlhy.driver.data.entity.DriverContract;
import com.calvatro.wlhy.driver.data.entity.DriverLoginLog;
import com.calvatro.wlhy.driver.data.entity.DriverWallet;
import com.calvatro.wlhy.driver.data.entity.LocationUploadInfo;
import com.calvatro.wlhy.driver.data.entity.MessageCount;
import com.calvatro.wlhy.driver.data.entity.PreapplyBean;
import com.calvatro.wlhy.driver.data.entity.QrCodeBean;
import com.calvatro.wlhy.driver.data.entity.ResultList;
import com.calvatro.wlhy.driver.data.entity.TaxProxyContract;
import com.calvatro.wlhy.driver.data.entity.Vehicle;
import com.calvatro.wlhy.driver.data.entity.Waybill;
import com.calvatro.wlhy.driver.data.network.download.RxBus;
import com.calvatro.wlhy.driver.presenter.MainPresenter;
import com.calvatro.wlhy.driver.ui.adapter.WaybillViewPagerAdapter;
import com.calvatro.wlhy.driver.ui.fragment.HomeFragment;
import com.calvatro.wlhy.driver.ui.fragment.MessageFragment;
import com.calvatro.wlhy.driver.ui.fragment.UpdateApkFragment;
import com.calvatro.wlhy.driver.ui.fragment.UserInfoFragment;
import com.calvatro.wlhy.driver.ui.fragment.WaybillFragment;
import com.calvatro.wlhy.driver.utils.AppInfo;
import com.calvatro.wlhy.driver.utils.GuideDialogUtils;
import com.calvatro.wlhy.driver.utils.LogUtils;
import com.calvatro.wlhy.driver.utils.SPUtils;
import com.calvatro.wlhy.driver.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 首页：启动时同步司机数据，扫一扫，底部4个标签（首页/运单/消息/我的）
 */
public class MainActivity extends BaseActivity<MainPresenter> implements MainContract.View {

    private static final String TAG = MainActivity.class.getSimpleName();
    //扫码请求码
    private static final int REQUEST_SCAN = 2010;
    //运单标签：null 全部，1 待装货，4 运输中，5 已卸货
    private static final Short[] WAYBILL_STATUS = {null, (short) 1, (short) 4, (short) 5};
    private static final String[] WAYBILL_TITLES = {"全部运单", "待装货", "运输中", "已卸货"};
    /**
     * Indexed like pages and tabs; the entry at index 1 is never used as a fragment tag because
     * the waybill tab has no fragment.
     */
    private static final String[] TAGS = {"home", "waybill", "message", "user"};

    private TextView tvTitle;
    private TextView[] tabs;
    private int[] tabTextIds;
    private View lyWaybill;
    private ViewPager vpWaybill;
    private final List<TextView> waybillTabs = new ArrayList<>();
    private Fragment[] pages;
    private HomeFragment homeFragment;
    /**
     * Starts at -1 so the first selectTab(0) is not skipped by the same-tab check.
     */
    private int currentTab = -1;
    //扫码加入的平台，加入成功后切换过去
    private String joinTenant;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected MainPresenter loadPresenter() {
        return new MainPresenter();
    }

    @Override
    protected void initView() {
        setActionBarIsVisible(false);
        tvTitle = findViewById(R.id.tv_main_title);
        lyWaybill = findViewById(R.id.ly_waybill);
        vpWaybill = findViewById(R.id.vp_waybill);
        findViewById(R.id.action_scan).setOnClickListener(v -> scanCodeOnClick());

        // 已有的fragment（重建时）按tag复用
        FragmentManager fm = getSupportFragmentManager();
        // Reusing fragments found by tag after the activity is recreated keeps selectTab from
        // adding a second copy into the content container; instanceof also covers a null lookup.
        homeFragment = fm.findFragmentByTag(TAGS[0]) instanceof HomeFragment ? (HomeFragment) fm.findFragmentByTag(TAGS[0]) : new HomeFragment();
        MessageFragment messageFragment = fm.findFragmentByTag(TAGS[2]) instanceof MessageFragment ? (MessageFragment) fm.findFragmentByTag(TAGS[2]) : new MessageFragment();
        UserInfoFragment userInfoFragment = fm.findFragmentByTag(TAGS[3]) instanceof UserInfoFragment ? (UserInfoFragment) fm.findFragmentByTag(TAGS[3]) : new UserInfoFragment();
        // Slot 1 is null because the waybill tab shows lyWaybill instead of a fragment, and
        // selectTab skips null slots.
        pages = new Fragment[]{homeFragment, null, messageFragment, userInfoFragment};

        tabs = new TextView[]{findViewById(R.id.tv_tab_home), findViewById(R.id.tv_tab_waybill),
                findViewById(R.id.tv_tab_message), findViewById(R.id.tv_tab_user)};
        // The waybill label comes straight from a string resource, since there is no fragment to
        // ask.
        tabTextIds = new int[]{homeFragment.getTabTextId(), R.string.main_tab_waybill,
                messageFragment.getTabTextId(), userInfoFragment.getTabTextId()};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setText(tabTextIds[i]);
            tabs[i].setOnClickListener(v -> selectTab(index));
        }

        // 运单页：每个状态一个WaybillFragment
        List<Fragment> waybillFragments = new ArrayList<>();
        for (Short status : WAYBILL_STATUS) {
            waybillFragments.add(new WaybillFragment(status));
        }
        vpWaybill.setAdapter(new WaybillViewPagerAdapter(fm, waybillFragments, Arrays.asList(WAYBILL_TITLES)));
        LinearLayout lyWaybillTabs = findViewById(R.id.ly_waybill_tabs);
        for (int i = 0; i < WAYBILL_TITLES.length; i++) {
            final int index = i;
            TextView tv = new TextView(this);
            tv.setText(WAYBILL_TITLES[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setOnClickListener(v -> vpWaybill.setCurrentItem(index));
            // Zero width with weight 1 splits the row into four equal tabs.
            lyWaybillTabs.addView(tv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            waybillTabs.add(tv);
        }
        vpWaybill.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                highlight(waybillTabs, position);
            }
        });
        // The page listener only fires on page changes, so the first tab is coloured by hand.
        highlight(waybillTabs, 0);

        selectTab(0);
    }

    @Override
    protected void initData() {
        // 启动同步：结果写入本地供其他页面读取
        DriverLoginLog driverLoginLog = new DriverLoginLog();
        Driver driver = SPUtils.getObject(Constant.DRIVER, Driver.class);
        // A missing stored driver still sends the log, with a null driver id.
        driverLoginLog.setDriverId(driver == null ? null : driver.getDriverId());
        driverLoginLog.setDeviceModel(Build.MODEL);
        driverLoginLog.setOsVersion(Build.VERSION.RELEASE);
        driverLoginLog.setAppVersion(AppInfo.getVersionName(this));
        // Login time is the current epoch time in milliseconds.
        driverLoginLog.setLoginTime(System.currentTimeMillis());
        mPresenter.addDriverLoginLog(driverLoginLog);
        // Each request answers through its own callback below; most of those only rely on the
        // model having stored the result.
        mPresenter.queryApkUpdateStatus(AppInfo.getVersionCode(this));
        mPresenter.queryArea();
        mPresenter.queryDriverTransportContract();
        mPresenter.queryDriverTaxContract();
        mPresenter.queryVehicleList();
        mPresenter.queryDriverDetails();
        mPresenter.queryDriverWallet();
        mPresenter.queryUnReadMessageCount();
        mPresenter.queryInTransitWaybillList(this);
        mPresenter.queryLocationOpenApiInfo();
    }

    /**
     * 切换底部标签；1 为运单页（ViewPager），其余为fragment
     */
    private void selectTab(int index) {
        if (index == currentTab) {
            return;
        }
        currentTab = index;
        // Example: going from tab 0 to tab 1 hides the home fragment, shows no fragment because
        // slot 1 is null, and then makes lyWaybill visible.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            Fragment page = pages[i];
            if (page == null) {
                continue;
            }
            if (i == index) {
                if (page.isAdded()) {
                    ft.show(page);
                } else {
                    // The first visit adds the page with its tag, so a later recreation can find
                    // it again.
                    ft.add(R.id.fl_main_content, page, TAGS[i]);
                }
            } else if (page.isAdded()) {
                ft.hide(page);
            }
        }
        // Committing now makes isAdded() correct on the very next call, and allowing state loss
        // avoids an exception when a tab is tapped after state was saved.
        ft.commitNowAllowingStateLoss();
        lyWaybill.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        highlight(Arrays.asList(tabs), index);
        // Both the in-layout title view and the activity title are set, because the action bar was
        // hidden in initView.
        tvTitle.setText(tabTextIds[index]);
        setTitle(tabTextIds[index]);
    }

    private void highlight(List<TextView> views, int index) {
        for (int i = 0; i < views.size(); i++) {
            // Every view is recoloured on each call, so the previous selection is cleared without
            // tracking it.
            views.get(i).setTextColor(ContextCompat.getColor(this, i == index ? R.color.colorPrimary : R.color.colorGray));
        }
    }

    /**
     * 扫一扫：调起标准扫码程序，结果在 onActivityResult 中处理
     */
    public void scanCodeOnClick() {
        Intent intent = new Intent("com.google.zxing.client.android.SCAN");
        try {
            // This is the ZXing scan intent action; when no installed app handles it,
            // startActivityForResult throws and a toast is shown instead.
            startActivityForResult(intent, REQUEST_SCAN);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("未找到扫码程序");
        }
    }

    /**
     * 扫码结果：计划运单二维码进入计划详情；平台二维码加入该平台
     */
    private void handleScanResult(String text) {
        QrCodeBean qrCodeBean = null;
        try {
            // Malformed text throws JsonParseException (syntax errors are a subclass), which is
            // logged and leaves qrCodeBean null; a null input also parses to null.
            qrCodeBean = new Gson().fromJson(text, QrCodeBean.class);
        } catch (JsonParseException e) {
            LogUtils.e(TAG, e.getMessage());
        }
        if (qrCodeBean == null) {
            ToastUtils.showShort("无法识别的二维码");
        } else if (!TextUtils.isEmpty(qrCodeBean.getWayBillPlanId())) {
            Intent intent = new Intent(this, WaybillPlanActivity.class);
            intent.putExtra("waybillPlanId", qrCodeBean.getWayBillPlanId());
            startActivity(intent);
        } else if (!TextUtils.isEmpty(qrCodeBean.getTenant())) {
            // The tenant is kept so joinPlatformSuccess knows which platform to switch to.
            joinTenant = qrCodeBean.getTenant();
            Driver driver = SPUtils.getObject(Constant.DRIVER, Driver.class);
            mPresenter.joinPlatform(joinTenant, driver == null ? null : driver.getDriverId());
        } else {
            ToastUtils.showShort("无法识别的二维码");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN) {
            // A cancelled scan or missing data is ignored without a message.
            if (resultCode == RESULT_OK && data != null) {
                handleScanResult(data.getStringExtra("SCAN_RESULT"));
            }
        }
    }

    /**
     * 平台切换后刷新与平台相关的数据
     */
    public void onPlatformChanged() {
        // Only data tied to the current platform is fetched again; driver details, contracts and
        // vehicles are not queried again.
        mPresenter.queryUnReadMessageCount();
        mPresenter.queryDriverWallet();
        mPresenter.queryLocationOpenApiInfo();
    }

    @Override
    public void queryDriverDetailsSuccess(Driver driver) {
        // 司机已由 CertificationModel 保存到本地。新手引导进行中（步骤非0）时在认证页继续（引导的弹框、结果和轮询都在认证页）；
        // 第1步由引导自己打开认证页
        int step = SPUtils.get(Constant.NOVICEGUIDESTEP, 0);
        // Step 1 is written by the login screen for a driver whose auth status is null or 0.
        if (step == 1) {
            GuideDialogUtils.showGuideDialogStep(this, getSupportFragmentManager(), null, null, null);
        } else if (step != 0) {
            startActivity(new Intent(this, CertificationActivity.class));
        }
    }

    @Override
    public void queryDriverTaxContractSuccess(TaxProxyContract taxProxyContract) {
        // 合同由 ContractModel 保存到本地，引导和运单页读取
    }

    @Override
    public void queryDriverTaxContractFail(String msg) {
        // 未签订：无需提示
    }

    @Override
    public void queryDriverTransportContractSuccess(DriverContract driverContract) {
        // 合同由 ContractModel 保存到本地
    }

    @Override
    public void queryDriverTransportContractFail(String msg) {
        // 未签订：无需提示
    }

    @Override
    public void merchPreapplySuccess(PreapplyBean preapplyBean) {
        // 本页不发起预申请
    }

    @Override
    public void queryUnReadMessageCountSuccess(MessageCount messageCount) {
        Integer unread = messageCount == null ? null : messageCount.getUnreadNum();
        // The label is rebuilt from the resource each time, so counts never pile up; for example,
        // unread 3 shows the label followed by (3), while 0 or null restores the plain label.
        String text = getString(tabTextIds[2]);
        tabs[2].setText(unread != null && unread > 0 ? text + "(" + unread + ")" : text);
        if (messageCount != null) {
            //消息数量变化，通知认证页刷新司机信息
            RxBus.getDefault().post(messageCount);
        }
    }

    @Override
    public void queryInTransitWaybillListSuccess(ResultList<Waybill> waybillList) {
        // 记录在途运单
        if (waybillList != null && waybillList.getList() != null && !waybillList.getList().isEmpty()
                && waybillList.getList().get(0).getWaybillId() != null) {
            SPUtils.put(Constant.INTRANSITWAYBILLID, waybillList.getList().get(0).getWaybillId().toString());
        } else {
            SPUtils.remove(Constant.INTRANSITWAYBILLID);
        }
    }

    @Override
    public void addDriverLoginLogSuccess(String msg) {
        LogUtils.d(TAG, "登录日志：" + msg);
    }

    @Override
    public void addDriverLoginLogFail(String msg) {
        LogUtils.d(TAG, "登录日志失败：" + msg);
    }

    @Override
    public void queryDriverWalletSuccess(DriverWallet driverWallet) {
        // 钱包详情在钱包页显示，此处仅预先查询（失败由 presenter 提示）
    }

    @Override
    public void queryAreaSuccess(Map<String, String> areaMap) {
        // 区域表由 AreaModel 保存为 citysData
    }

    @Override
    public void queryVehicleListSuccess(List<Vehicle> vehicleList) {
        // 列表由 CertificationModel 保存为 vheicleList
    }

    @Override
    public void queryLocationOpenApiInfoSuccess(LocationUploadInfo locationUploadInfo) {
        // A null response or a null field leaves earlier stored values untouched.
        if (locationUploadInfo == null) {
            return;
        }
        // 轨迹上传所需参数
        if (locationUploadInfo.getAppId() != null) {
            SPUtils.put(Constant.APPID, locationUploadInfo.getAppId());
        }
        if (locationUploadInfo.getAppSecurity() != null) {
            SPUtils.put(Constant.APPSECURITY, locationUploadInfo.getAppSecurity());
        }
        if (locationUploadInfo.getEnterpriseSenderCode() != null) {
            SPUtils.put(Constant.ENTERPRISESENDERCODE, locationUploadInfo.getEnterpriseSenderCode());
        }
        if (locationUploadInfo.getSendInterval() != null) {
            // 以long保存，读取方默认值为150000L
            SPUtils.put(Constant.SENDINTERVAL, locationUploadInfo.getSendInterval().longValue());
        }
    }

    @Override
    public void queryApkUpdateStatusSuccess(ApkBean apkBean) {
        // Integer.valueOf(1).equals(...) is false for a null status, and showing the dialog after
        // state was saved would throw, so the prompt is skipped then.
        if (apkBean != null && Integer.valueOf(1).equals(apkBean.getUpdateStatus())
                && !getSupportFragmentManager().isStateSaved()) {
            UpdateApkFragment.newInstance(apkBean).show(getSupportFragmentManager(), "apkBean");
        }
    }

    @Override
    public void joinPlatformSuccess(String result) {
        ToastUtils.showShort("加入平台成功");
        // 加入后切换到该平台
        if (!TextUtils.isEmpty(joinTenant)) {
            mPresenter.changePlatform(joinTenant);
        }
    }

    @Override
    public void changePlatformSuccess(String result) {
        ToastUtils.showShort("已切换平台");
        // The home fragment is refreshed only while it is attached to this activity; the three
        // queries in onPlatformChanged run either way.
        if (homeFragment.isAdded()) {
            homeFragment.refreshPlatform();
        }
        onPlatformChanged();
    }
}
