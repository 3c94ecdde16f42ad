/*
 * Holds app-wide constants that other code reads by name. Most are String values naming cached
 * entries, such as the token, user, driver, vehicle and waybill data. The int constants number the
 * vehicle certification steps. No constant depends on another, so there is no initialisation order
 * to keep.
 */
package com.calvatro.wlhy.driver.common;

/**
 * Each String value is distinct, so no two constants name the same entry. STEP_ONE to STEP_OVER
 * run 1 to 5 with no gaps, so STEP_OVER is always one past STEP_FOUR. For example, step <
 * STEP_OVER holds for the four steps and fails once certification ends. DEVICE_FIRM is the only
 * field that is not final. It starts at -1 and can be reassigned at runtime, so its value depends
 * on when it is read.
 */
public class Constant {

    //app主键Id
    public static final String APPID = "appId";
    //app主键密匙
    public static final String APPSECURITY = "appSecurity";
    //更新包实体
    public static final String APKBEAN = "apkBean";
    //token的缓存key
    public static final String TOKEN = "token";
    //是否登录
    public static final String LOGGED = "logged";
    //用户实体
    public static final String USER = "user";
    //司机实体
    public static final String DRIVER = "driver";
    //企业代码
    public static final String TENANTID = "tenantId";
    //司机租户
    public static final String DRIVERTENANTLIST = "driverTenantList";
    //司机运输合同
    public static final String DRIVERTRANSCONTRACT = "driverTransportContract";
    //司机代征合同
    public static final String DRIVERTAXCONTRACT = "driverTaxProxyContract";
    //司机钱包
    public static final String DRIVERWALLET = "driverWallet";
    //新手引导步骤
    public static final String NOVICEGUIDESTEP = "noviceGuide";
    //接单的车辆
    public static final String VEHICLE = "vehicle";
    //车辆列表
    public static final String VEHICLELIST = "vheicleList";
    //车牌颜色code
    public static final String VEHICLECOLORTYPECODE = "vehiclePlateColor";
    //能源类型code
    public static final String VEHICLEENERGYTYPECODE = "vehicleEnergyType";
    //车辆类型code
    public static final String VEHICLETYPECODE = "vehicleType";
    //车辆颜色字典列表
    public static final String VEHICLECOLORLIST = "vehicleColorList";
    //车辆类型字典列表
    public static final String VEHICLETYPELIST = "vehicleTypeList";
    //上次接单车辆
    public static final String LASTTAKEORDERSVEHICLE = "lastTakeOrdersVehicle";
    //待接运单Id
    public static final String WAYBILLID = "waybillId";
    //运单实体
    public static final String WAYBILL = "waybill";
    //计划运单
    public static final String WAYBILLPLAN = "waybillPlan";
    //保存运单的列表
    public static final String UPLOADWAYBILLLIST = "uploadWaybillList";
    //在途中的运单Id
    public static final String INTRANSITWAYBILLID = "inTransitWaybillId";
    //认证有效期
    public static final String VALIDITY = "authValidity";
    //用户协议是否勾选
    public static final String PROTOCOLCHECKED = "protocolChecked";
    //调试接口编码
    public static final String DEBUG = "debug";
    //正式接口编码
    public static final String RELEASE = "release";
    //首次安装
    public static final String FIRSTINSTALLED = "firstInstalled";
    //隐私窗口显示
    public static final String SHOULDPRIVACYWINDOWSHOW = "privacyWindowShow";
    //消息Id
    public static final String MESSAGEID = "messageId";
    //车辆步骤一
    public static final int STEP_ONE = 1;
    //车辆步骤二
    public static final int STEP_TWO = 2;
    //车辆步骤三
    public static final int STEP_THREE = 3;
    //车辆步骤四
    public static final int STEP_FOUR = 4;
    //车辆认证结束
    public static final int STEP_OVER = 5;
    //上传地理位置信息时长key
    public static final String SENDINTERVAL = "sendInterval";
    //城市数据
    public static final String CITYSDATA = "citysData";
    //企业派单码
    public static final String ENTERPRISESENDERCODE = "enterpriseSenderCode";
    //余额提现记录
    public static final String DRIVERWITHDRAWALLOG = "driverWithdrawalLog";
    //设备厂商
    public static int DEVICE_FIRM = -1;
}
