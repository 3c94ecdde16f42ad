package com.baidu.location;

/** Stand-in for the Baidu location SDK's listener (served by no registry here): each fix. */
public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
