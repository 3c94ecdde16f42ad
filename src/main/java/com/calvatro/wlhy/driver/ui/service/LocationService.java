/*
 * Runs as a foreground service whose tracking lasts only while a waybill id is stored in shared
 * preferences. onCreate shows the notification before anything else. onStartCommand checks the
 * stored id, then starts location updates that pass each point to a LocationPresenter subclass.
 * That subclass checks the id again for every point and stops the service once the id is gone.
 * onDestroy stops the location client and removes the notification.
 */
package com.calvatro.wlhy.driver.ui.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.calvatro.wlhy.driver.common.Constant;
import com.calvatro.wlhy.driver.data.entity.UploadPoint;
import com.calvatro.wlhy.driver.presenter.LocationPresenter;
import com.calvatro.wlhy.driver.utils.CheckEmptyUtil;
import com.calvatro.wlhy.driver.utils.LocationUtils;
import com.calvatro.wlhy.driver.utils.SPUtils;

/**
 * Foreground service started when the loading screen closes: uploads the driver's position through
 * LocationPresenter while a waybill is in transit (SP "inTransitWaybillId" set), and stops itself
 * once none is. WaybillUnloadAmountActivity stops it after unloading. It keeps a location client of
 * its own, so the transport screens' start and stop of the shared one leave its tracking running.
 */
public class LocationService extends Service {
    /**
     * Fixed id, so every start reuses the same notification.
     */
    private static final int NOTIFICATION_ID = 1001;
    private static final String CHANNEL_ID = "location";
    /** Same scan span as the transport screens. */
    private static final int SCAN_SPAN = 2000;
    private final LocationUtils locationUtils = new LocationUtils();

    @Override
    public void onCreate() {
        super.onCreate();
        // Started with startForegroundService from Android O, so it must go foreground at once.
        startForeground(NOTIFICATION_ID, notification(this));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Loading can fail after the tap flagged this service, so nothing may be in transit.
        if (!inTransit()) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // Each point is checked against the stored waybill id before upload, so clearing the id
        // ends tracking at the next fix.
        locationUtils.startLocation(this, new LocationPresenter() {
            @Override
            public void uploadPoint(UploadPoint uploadPoint) {
                if (inTransit()) {
                    super.uploadPoint(uploadPoint);
                } else {
                    stopSelf();
                }
            }
        }, SCAN_SPAN);
        // START_STICKY asks the system to recreate the service if it is killed; a restart passes
        // through the same transit check above.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Stops only this service's own client, leaving the transport screens' client alone.
        locationUtils.stopLocation();
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private static boolean inTransit() {
        // Read fresh on every call, so a change made elsewhere is seen at the next point.
        return CheckEmptyUtil.isNotEmpty(SPUtils.get(Constant.INTRANSITWAYBILLID, ""));
    }

    private static Notification notification(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Android O and later require a channel before the notification is posted; creating
            // the same id again keeps the existing channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "运输定位", NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_menu_mylocation)
                .setContentTitle("运输中")
                .setContentText("正在上报车辆位置")
                .setOngoing(true)
                .build();
    }
}
