/*
 * Shows the driver's certification status and vehicle list, and routes taps to the driver and
 * vehicle certification screens. initData asks the presenter for the vehicle list, the driver
 * details and the face-compare setting. The replies come back through queryDriverDetailsSuccess
 * and queryVehicleListSuccess, which restyle the driver item, swap the vehicle item for the list,
 * and pass the state to GuideDialogUtils. While the stored driver's status is 1 and the stored
 * guide step is 4, a Timer re-queries the driver every 30 seconds, and each MessageCount event on
 * RxBus triggers one more query. Results from the certification screens trigger reloads, and
 * onDestroy cancels the timer and the RxBus subscription.
 */
package com.calvatro.wlhy.driver.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvatro.wlhy.driver.R;
import com.calvatro.wlhy.driver.base.BaseActivity;
import com.calvatro.wlhy.driver.contract.CertificationContract;
import com.calvatro.wlhy.driver.data.entity.Driver;
import com.calvatro.wlhy.driver.data.entity.MessageCount;
import com.calvatro.wlhy.driver.data.entity.Vehicle;
import com.calvatro.wlhy.driver.data.network.download.RxBus;
import com.calvatro.wlhy.driver.presenter.CertificationPresenter;
import com.calvatro.wlhy.driver.ui.adapter.VehicleListAdapter;
import com.calvatro.wlhy.driver.ui.fragment.CommonDialogFragment;
import com.calvatro.wlhy.driver.ui.widget.AuthItemView;
import com.calvatro.wlhy.driver.utils.DateUtils;
import com.calvatro.wlhy.driver.utils.GuideDialogUtils;
import com.calvatro.wlhy.driver.utils.LogUtils;
import com.calvatro.wlhy.driver.utils.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 认证界面
 */
public class CertificationActivity extends BaseActivity<CertificationPresenter> implements CertificationContract.View {
    /**
     * Tag passed to LogUtils for the click traces.
     */
    public static final String TAG = CertificationActivity.class.getSimpleName();

    @BindView(R.id.aiv_driver)
    AuthItemView aivDriver;
    @BindView(R.id.aiv_vehicle)
    AuthItemView aivVehicle;
    @BindView(R.id.rl_add_vehicle)//添加车辆
    RelativeLayout rlAddVehicle;
    private VehicleListAdapter vehicleListAdapter;
    /**
     * Backing list for the adapter; queryVehicleListSuccess refills it in place, and item clicks
     * read the tapped vehicle from it.
     */
    private List<Vehicle> vehicleList = new ArrayList<>();
    @BindView(R.id.vehicle_recyclerview)
    RecyclerView vehicleRecyclerView;
    /**
     * Last driver returned with a non-null status, null until the first such reply; it is sent to
     * DriverCertificationActivity and to the guide dialog.
     */
    private Driver driver;
    private CommonDialogFragment driverEditDialogFragment;
    private CommonDialogFragment vehicleEditDialogFragment;
    private CommonDialogFragment contractDialogFragment;

    /**
     * Delay before the first poll and interval between polls, in milliseconds, as passed to
     * Timer.schedule.
     */
    private final static int DELAY = 100;
    private final static int PERIOD = 30000;//30秒

