/*
 * Home-screen server calls: listing the driver's platforms (tenants), switching to or joining one,
 * and fetching track-upload settings. Every call runs through CommonTransformer and a
 * CommonObserver, then reports to a typed DataListener. Only changePlatform writes shared state.
 * After the server accepts the switch, it stores the tenantId in SPUtils under "tenantId".
 * LoginModel sets that same key at login, and UploadFileModel reads it when naming receipt images.
 */
package com.calvatro.wlhy.driver.data.model;

import com.calvatro.wlhy.driver.DriverApplication;
import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.data.entity.DriverTenant;
import com.calvatro.wlhy.driver.data.entity.LocationUploadInfo;
import com.calvatro.wlhy.driver.data.network.exception.ApiException;
import com.calvatro.wlhy.driver.data.network.observer.CommonObserver;
import com.calvatro.wlhy.driver.data.network.transformer.CommonTransformer;
import com.calvatro.wlhy.driver.utils.SPUtils;

import java.util.List;

public class HomeModel extends BaseModel {

    // 查询平台列表

    public void queryPlatformList(DataListener<List<DriverTenant>> dataListener) {

        // The list is handed over as received, and an empty list is passed on as is.
        apiService.queryPlatformList().compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<List<DriverTenant>>(DriverApplication.getContext()) {
                    @Override
                    public void onNext(List<DriverTenant> list) {
                        dataListener.successInfo(list);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        dataListener.failInfo(e.message);
                    }
                });
    }

    // 切换平台
    public void changePlatform(String tenantId, DataListener<String> dataListener) {

        apiService.changePlatform(tenantId).compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<String>(DriverApplication.getContext()) {
                    @Override
                    public void onNext(String result) {
                        // The tenantId is saved only after the server succeeds and before the
                        // listener is told, so code reacting to successInfo already reads the new
                        // tenant. On failure the stored value is left as it was.
                        SPUtils.put("tenantId", tenantId);
                        dataListener.successInfo(result);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        dataListener.failInfo(e.message);
                    }
                });
    }

    // 加入平台
    public void joinPlatform(String tenantId, Long driverId, DataListener<String> dataListener) {

        // Joining does not touch the stored tenantId, so the current platform stays the same until
        // changePlatform runs.
        apiService.joinPlatform(tenantId, driverId).compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<String>(DriverApplication.getContext()) {
                    @Override
                    public void onNext(String result) {
                        dataListener.successInfo(result);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        dataListener.failInfo(e.message);
                    }
                });
    }

    /**
     * 获取轨迹上传信息
     */
    public void queryLocationOpenApiInfo(DataListener<LocationUploadInfo> dataListener) {
        // Nothing is cached here, so each call asks the server again for the LocationUploadInfo.
        apiService.queryLocationOpenApiInfo().compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<LocationUploadInfo>(DriverApplication.getContext()) {
                    @Override
                    public void onNext(LocationUploadInfo uploadInfo) {
                        dataListener.successInfo(uploadInfo);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        dataListener.failInfo(e.message);
                    }
                });
    }
}
