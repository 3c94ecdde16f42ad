/*
 * Serves the home screen: each method starts one request on one of nine model instances with a
 * listener, and on success hands the typed result to the matching MainActivity callback. The
 * methods are independent and share no state besides the models and the attached view. Failure
 * handling differs per call: some forward the message to the activity, some show a toast, some
 * only log, and several make no call at all. Only queryUnReadMessageCount and
 * queryLocationOpenApiInfo check on success whether a view is still attached; the other callbacks
 * call getIView() directly.
 */
package com.calvatro.wlhy.driver.presenter;

import android.content.Context;
import android.util.Log;

import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.base.BasePresenter;
import com.calvatro.wlhy.driver.contract.MainContract;
import com.calvatro.wlhy.driver.data.entity.ApkBean;
import com.calvatro.wlhy.driver.data.entity.Driver;
import com.calvatro.wlhy.driver.data.entity.DriverContract;
import com.calvatro.wlhy.driver.data.entity.DriverLoginLog;
import com.calvatro.wlhy.driver.data.entity.DriverWallet;
import com.calvatro.wlhy.driver.data.entity.LocationUploadInfo;
import com.calvatro.wlhy.driver.data.entity.MessageCount;
import com.calvatro.wlhy.driver.data.entity.PreapplyBean;
import com.calvatro.wlhy.driver.data.entity.ResultList;
import com.calvatro.wlhy.driver.data.entity.TaxProxyContract;
import com.calvatro.wlhy.driver.data.entity.Vehicle;
import com.calvatro.wlhy.driver.data.entity.Waybill;
import com.calvatro.wlhy.driver.data.entity.params.WaybillListParameters;
import com.calvatro.wlhy.driver.data.model.AboutAppDriverModel;
import com.calvatro.wlhy.driver.data.model.AreaModel;
import com.calvatro.wlhy.driver.data.model.CertificationModel;
import com.calvatro.wlhy.driver.data.model.ContractModel;
import com.calvatro.wlhy.driver.data.model.HomeModel;
import com.calvatro.wlhy.driver.data.model.MainModel;
import com.calvatro.wlhy.driver.data.model.MessageModel;
import com.calvatro.wlhy.driver.data.model.WalletModel;
import com.calvatro.wlhy.driver.data.model.WaybillModel;
import com.calvatro.wlhy.driver.ui.activity.MainActivity;
import com.calvatro.wlhy.driver.utils.AppInfo;
import com.calvatro.wlhy.driver.utils.CheckEmptyUtil;
import com.calvatro.wlhy.driver.utils.LogUtils;
import com.calvatro.wlhy.driver.utils.ToastUtils;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.util.List;
import java.util.Map;

public class MainPresenter extends BasePresenter<MainActivity> implements MainContract.Presenter {

    /**
     * One model per backend area, created with the presenter and reused for every call it makes.
     */
    private AboutAppDriverModel aboutAppDriverModel = new AboutAppDriverModel();
    private MessageModel messageModel = new MessageModel();
    private MainModel mainModel = new MainModel();
    private CertificationModel certificationModel = new CertificationModel();
    private ContractModel contractModel = new ContractModel();
    private WalletModel walletModel = new WalletModel();
    private WaybillModel waybillModel = new WaybillModel();
    private AreaModel areaModel = new AreaModel();
    private HomeModel homeModel = new HomeModel();

    @Override
    public void queryApkUpdateStatus(Long versionCode) {
        // The caller's versionCode goes to the model as is. Whatever ApkBean comes back is handed
        // over without inspection, and a failure is not reported to the view.
        aboutAppDriverModel.queryApkUpdateStatus(versionCode, new BaseModel.DataListener<ApkBean>() {
            @Override
            public void successInfo(ApkBean apkBean) {
                getIView().queryApkUpdateStatusSuccess(apkBean);
            }

            @Override
            public void failInfo(String data) {

            }
        });
    }

    @Override
    public void queryUnReadMessageCount() {
        messageModel.queryUnReadMessageCount(new BaseModel.DataListener<MessageCount>() {
            @Override
            public void successInfo(MessageCount messageCount) {
                // Guards against a reply that arrives after detachView, when getIView() no longer
                // yields the activity.
                if (CheckEmptyUtil.isEmpty(getIView()))
                    return;
                getIView().queryUnReadMessageCountSuccess(messageCount);
            }

            @Override
            public void failInfo(String data) {

            }
        });
    }

    @Override
    public void addDriverLoginLog(DriverLoginLog driverLoginLog) {
        // Both outcomes go back to the activity, so it can tell a recorded login log from a failed
        // one.
        mainModel.addDriverLoginLog(driverLoginLog, new BaseModel.DataListener<String>() {
            @Override
            public void successInfo(String result) {
                getIView().addDriverLoginLogSuccess(result);
            }

            @Override
            public void failInfo(String data) {
                getIView().addDriverLoginLogFail(data);
            }
        });
    }

    @Override
    public void queryDriverDetails() {
        // No driver id is passed; the model call takes only the listener, and on failure the
        // activity receives no callback.
        certificationModel.queryDriverDetails(new BaseModel.DataListener<Driver>() {
            @Override
            public void successInfo(Driver driver) {
                getIView().queryDriverDetailsSuccess(driver);
            }

            @Override
            public void failInfo(String data) {

            }
        });
    }

