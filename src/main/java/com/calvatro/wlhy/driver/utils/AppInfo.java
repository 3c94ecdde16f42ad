/*
 * Reads this app's own PackageInfo and turns a failed lookup into defaults: version code 0 and an
 * empty version name.
 */
package com.calvatro.wlhy.driver.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 当前应用的版本信息
 */
public class AppInfo {

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Lets both getters fall back to their defaults instead of throwing.
            return null;
        }
    }

    public static Long getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        if (info == null) {
            return 0L;
        }
        // getLongVersionCode exists from API 28; earlier versions have only the int versionCode
        // field.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : (long) info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }
}