    /**
     * Created by isOpenQueryLoop only when polling is due; cancelled by the poll itself or in
     * onDestroy.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Handle to the MessageCount subscription, kept so onDestroy can end it.
     */
    private Disposable messageCountDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_certification;
    }

    @Override
    protected CertificationPresenter loadPresenter() {
        return new CertificationPresenter();
    }

    @Override
    protected void initView() {
        setTitle(R.string.certification);
        setActionBarIsVisible(true);
        // Starts the driver item gray until a driver reply restyles it.
        aivDriver.setCircleBackground(R.drawable.auth_gray_background);

        vehicleListAdapter = new VehicleListAdapter(R.layout.item_vehicle, this);
        vehicleRecyclerView.setAdapter(vehicleListAdapter);

        // A layout manager that refuses vertical scrolling, so the list never scrolls on its own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        vehicleRecyclerView.setLayoutManager(layoutManager);
        vehicleListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtils.d(TAG, "authVehicle");
                Intent intent = new Intent(CertificationActivity.this, VehicleCertificationActivity.class);
                // The position is read from vehicleList, not from the adapter.
                intent.putExtra("vehicle", vehicleList.get(position));
                // Result code 1003 from the vehicle screen sets the guide step and reloads both
                // queries; see onActivityResult.
                startActivityForResult(intent, 1001);
            }
        });

    }

    @Override
    protected void initData() {
        // If the vehicle reply arrives before any driver reply, that call passes a null driver to
        // the guide dialog.
        mPresenter.queryVehicleList();
        mPresenter.queryDriverDetails();

        RxBus.getDefault().toObservable(MessageCount.class).subscribe(new Observer<MessageCount>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Disposed in onDestroy.
                messageCountDisposable = d;
            }

            @Override
            public void onNext(MessageCount messageCount) {
                //消息数量变化时刷新司机信息
                mPresenter.queryDriverDetails();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
        mPresenter.queryIsOpenFaceCompare();

        //司机认证中时开启轮询
        isOpenQueryLoop();

    }

    /**
     * 判断是否开启轮询
     */
    public void isOpenQueryLoop() {
        // Polling starts only when the driver stored in SPUtils has status 1 and the stored guide
        // step is exactly 4; in any other case, including no stored driver, nothing is scheduled.
        Driver storedDriver = SPUtils.getObject("driver", Driver.class);
        int noviceGuide = SPUtils.get("noviceGuide", 0);
        if (storedDriver != null && storedDriver.getAuthStatus() != null && storedDriver.getAuthStatus() == 1 && noviceGuide == 4) {
            mTimer = new Timer();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    //轮询这里的数据
                    mPresenter.queryDriverDetails();
                    int guideStep = SPUtils.get("noviceGuide", 0);
                    Driver latestStoredDriver = SPUtils.getObject("driver", Driver.class);
                    //引导步骤变化或认证完成时停止轮询
                    if (guideStep != 4 && mTimer != null
                            || mTimer != null && latestStoredDriver != null && latestStoredDriver.getAuthStatus() != null && latestStoredDriver.getAuthStatus() == 2) {
                        // Cancelling inside run lets this run finish and stops later ones; mTimer
                        // keeps its value, and the second cancel in onDestroy has no further
                        // effect.
                        mTimer.cancel();
                    }
                }
            };
            //延迟100毫秒，每30秒轮询一次
            mTimer.schedule(mTimerTask, DELAY, PERIOD);
        }
    }


    @OnClick(R.id.aiv_driver)
    public void authDriver(View view) {
        LogUtils.d(TAG, "authDriver");
        Intent intent = new Intent(this, DriverCertificationActivity.class);
        // Passes the last driver reply, which is null if none has arrived yet.
        intent.putExtra("driver", driver);
        startActivityForResult(intent, 1001);
    }

    @OnClick(R.id.aiv_vehicle)
    public void authVehicle(View view) {
        LogUtils.d(TAG, "authVehicle");
        // Opens the vehicle screen with no vehicle extra, unlike an item click; this item is made
        // visible when the vehicle reply is empty or null.
        Intent intent = new Intent(this, VehicleCertificationActivity.class);
        startActivityForResult(intent, 1001);
    }

    @OnClick(R.id.rl_add_vehicle)
    public void addVehicle(View view) {
        LogUtils.d(TAG, "addVehicle");
        // Same screen and request code as authVehicle; this row is made visible after a non-empty
        // vehicle reply.
        Intent intent = new Intent(this, VehicleCertificationActivity.class);
        startActivityForResult(intent, 1001);
    }

    @Override
    public void queryDriverDetailsSuccess(Driver driver) {
        // A reply with no status leaves the screen's driver, the item and the guide as they were,
        // as does one with no driver. Values outside 0 to 3 leave the item as it was.
        if (driver != null && driver.getAuthStatus() != null) {
            this.driver = driver;
            switch (driver.getAuthStatus()) {
                // Status 0: gray, not-yet-certified icons and the prompt to certify.
                case 0:
                    aivDriver.setCircleBackground(R.drawable.auth_gray_background);
                    aivDriver.setIconImageSrc(R.mipmap.driver_no_auth);
                    aivDriver.setStatusImageSrc(R.mipmap.auth_no);
                    aivDriver.setItemText(getString(R.string.auth_to_driver));
                    aivDriver.setWarnText("");
                    break;
                // Status 1: gray icons with the in-progress badge.
                case 1:
                    aivDriver.setCircleBackground(R.drawable.auth_gray_background);
                    aivDriver.setIconImageSrc(R.mipmap.driver_no_auth);
                    aivDriver.setStatusImageSrc(R.mipmap.authing);
                    aivDriver.setItemText(getString(R.string.check_auth_info));
                    aivDriver.setWarnText("");
                    break;
                case 2: {
                    // Status 2 branches on the day offset to the licence validity date. An offset
                    // of 5 gives the orange style with a five-day warning. An offset of 0 or below
                    // gives the gray expired style with the edit text. An offset of 8 or more
                    // gives the orange style with no warning.
                    if (DateUtils.getDayOffset(driver.getDriverLicenseValidity(), System.currentTimeMillis()) <= 7
                            && DateUtils.getDayOffset(driver.getDriverLicenseValidity(), System.currentTimeMillis()) > 0) {
                        aivDriver.setCircleBackground(R.drawable.auth_light_orange_background);
                        aivDriver.setIconImageSrc(R.mipmap.driver_auth);
                        aivDriver.setStatusImageSrc(R.mipmap.auth);
                        aivDriver.setItemText(getString(R.string.check_auth_info));
                        aivDriver.setWarnText("您的驾驶证还有" + DateUtils.getDayOffset(driver.getDriverLicenseValidity(), System.currentTimeMillis()) + "天到期，请尽快变更！");
                    } else if (DateUtils.getDayOffset(driver.getDriverLicenseValidity(), System.currentTimeMillis()) <= 0) {
                        aivDriver.setCircleBackground(R.drawable.auth_gray_background);
                        aivDriver.setIconImageSrc(R.mipmap.driver_no_auth);
                        aivDriver.setStatusImageSrc(R.mipmap.auth_lose);
                        aivDriver.setItemText(getString(R.string.auth_to_edit));
                        aivDriver.setWarnText("您的驾驶证已到期，请尽快变更！");
                    } else {
                        aivDriver.setCircleBackground(R.drawable.auth_light_orange_background);
                        aivDriver.setIconImageSrc(R.mipmap.driver_auth);
                        aivDriver.setStatusImageSrc(R.mipmap.auth);
                        aivDriver.setItemText(getString(R.string.check_auth_info));
                        aivDriver.setWarnText("");
                    }
                    break;
                }
                // Status 3: gray icons with the failed badge.
                case 3:
                    aivDriver.setCircleBackground(R.drawable.auth_gray_background);
                    aivDriver.setIconImageSrc(R.mipmap.driver_no_auth);
                    aivDriver.setStatusImageSrc(R.mipmap.auth_fail);
                    aivDriver.setItemText(getString(R.string.check_auth_info));
                    aivDriver.setWarnText("");
                    break;
            }
            //用于引导弹框
            GuideDialogUtils.showGuideDialogStep(this, getSupportFragmentManager(), driver, null, null);
        }
    }

    @Override
    public void queryVehicleListSuccess(List<Vehicle> vehicleList) {
        // A non-empty reply replaces the list contents and shows the list with the add row instead
        // of the single vehicle item.
        if (vehicleList != null && vehicleList.size() > 0) {
            this.vehicleList.clear();
            this.vehicleList.addAll(vehicleList);
            vehicleListAdapter.setList(this.vehicleList);
            aivVehicle.setVisibility(View.GONE);
            rlAddVehicle.setVisibility(View.VISIBLE);
        } else {
            // An empty or null reply shows the single vehicle item and leaves the adapter's
            // earlier rows as they were.
            aivVehicle.setVisibility(View.VISIBLE);
            rlAddVehicle.setVisibility(View.GONE);
        }
        //用于引导弹框
        GuideDialogUtils.showGuideDialogStep(this, getSupportFragmentManager(), driver, vehicleList != null && vehicleList.size() > 0 ? vehicleList.get(0) : null, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            // 1002 refreshes only the driver details.
            if (resultCode == 1002) {
                mPresenter.queryDriverDetails();
            } else if (resultCode == 1003) {//更新引导步骤
                // isOpenQueryLoop reads the stored guide step, so it runs after updateGuideStep
                // and the reload requests.
                GuideDialogUtils.updateGuideStep(3);
                mPresenter.queryVehicleList();
                mPresenter.queryDriverDetails();
                //司机认证中时开启轮询
                isOpenQueryLoop();
            }
        } else if (requestCode == 1010) {
            //用于引导弹框
            GuideDialogUtils.showGuideDialogStep(this, getSupportFragmentManager(), driver, null, null);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mTimer is null when polling never started.
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (messageCountDisposable != null) {
            messageCountDisposable.dispose();
        }
    }

}
