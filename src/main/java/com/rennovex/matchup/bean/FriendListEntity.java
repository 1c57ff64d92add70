/*
 * Response wrapper whose payload is a list of FriendListDataEntity rows, the list type that
 * FriendListDataEntity.setCityInfoInitialLetter labels and sorts.
 */
package com.rennovex.matchup.bean;

import com.rennovex.matchup.base.ApiResponse;

import java.util.ArrayList;

public class FriendListEntity extends ApiResponse{

    private ArrayList<FriendListDataEntity> data;

    public ArrayList<FriendListDataEntity> getData() {
        return data;
    }

    public void setData(ArrayList<FriendListDataEntity> data) {
        this.data = data;
    }

}
