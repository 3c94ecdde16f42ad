package com.hdgq.locationlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the freight-tracking SDK's LocationOpenApi (no registry serves the SDK; no network).
 * auth needs appId, appSecurity, sender code and environment "debug"/"release"; start, send and
 * stop need a successful auth, the vehicle and driver, and complete shipments. A shipment can be
 * sent or stopped only between its start and stop. Every shipment started, sent and stopped is
 * recorded in STARTED, SENT and STOPPED (readable by runs and tests). Answers come through the
 * listener on the main thread; on success it gets the shipments.
 */
public class LocationOpenApi {
    public static final List<ShippingNoteInfo> STARTED = new ArrayList<>();
    public static final List<ShippingNoteInfo> SENT = new ArrayList<>();
    public static final List<ShippingNoteInfo> STOPPED = new ArrayList<>();
    private static boolean authorized;

    public static void auth(Context context, String appId, String appSecurity, String enterpriseSenderCode,
                            String environment, OnResultListener listener) {
        String error = null;
        if (empty(appId) || empty(appSecurity) || empty(enterpriseSenderCode)) {
            error = "认证信息不完整";
        } else if (!"debug".equals(environment) && !"release".equals(environment)) {
            error = "环境参数错误";
        }
        authorized = error == null;
        answer(listener, error, new ArrayList<>());
    }

    public static void start(Context context, String vehicleNumber, String driverName, String remark,
                             ShippingNoteInfo[] infos, OnResultListener listener) {
        String error = check(vehicleNumber, driverName, infos);
        if (error == null) {
            for (ShippingNoteInfo info : infos) {
                if (active(info)) error = "运单已开始: " + info.getShippingNoteNumber();
            }
        }
        if (error == null) {
            STARTED.addAll(Arrays.asList(infos));
        }
        answer(listener, error, infos);
    }

    public static void send(Context context, String vehicleNumber, String driverName, String remark,
                            ShippingNoteInfo[] infos, OnResultListener listener) {
        String error = checkActive(vehicleNumber, driverName, infos);
        if (error == null) {
            SENT.addAll(Arrays.asList(infos));
        }
        answer(listener, error, infos);
    }

    public static void stop(Context context, String vehicleNumber, String driverName, String remark,
                            ShippingNoteInfo[] infos, OnResultListener listener) {
        String error = checkActive(vehicleNumber, driverName, infos);
        if (error == null) {
            STOPPED.addAll(Arrays.asList(infos));
        }
        answer(listener, error, infos);
    }

    /** Forgets the auth and the records (for runs and tests). */
    public static void reset() {
        authorized = false;
        STARTED.clear();
        SENT.clear();
        STOPPED.clear();
    }

    private static String check(String vehicleNumber, String driverName, ShippingNoteInfo[] infos) {
        if (!authorized) return "未认证";
        if (empty(vehicleNumber) || empty(driverName)) return "车牌号或司机姓名为空";
        if (infos == null || infos.length == 0) return "运单为空";
        for (ShippingNoteInfo info : infos) {
            if (info == null || empty(info.getShippingNoteNumber()) || empty(info.getSerialNumber())
                    || empty(info.getStartCountrySubdivisionCode()) || empty(info.getEndCountrySubdivisionCode())) {
                return "运单信息不完整";
            }
        }
        return null;
    }

    private static String checkActive(String vehicleNumber, String driverName, ShippingNoteInfo[] infos) {
        String error = check(vehicleNumber, driverName, infos);
        if (error == null) {
            for (ShippingNoteInfo info : infos) {
                if (!active(info)) return "运单未开始: " + info.getShippingNoteNumber();
            }
        }
        return error;
    }

    /** Started more often than stopped. */
    private static boolean active(ShippingNoteInfo info) {
        return count(STARTED, info) > count(STOPPED, info);
    }

    private static int count(List<ShippingNoteInfo> list, ShippingNoteInfo info) {
        int n = 0;
        for (ShippingNoteInfo i : list) {
            if (i.getShippingNoteNumber().equals(info.getShippingNoteNumber()) && i.getSerialNumber().equals(info.getSerialNumber())) n++;
        }
        return n;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static void answer(OnResultListener listener, String error, List<ShippingNoteInfo> list) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error == null) listener.onSuccess(list);
            else listener.onFailure("1", error);
        });
    }

    private static void answer(OnResultListener listener, String error, ShippingNoteInfo[] infos) {
        answer(listener, error, infos == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(infos)));
    }
}
