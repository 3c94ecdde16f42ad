package com.calvatro.wlhy.driver;

import android.app.Application;
import android.content.Context;

/**
 * 应用入口：保存全局Context，供model和工具类使用
 */
public class DriverApplication extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // SPUtils, ToastUtils and the models read this context; it must be set before any screen runs.
        context = getApplicationContext();
    }
}
