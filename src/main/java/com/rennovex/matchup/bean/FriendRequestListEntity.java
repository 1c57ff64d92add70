/*
 * Response wrapper whose data payload is a list of FriendRequestListDataEntity, read and set whole
 * through its getter and setter.
 */
package com.rennovex.matchup.bean;

import com.rennovex.matchup.base.ApiResponse;

import java.util.ArrayList;

public class FriendRequestListEntity extends ApiResponse {
    private ArrayList<FriendRequestListDataEntity> data;

    public ArrayList<FriendRequestListDataEntity> getData() {
        return data;
    }

    public void setData(ArrayList<FriendRequestListDataEntity> data) {
        this.data = data;
    }
}
