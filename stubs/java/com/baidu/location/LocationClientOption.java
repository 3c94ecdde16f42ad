package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's LocationClientOption (served by no registry here): the
 * options the app sets. The coordinate type is recorded only; see LocationClient.
 */
public class LocationClientOption {
    String coorType = "gcj02";
    int scanSpan;
    boolean openGps;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }
}
