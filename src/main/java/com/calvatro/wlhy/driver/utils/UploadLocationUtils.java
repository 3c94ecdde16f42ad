/*
 * Wraps the tracking SDK's start, send and stop calls so that each one runs only inside the
 * success callback of a fresh auth. The shipments given to start are saved in preferences once the
 * SDK accepts them. getUploadingShippingNotes reads them back for the periodic send calls, and
 * stop removes them before calling the SDK. A failure at any step only logs and ends the chain, so
 * nothing after a failed auth runs.
 */
package com.calvatro.wlhy.driver.utils;

import android.content.Context;

import com.calvatro.wlhy.driver.common.Constant;
import com.calvatro.wlhy.driver.config.IBuildConfig;
import com.calvatro.wlhy.driver.data.entity.Waybill;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;

import java.util.List;

/**
 * Reports a waybill's transport to the freight-tracking SDK: start on loading, send on each upload
 * alarm (UploadWaybillService), stop on unloading. Each call first authenticates with the
 * track-upload settings MainActivity stores from queryLocationOpenApiInfo. The shipments in transit
 * are kept under Constant.UPLOADWAYBILLLIST for the alarm's service. Results are only logged.
 */
public class UploadLocationUtils {
    private static final String TAG = UploadLocationUtils.class.getSimpleName();

    /** Runs onStarted once the SDK has accepted the shipments. */
    public static void authAndStart(Context context, Waybill waybill, ShippingNoteInfo[] shippingNoteInfos, Runnable onStarted) {
        // The application context is what the callbacks hold, since they may run after the calling
        // screen is gone.
        Context app = context.getApplicationContext();
        auth(app, () -> LocationOpenApi.start(app, waybill.getVehicleNum(), waybill.getDriverName(), "", shippingNoteInfos,
                new LogListener("start") {
                    @Override
                    public void onSuccess(List<ShippingNoteInfo> list) {
                        super.onSuccess(list);
                        // Saved only on success, so a refused start leaves no shipments for the
                        // send alarm and onStarted never runs.
                        SPUtils.putObject(Constant.UPLOADWAYBILLLIST, shippingNoteInfos);
                        onStarted.run();
                    }
                }));
    }

    /** The in-transit shipments saved by authAndStart; null when none. */
    public static ShippingNoteInfo[] getUploadingShippingNotes() {
        // Relies on SPUtils restoring the array by its stored class name; missing or unreadable
        // data gives null.
        return SPUtils.getObject(Constant.UPLOADWAYBILLLIST, ShippingNoteInfo[].class);
    }

    public static void send(Context context, ShippingNoteInfo[] shippingNoteInfos) {
        Context app = context.getApplicationContext();
        // The first shipment supplies the vehicle and driver for the whole batch, so the array
        // must hold at least one entry.
        ShippingNoteInfo first = shippingNoteInfos[0];
        auth(app, () -> LocationOpenApi.send(app, first.getVehicleNumber(), first.getDriverName(), "", shippingNoteInfos,
                new LogListener("send")));
    }

    public static void stop(Context context, Waybill waybill, ShippingNoteInfo[] shippingNoteInfos) {
        // Forgotten at once, so no later alarm sends the finished shipment.
        SPUtils.remove(Constant.UPLOADWAYBILLLIST);
        Context app = context.getApplicationContext();
        auth(app, () -> LocationOpenApi.stop(app, waybill.getVehicleNum(), waybill.getDriverName(), "", shippingNoteInfos,
                new LogListener("stop")));
    }

    private static void auth(Context context, Runnable next) {
        // The SDK environment follows the build type.
        String environment = IBuildConfig.DEBUG ? Constant.DEBUG : Constant.RELEASE;
        // The credentials come from preferences, and a missing one is sent as an empty string.
        LocationOpenApi.auth(context, SPUtils.get(Constant.APPID, ""), SPUtils.get(Constant.APPSECURITY, ""),
                SPUtils.get(Constant.ENTERPRISESENDERCODE, ""), environment, new LogListener("auth") {
                    @Override
                    public void onSuccess(List<ShippingNoteInfo> list) {
                        super.onSuccess(list);
                        next.run();
                    }
                });
    }

    /**
     * Logs each outcome under its step name; the auth and start listeners extend onSuccess to
     * carry the chain on to the next call.
     */
    private static class LogListener implements OnResultListener {
        private final String step;

        LogListener(String step) {
            this.step = step;
        }

        @Override
        public void onSuccess(List<ShippingNoteInfo> list) {
            LogUtils.i(TAG, step + " 成功");
        }

        @Override
        public void onFailure(String errorCode, String errorMsg) {
            LogUtils.e(TAG, step + " 失败：" + errorCode + " " + errorMsg);
        }
    }
}
