package com.calvatro.wlhy.driver.config;

/**
 * DEBUG is a compile-time constant, so Java inlines it into each class that reads it. After
 * changing it, rebuild every one of those classes.
 */
public class IBuildConfig {

    /**
     * true - 打开Debug调试，包括log日志，调试接口
     * false - 关闭调试
     */
    public static final boolean DEBUG = false;

}
