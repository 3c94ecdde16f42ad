/*
 * Thin wrappers over android.util.Log that print only in debug builds, so release builds emit
 * nothing through them.
 */
package com.calvatro.wlhy.driver.utils;

import android.util.Log;

import com.calvatro.wlhy.driver.config.IBuildConfig;

/**
 * 日志：只在 IBuildConfig.DEBUG 为 true 时输出
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        if (IBuildConfig.DEBUG) {
            // String.valueOf turns a null message into the text "null" instead of passing null to
            // Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (IBuildConfig.DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (IBuildConfig.DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
