package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's LocationClientOption (served by no registry here): the
 * options the app sets. The coordinate type is not applied; see LocationClient.
 */
public class LocationClientOption {
    int scanSpan;
    boolean openGps;

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }
}