    @Override
    public void queryDriverTransportContract() {
        contractModel.queryDriverTransportContract(new BaseModel.DataListener<DriverContract>() {
            @Override
            public void successInfo(DriverContract driverContract) {
                getIView().queryDriverTransportContractSuccess(driverContract);
            }

            // The activity's loading dialog is closed here only on failure. The success path hands
            // the contract over without touching the dialog, and this presenter never opens it.
            @Override
            public void failInfo(String data) {
                getIView().closeLoadingDialog();
                getIView().queryDriverTransportContractFail(data);
            }
        });
    }

    @Override
    public void queryDriverTaxContract() {
        contractModel.queryDriverTaxContract(new BaseModel.DataListener<TaxProxyContract>() {
            @Override
            public void successInfo(TaxProxyContract taxProxyContract) {
                getIView().queryDriverTaxContractSuccess(taxProxyContract);
            }

            // Same dialog handling as the transport contract query: the dialog is closed only on
            // failure, before the failure text is passed on.
            @Override
            public void failInfo(String data) {
                getIView().closeLoadingDialog();
                getIView().queryDriverTaxContractFail(data);
            }
        });
    }

    @Override
    public void queryVehicleList() {
        // The vehicle list goes to the activity exactly as the model returns it; a failure is not
        // reported.
        certificationModel.queryVehicleList(new BaseModel.DataListener<List<Vehicle>>() {
            @Override
            public void successInfo(List<Vehicle> vehicles) {
                getIView().queryVehicleListSuccess(vehicles);
            }

            @Override
            public void failInfo(String data) {

            }
        });
    }

    @Override
    public void queryDriverWallet() {
        walletModel.queryDriverWallet(new BaseModel.DataListener<DriverWallet>() {
            @Override
            public void successInfo(DriverWallet driverWallet) {
                getIView().queryDriverWalletSuccess(driverWallet);
            }

            // Wallet errors are shown as a short toast instead of going through an activity
            // callback.
            @Override
            public void failInfo(String data) {
                ToastUtils.showShort(data);
            }
        });
    }

    @Override
    public void merchPreapply() {
        // The dialog is built on the attached activity, so a view must be attached when this is
        // called. It is a local captured by the listener and closed on both paths, and it is a
        // separate object from the dialog the activity closes through closeLoadingDialog.
        LoadingDialog loadingDialog = new LoadingDialog(getIView());
        loadingDialog.show();
        walletModel.merchPreapply(new BaseModel.DataListener<PreapplyBean>() {
            @Override
            public void successInfo(PreapplyBean preapplyBean) {
                loadingDialog.close();
                getIView().merchPreapplySuccess(preapplyBean);
            }

            @Override
            public void failInfo(String data) {
                loadingDialog.close();
                ToastUtils.showShort(data);
            }
        });
    }

    @Override
    public void queryInTransitWaybillList(Context context) {

        // 查询在途运单列表
        WaybillListParameters waybillListParameters = new WaybillListParameters();
        // Fixed query: the first page of 10 waybills with status filter 4. Later pages are not
        // fetched here.
        waybillListParameters.setPageNo(1);
        waybillListParameters.setPageSize(10);
        waybillListParameters.setWaybillStatus((short) 4);
        // The app's version code, read through the given Context, is narrowed with intValue() for
        // the parameter object.
        waybillListParameters.setVersionCode(AppInfo.getVersionCode(context).intValue());
        waybillModel.queryWaybillList(waybillListParameters, new BaseModel.DataListener<ResultList<Waybill>>() {
            @Override
            public void successInfo(ResultList<Waybill> resultList) {
                getIView().queryInTransitWaybillListSuccess(resultList);
            }

            @Override
            public void failInfo(String data) {
                // The model's failure text is not used; only a fixed message is logged, and the
                // activity is not notified.
                Log.e("获取在途运单", "failInfo: 获取在途运单失败");
            }
        });
    }

    @Override
    public void queryArea() {
        // The area map is passed over whole; its keys and values are whatever AreaModel builds.
        areaModel.queryAreas(new BaseModel.DataListener<Map<String, String>>() {
            @Override
            public void successInfo(Map<String, String> map) {
                getIView().queryAreaSuccess(map);
            }

            @Override
            public void failInfo(String data) {

            }
        });
    }

    @Override
    public void joinPlatform(String tenantId, Long driverId) {
        // Join errors are toasted, while the success text goes to the activity.
        homeModel.joinPlatform(tenantId, driverId, new BaseModel.DataListener<String>() {
            @Override
            public void successInfo(String result) {
                getIView().joinPlatformSuccess(result);
            }

            @Override
            public void failInfo(String data) {
                ToastUtils.showShort(data);
            }
        });
    }

    @Override
    public void changePlatform(String tenantId) {
        // Only the tenant id is sent, and a failure does not reach the view.
        homeModel.changePlatform(tenantId, new BaseModel.DataListener<String>() {
            @Override
            public void successInfo(String result) {
                getIView().changePlatformSuccess(result);
            }

            @Override
            public void failInfo(String data) {

            }
        });
    }

    @Override
    public void queryLocationOpenApiInfo() {
        homeModel.queryLocationOpenApiInfo(new BaseModel.DataListener<LocationUploadInfo>() {
            @Override
            public void successInfo(LocationUploadInfo result) {
                // 视图已解绑时直接返回
                if (CheckEmptyUtil.isEmpty(getIView())) {
                    return;
                }
                getIView().queryLocationOpenApiInfoSuccess(result);
            }

            @Override
            public void failInfo(String result) {
                // The model's failure text is dropped; only a fixed debug line is logged.
                LogUtils.d("error", "错误");
            }
        });
    }

}
