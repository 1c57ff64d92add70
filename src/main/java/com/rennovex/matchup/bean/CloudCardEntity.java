/*
 * Response wrapper whose data payload is a list of CloudCardDataEntity, read and replaced whole
 * through getData and setData.
 */
package com.rennovex.matchup.bean;

import com.rennovex.matchup.base.ApiResponse;

import java.util.ArrayList;

public class CloudCardEntity extends ApiResponse{
    private ArrayList<CloudCardDataEntity> data;

    public ArrayList<CloudCardDataEntity> getData() {
        return data;
    }

    public void setData(ArrayList<CloudCardDataEntity> data) {
        this.data = data;
    }
}
