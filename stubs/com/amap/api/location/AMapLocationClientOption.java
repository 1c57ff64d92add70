// Stand-in for AMap's AMapLocationClientOption: the settings of an AMapLocationClient.
package com.amap.api.location;

public class AMapLocationClientOption {

    /** High accuracy uses both the GPS and the network provider. */
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    /** Milliseconds between updates; 2000 as in the real SDK. */
    long interval = 2000;
    boolean mockEnable;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public AMapLocationClientOption setMockEnable(boolean enable) {
        mockEnable = enable;
        return this;
    }
}
