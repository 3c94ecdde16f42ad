package com.calvatro.wlhy.driver.data.entity;

/**
 * 代征主体合同：字段与司机运输合同相同
 */
public class TaxProxyContract extends DriverContract {
}
