package com.rennovex.matchup.bean;

import java.io.Serializable;

/**
 * A company address: the address text, the room number or mark, and its coordinates, kept as
 * strings as the server sends them.
 */
public class CompanyAddressEntity implements Serializable {

    private String addressStr;
    private String addressMark;
    private String latitude;
    private String longitude;

    public String getAddressStr() {
        return addressStr;
    }

    public void setAddressStr(String addressStr) {
        this.addressStr = addressStr;
    }

    public String getAddressMark() {
        return addressMark;
    }

    public void setAddressMark(String addressMark) {
        this.addressMark = addressMark;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

}
