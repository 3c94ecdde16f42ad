/*
 * Sets up process-wide state before any screen runs. A static block registers default pull-down
 * header and pull-up footer factories for every SmartRefreshLayout when the class loads. onCreate
 * stores the application context in a static field that getContext hands out.
 */
package com.calvatro.wlhy.driver;

import android.app.Application;
import android.content.Context;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 应用入口：保存全局Context，供model和工具类使用
 */
public class DriverApplication extends Application {

    private static Context context;

    static {
        // The lists page with pull-down and pull-up; the refresh kernel draws neither without these.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((c, layout) -> new ClassicsHeader(c));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((c, layout) -> new ClassicsFooter(c));
    }

    /**
     * Returns null until onCreate has run.
     */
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
