/*
 * Keeps one app-wide helper that owns two location clients. The repeating client turns every fix
 * into an UploadPoint for the presenter, and the single-shot client passes its one fix to a
 * callback. Both are built by newClient with the same coordinate type and GPS switched on,
 * differing only in scan span, and stopLocation stops both. The permission helpers check location
 * or notification access and, when it is missing, request it through the activity's result
 * registry or send the user to the system settings pages.
 */
package com.calvatro.wlhy.driver.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.calvatro.wlhy.driver.common.Constant;
import com.calvatro.wlhy.driver.data.entity.Driver;
import com.calvatro.wlhy.driver.data.entity.UploadPoint;
import com.calvatro.wlhy.driver.presenter.LocationPresenter;

/**
 * Baidu location for the transport screens and LocationService: periodic fixes uploaded through
 * LocationPresenter, one-off fixes for photo watermarks, and the permission prompts. Coordinates
 * are gcj02.
 */
public class LocationUtils {
    /**
     * Used both for the client option and for the uploaded point's input coordinate type, so the
     * two always agree.
     */
    private static final String COOR_TYPE = "gcj02";
    private static LocationUtils instance;
    /**
     * Gives each permission request its own registry key, location_permission_0 then
     * location_permission_1 and so on, so two requests in flight keep separate callbacks.
     */
    private static int permissionRequests;

    /**
     * Client of the last startLocation. It stays set after stopLocation, so its last fix can still
     * be read (WaybillUnloadAmountActivity reads it once unloading succeeds).
     */
    public LocationClient mlocationClient;
    /**
     * Client of the latest getOnceLocation, kept so that a newer request or stopLocation can stop
     * it.
     */
    private LocationClient onceClient;

    public interface PermissionCallback {
        void onResult(boolean granted);
    }

    /** Latitude first, then longitude. */
    public interface OnceLocationCallback {
        void onLocation(double latitude, double longitude);
    }

    public static synchronized LocationUtils getInstance() {
        if (instance == null) {
            instance = new LocationUtils();
        }
        return instance;
    }

    /**
     * The tracking service shows a notification while a waybill is in transit; when notifications
     * are off, offers the app's notification settings.
     */
    public void checkAndOpenNotificationsPermission(Activity activity) {
        // Nothing is shown when notifications are already on or the activity is closing, as there
        // is no screen left to hold the dialog.
        if (NotificationManagerCompat.from(activity).areNotificationsEnabled() || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("通知权限未开启，运输途中的定位服务将无法正常提示，是否前往开启？")
                .setPositiveButton("去开启", (dialog, which) -> {
                    Intent intent;
                    // The per-app notification settings page exists from Android 8.0; older
                    // versions get the app details page.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                    } else {
                        intent = appSettingsIntent(activity);
                    }
                    activity.startActivity(intent);
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Reports at once when fine or coarse location is granted, else asks for both and reports
     * whether either was granted.
     */
    public void openLocationPermission(ComponentActivity activity, PermissionCallback callback) {
        if (hasLocationPermission(activity)) {
            callback.onResult(true);
            return;
        }
        // A one-slot array lets the result lambda reach the launcher it is assigned to, so the
        // lambda can unregister that launcher.
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        // Registering on the registry directly, without a lifecycle owner, works at any point in
        // the activity's life, but it must be undone by hand, which the callback does once the
        // result arrives.
        launcher[0] = activity.getActivityResultRegistry().register("location_permission_" + (permissionRequests++),
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher[0].unregister();
                    // True when either permission was granted, matching hasLocationPermission; for
                    // example, coarse granted and fine denied gives true.
                    callback.onResult(result.containsValue(Boolean.TRUE));
                });
        launcher[0].launch(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
    }

    /** With openSettings the dialog offers the app's settings page, where location can be granted. */
    public void showWarningLocationDialog(Activity activity, String message, boolean openSettings) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("警告").setMessage(message);
        if (openSettings) {
            builder.setPositiveButton("去设置", (dialog, which) -> activity.startActivity(appSettingsIntent(activity)))
                    .setNegativeButton("取消", null);
        } else {
            builder.setPositiveButton("知道了", null);
        }
        builder.show();
    }

    /**
     * Starts locating every scanSpan ms and uploads each fix through the presenter, replacing the
     * client of an earlier call.
     */
    public void startLocation(Context context, LocationPresenter locationPresenter, int scanSpan) {
        // The earlier repeating client is stopped first, so two clients never upload fixes side by
        // side.
        if (mlocationClient != null) {
            mlocationClient.stop();
        }
        mlocationClient = newClient(context, scanSpan);
        // Tracking continues until stopLocation or another startLocation; every fix delivered is
        // uploaded.
        mlocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                locationPresenter.uploadPoint(toUploadPoint(location));
            }
        });
        mlocationClient.start();
    }

    /**
     * Stops both clients but keeps the references; later start calls replace them.
     */
    public void stopLocation() {
        if (mlocationClient != null) {
            mlocationClient.stop();
        }
        if (onceClient != null) {
            onceClient.stop();
        }
    }

    /** One fix, then the client stops; a newer request replaces a pending one. */
    public void getOnceLocation(Context context, OnceLocationCallback callback) {
        if (onceClient != null) {
            onceClient.stop();
        }
        // A scan span of 0 asks the client for a single fix instead of periodic ones.
        LocationClient client = newClient(context, 0);
        onceClient = client;
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // The client is stopped inside its own listener so that no further fix reaches the
                // callback.
                client.stop();
                callback.onLocation(location.getLatitude(), location.getLongitude());
            }
        });
        client.start();
    }

    private static LocationClient newClient(Context context, int scanSpan) {
        // The application context keeps the client from holding on to a screen that may be
        // destroyed.
        LocationClient client = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setCoorType(COOR_TYPE);
        option.setScanSpan(scanSpan);
        option.setOpenGps(true);
        client.setLocOption(option);
        return client;
    }

    /** The track point of the logged-in driver (entity = driver's phone), time in Unix seconds. */
    private static UploadPoint toUploadPoint(BDLocation location) {
        // The driver saved under Constant.DRIVER gives the entity name; with no saved driver the
        // name is empty.
        Driver driver = SPUtils.getObject(Constant.DRIVER, Driver.class);
        UploadPoint uploadPoint = new UploadPoint();
        uploadPoint.setEntity_name(driver == null ? "" : driver.getDriverPhone());
        uploadPoint.setLatitude(location.getLatitude());
        uploadPoint.setLongitude(location.getLongitude());
        // Milliseconds are divided by 1000 with truncation; for example, 12345 ms gives 12.
        uploadPoint.setLoc_time(System.currentTimeMillis() / 1000);
        uploadPoint.setCoord_type_input(COOR_TYPE);
        return uploadPoint;
    }

    private static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private static Intent appSettingsIntent(Context context) {
        // Opens this app's details page in the system settings, where the user can switch
        // permissions on.
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
    }
}
