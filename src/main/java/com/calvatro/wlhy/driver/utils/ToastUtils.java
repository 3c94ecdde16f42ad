/*
 * Shows toasts from anywhere through the application context and keeps at most one on screen in a
 * static field. The public methods differ only in duration and position, and all of them go
 * through show. show drops empty text and cancels the previous toast before making the new one.
 */
package com.calvatro.wlhy.driver.utils;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.calvatro.wlhy.driver.DriverApplication;

/**
 * Toast提示（在主线程调用）。空消息不显示。
 */
public class ToastUtils {

    private static Toast toast;

    private static void show(String msg, int duration, int gravity) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // A new toast replaces the one still on screen.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(DriverApplication.getContext(), msg, duration);
        if (gravity != Gravity.NO_GRAVITY) {
            // Top and bottom placements are centered horizontally and offset 150 pixels from that
            // edge.
            toast.setGravity(gravity | Gravity.CENTER_HORIZONTAL, 0, 150);
        }
        toast.show();
    }

    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT, Gravity.NO_GRAVITY);
    }

    public static void showBottomShort(String msg) {
        show(msg, Toast.LENGTH_SHORT, Gravity.BOTTOM);
    }

    public static void showTopShort(String msg) {
        show(msg, Toast.LENGTH_SHORT, Gravity.TOP);
    }

    public static void showError(String msg) {
        show(msg, Toast.LENGTH_SHORT, Gravity.NO_GRAVITY);
    }

    /**
     * @param duration Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1)
     */
    public static void showError(String msg, int duration) {
        // Any duration other than LENGTH_LONG falls back to short, so only the two toast durations
        // ever reach Toast.
        show(msg, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT, Gravity.NO_GRAVITY);
    }

    public static void showSuccess(String msg, int duration) {
        show(msg, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT, Gravity.NO_GRAVITY);
    }
}
