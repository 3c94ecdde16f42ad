/*
 * Opens the system dialer with the given number filled in, and leaves the call itself to the user.
 */
package com.calvatro.wlhy.driver.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 拨打电话：打开系统拨号界面并填好号码
 */
public class PhoneUtils {

    private static PhoneUtils instance;

    private PhoneUtils() {
    }

    public static PhoneUtils getInstance() {
        if (instance == null) {
            instance = new PhoneUtils();
        }
        return instance;
    }

    public void makeCallPhone(String phone, Context context) {
        if (TextUtils.isEmpty(phone) || context == null) {
            return;
        }
        // ACTION_DIAL only shows the dialer, so no call permission is needed; spaces around the
        // number are trimmed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
